/*
 * Opens the image screen of BaseImageActivity and also shows a StartApp ad on creation when the
 * app allows ads. showActivity is the entry point: it passes the file path under the key "patch"
 * and the title under "title".
 */
package com.norvetro.savefrom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.norvetro.base.BaseImageActivity;

public class ImageViewActivity extends BaseImageActivity {

    public static void showActivity(Context context, String path, String title) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra("patch", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.getInstance().isShowAd()) {
            StartAppAd.showAd(this);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
