/*
 * Sends broadcasts to the app's silent-push receiver and checks which payloads post a
 * notification. send broadcasts a payload, idles the main looper so the receiver runs, and returns
 * every notification posted so far in the test. Since that list grows within a test, the one
 * payload expected to post is sent last.
 */
package com.norvetro.savefrom;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SilentPushReceiverTest {

    /**
     * Title, description and url, closing the JSON object that each payload opens with its type.
     */
    private static final String FIELDS = ",\"title\":\"News\",\"description\":\"Read it\",\"url\":\"https://example.com/post\"}";

    private List<Notification> send(String payload) {
        Context context = RuntimeEnvironment.getApplication();
        // Sent to this app's package only, with the payload in the ".extra.payload" extra;
        // send(null) puts a null extra.
        context.sendBroadcast(new Intent(context.getPackageName() + ".action.ymp.SILENT_PUSH_RECEIVE")
                .setPackage(context.getPackageName()).putExtra(".extra.payload", payload));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void postPayloadPostsNotificationOpeningItsUrl() {
        List<Notification> posted = send("{\"type\":2" + FIELDS);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The notification uses the receiver's channel, shows the title and description, and a tap
        // opens the url with ACTION_VIEW.
        assertEquals(SilentPushReceiver.CHANNEL_ID, notification.getChannelId());
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.getLargeIcon());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/post", open.getDataString());
    }

    @Test
    public void oldUpdateMissingFieldUnknownTypeNotJsonAndNoPayloadPostNothing() {
        // A type-1 payload with versionCode 46 posts nothing, while the same payload with 47 posts
        // one. A type-2 payload without url, type 3, non-JSON text and a null payload also post
        // nothing.
        assertEquals(0, send("{\"type\":1,\"versionCode\":46" + FIELDS).size());
        assertEquals(0, send("{\"type\":2,\"title\":\"News\",\"description\":\"Read it\"}").size());
        assertEquals(0, send("{\"type\":3" + FIELDS).size());
        assertEquals(0, send("not json").size());
        assertEquals(0, send(null).size());
        assertEquals(1, send("{\"type\":1,\"versionCode\":47" + FIELDS).size());
    }
}
