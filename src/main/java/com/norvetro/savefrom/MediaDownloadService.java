/*
 * Starts downloads through DownloadService and shows a StartApp ad whenever a start command
 * arrives and the app allows ads. startDownload copies the file name and the UrlContent's url,
 * type and quality into the intent extras.
 */
package com.norvetro.savefrom;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.norvetro.base.DownloadService;
import com.norvetro.base.UrlContent;

public class MediaDownloadService extends DownloadService {

    public static void startDownload(Context context, String fileName, UrlContent urlContent) {
        Intent intent = new Intent(context, MediaDownloadService.class);
        intent.putExtra("name", fileName);
        intent.putExtra("url", urlContent.getUrl());
        intent.putExtra("type", urlContent.getType());
        intent.putExtra("quality", urlContent.getQuality());
        // From Android O on, a background app must start the service as a foreground service, and
        // the service must then call startForeground shortly afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (App.getInstance().isShowAd()){
            StartAppAd.showAd(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
