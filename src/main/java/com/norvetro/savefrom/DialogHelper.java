package com.norvetro.savefrom;

import android.content.Context;

import com.norvetro.base.UrlContent;
import com.norvetro.base.classes.OnDownloadListener;

// SKELETON: to be completed by the download work
public class DialogHelper {
    public static void showViewDownloadDialog(Context context, OnDownloadListener downloadListener, UrlContent urlContent, String description, String pageUrl) {
    }
}
