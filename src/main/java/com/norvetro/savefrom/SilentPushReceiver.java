/*
 * Turns a broadcast carrying a JSON payload into a system notification. onReceive reads the
 * payload extra, makes sure the notification channel exists, then chooses by the payload's integer
 * type: an update message is shown only when its versionCode is above 46, a post message is always
 * shown, and any other type shows nothing. buildNotification reads the title, description and url,
 * and returns a builder whose tap opens the url, or null if a field is missing. The posted
 * notification uses the type as its id, so a new message of one type replaces the earlier one of
 * that type.
 */
package com.norvetro.savefrom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvetro.base.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SilentPushReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive that has a payload, before any notification is posted.
     */
    private NotificationManagerCompat notificationManager;
    /**
     * Zero means no time has been stored yet; the first build stores the current time, and later
     * builds on this same receiver object reuse it.
     */
    private long mNotificationPostTime = 0;
    /**
     * Channel id shared by the channel created here and every notification built here, so
     * notifications always go to a channel this class registers.
     */
    public static final String CHANNEL_ID = "savefrom_channel_02";
    /**
     * Values of the payload's type field, also used as notification ids.
     */
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_POST = 2;

    /**
     * Registers the low-importance channel only when Utils.isOreo passes; it runs on every
     * broadcast, and creating a channel whose id already exists does not add a second one.
     */
    private void createNotificationChannel(Context context) {
        if (Utils.isOreo()) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "SaveFrom", importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * A JSONException from reading type or versionCode is caught and printed, so a malformed
     * payload posts nothing rather than ending the receiver with an exception.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra posts nothing.
        String payload = intent.getStringExtra(".extra.payload");
        Log.e("tr","payload "+ payload);
        if (payload == null) return;
        notificationManager = NotificationManagerCompat.from(context);
        createNotificationChannel(context);

        NotificationCompat.Builder builder = null;
        try {
            JSONObject jsonObject = new JSONObject(payload);
            int type = jsonObject.getInt("type");
            switch (type) {
                case TYPE_UPDATE:
                    int versionCode = jsonObject.getInt("versionCode");
                    // Example: versionCode 47 builds a notification, while 46 or lower is ignored.
                    if (versionCode > 46) {
                        builder = buildNotification(context, jsonObject);
                    }
                    break;

                case TYPE_POST:
                    builder = buildNotification(context, jsonObject);
                    break;
            }

            // builder stays null for unknown types, low versions or a failed build; because the id
            // is the type, each type shows at most one notification at a time.
            if (builder != null)
                notificationManager.notify(type, builder.build());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private NotificationCompat.Builder buildNotification(Context context, JSONObject jsonObject) {
        try {
            String title = jsonObject.getString("title");
            String description = jsonObject.getString("description");
            String link = jsonObject.getString("url");
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent instead of
            // stacking new ones; a tap sends ACTION_VIEW for the url.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link)),
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String image = "drawable://2131558402";
            // Loads synchronously, blocking the calling thread until the bitmap is ready; the
            // result becomes the large icon.
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(image);
            if (mNotificationPostTime == 0) {
                mNotificationPostTime = System.currentTimeMillis();
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_logo)
                    .setLargeIcon(bitmap)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(mNotificationPostTime);

            // setWhen still orders the notification, but its time is hidden on these versions.
            if (Utils.isJellyBeanMR1())
                builder.setShowWhen(false);

            if (Utils.isLollipop())
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);

            if (Utils.isOreo())
                builder.setColorized(true);

            return builder;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
