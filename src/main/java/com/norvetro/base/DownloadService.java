package com.norvetro.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads each started url into the base folder as name_quality.type (lower-case type) on its
 * own thread, in the foreground with one notification per download that tells when it is done or
 * failed. A failed download leaves no file. The service stops when no download is left.
 */
public class DownloadService extends Service {

    private static final String CHANNEL_ID = "downloads";

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Downloads started and not yet finished; only touched on the main thread.
     */
    private int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || intent.getStringExtra("url") == null) {
            if (running == 0) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("url");
        final File file = new File(Utils.getLocalFileName(this, intent.getStringExtra("name"),
                intent.getStringExtra("type").toLowerCase(), intent.getStringExtra("quality")));
        final String fileName = file.getName();

        if (Utils.isOreo()) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(startId, getBuilder(fileName).setProgress(0, 0, true).setOngoing(true).build());
        running++;

        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download(url, file);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(startId, fileName, done);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private NotificationCompat.Builder getBuilder(String fileName) {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(fileName);
    }

    private void finish(int startId, String fileName, boolean done) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(startId, getBuilder(fileName)
                .setContentText(getString(done ? R.string.download_done : R.string.download_failed))
                .build());
        running--;
        if (running == 0) {
            // The last notification stays shown after the service leaves the foreground.
            stopForeground(false);
            stopSelf();
        }
    }

    /**
     * Fetches url into file; on any failure the partial file is deleted and false is returned.
     */
    private boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("tr", "download " + url + ": " + connection.getResponseCode());
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("tr", "download " + url, e);
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
