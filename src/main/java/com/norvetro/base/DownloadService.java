package com.norvetro.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// SKELETON: to be completed by the download work
public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
