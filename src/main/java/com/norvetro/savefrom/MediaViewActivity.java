/*
 * Opens the playback screen of VideoNativeActivity for one file and adds a StartApp ad on creation
 * when the app allows ads. showActivity passes the path under the key "patch" and the title under
 * "title". Back handling is left to the base class.
 */
package com.norvetro.savefrom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.norvetro.base.VideoNativeActivity;

public class MediaViewActivity extends VideoNativeActivity {

    public static void showActivity(Context context, String path, String title) {
        Intent intent = new Intent(context, MediaViewActivity.class);
        intent.putExtra("patch", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.getInstance().isShowAd()){
            StartAppAd.showAd(this);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
