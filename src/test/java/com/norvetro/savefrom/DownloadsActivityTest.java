/*
 * Fills the base folder with videos, one audio file, a text file and two real images, then checks
 * that each tab of DownloadsActivity lists only its kind, sorted by name. Tapping a row opens the
 * matching viewer with the file's path and name, and a confirmed long press deletes the file and
 * its row. When the last row in a tab is gone, the empty image is shown instead of the list.
 */
package com.norvetro.savefrom;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norvetro.base.Utils;
import com.norvetro.savefrom.adapters.FileAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {

    private DownloadsActivity activity;

    /**
     * Joins the adapter's file names with spaces. An empty list gives "".
     */
    private String names() {
        StringBuilder s = new StringBuilder();
        for (File f : ((FileAdapter) activity.recyclerView.getAdapter()).getList()) s.append(f.getName()).append(' ');
        return s.toString().trim();
    }

    private View row(int i) {
        // The idle lets the list lay out first. findViewHolderForAdapterPosition returns null for
        // rows that are not laid out yet.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    private Intent tap(int i, Class<?> viewer, String name) {
        row(i).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        // The viewer gets the absolute path under the extra "patch" and the bare file name under
        // "title".
        assertEquals(new File(Utils.getBaseFolder(activity), name).getAbsolutePath(), intent.getStringExtra("patch"));
        assertEquals(name, intent.getStringExtra("title"));
        return intent;
    }

    private void delete(int i) {
        // A long press opens the confirm dialog, and its positive button deletes the file.
        row(i).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListTheBaseFolderOpenViewersAndDelete() throws Exception {
        File folder = Utils.getBaseFolder(RuntimeEnvironment.getApplication());
        for (String n : new String[]{"b.mp4", "a.mp4", "song.mp3", "notes.txt"}) new File(folder, n).createNewFile();
        for (String n : new String[]{"pic.jpg", "pic2.png"}) {
            FileOutputStream out = new FileOutputStream(new File(folder, n));
            // The images are real 4 by 4 PNG data, so the viewer has something to decode. pic.jpg
            // holds PNG bytes despite its extension.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }

        activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        // The video tab lists a.mp4 before b.mp4, the reverse of creation order. notes.txt appears
        // in none of the tabs checked here.
        assertEquals("a.mp4 b.mp4", names());
        assertEquals(View.GONE, activity.imageEmpty.getVisibility());
        Intent video = tap(1, MediaViewActivity.class, "b.mp4");

        MediaViewActivity player = Robolectric.buildActivity(MediaViewActivity.class, video).setup().get();
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.item_title)).getText().toString());
        assertEquals(video.getStringExtra("patch"), shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());

        // Tab 2 is the image tab and tab 1 is the audio tab. Tab 0, selected at start, holds the
        // videos.
        activity.tabLayout.getTabAt(2).select();
        assertEquals("pic.jpg pic2.png", names());
        Intent image = tap(0, ImageViewActivity.class, "pic.jpg");

        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, image).setup().get();
        assertEquals("pic.jpg", ((TextView) viewer.findViewById(R.id.item_title)).getText().toString());
        ImageView imageView = viewer.findViewById(R.id.image_view);
        // The image may load off the main thread, so this polls for up to 500 rounds of 10 ms each
        // until a drawable is set.
        for (int i = 0; i < 500 && imageView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(imageView.getDrawable());

        delete(0);
        assertFalse(new File(folder, "pic.jpg").exists());
        assertEquals("pic2.png", names());

        activity.tabLayout.getTabAt(1).select();
        assertEquals("song.mp3", names());
        // Audio files open in the same MediaViewActivity as videos.
        tap(0, MediaViewActivity.class, "song.mp3");
        delete(0);
        assertFalse(new File(folder, "song.mp3").exists());
        assertEquals("", names());
        // After the last audio file is deleted, the list is empty and the empty image is visible,
        // where it was GONE while the video tab had files.
        assertEquals(View.VISIBLE, activity.imageEmpty.getVisibility());
    }
}
