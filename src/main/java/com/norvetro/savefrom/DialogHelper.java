package com.norvetro.savefrom;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.norvetro.base.UrlContent;
import com.norvetro.base.classes.OnDownloadListener;

public class DialogHelper {

    /**
     * Shows a tapped format (type and quality) under the media's description. Download hands the
     * description and the format to the listener, which asks for the file name; View plays the
     * downloaded file when the format has one, else its link.
     */
    public static void showViewDownloadDialog(final Context context, final OnDownloadListener downloadListener, final UrlContent urlContent, final String description, String pageUrl) {
        new AlertDialog.Builder(context)
                .setTitle(description)
                .setMessage(urlContent.getType() + " " + urlContent.getQuality())
                .setPositiveButton(R.string.start_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadListener.startDownload(description, urlContent);
                    }
                })
                .setNeutralButton(R.string.view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String path = TextUtils.isEmpty(urlContent.getFile()) ? urlContent.getUrl() : urlContent.getFile();
                        MediaViewActivity.showActivity(context, path, description);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
