/*
 * Drives the download flow end to end: a result is opened in ResultsActivity, a format row is
 * tapped and confirmed, a file name is entered, and the start command the app sends to
 * MediaDownloadService is run until the service stops itself. StubServers is started once for the
 * class before any test. Tests then check the saved file's bytes, the notification text and the
 * row background, or that nothing was started when the name was rejected or the permission
 * refused.
 */
package com.norvetro.savefrom;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvetro.base.ContentResult;
import com.norvetro.base.HeaderContent;
import com.norvetro.base.UrlContent;
import com.norvetro.base.Utils;
import com.norvetro.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The downloaded file's name is built from the typed name, the quality and the type, not from
     * this url.
     */
    private static final String CLIP = "https://files.example.com/media/clip-720p.mp4";

    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task queued on the main looper, so dialogs, layouts and posted callbacks
        // finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens ResultsActivity on one result of one format with the given url and taps the format. */
    private ResultsActivity openNameDialog(String url) {
        UrlContent urlContent = new UrlContent();
        urlContent.setType("MP4");
        urlContent.setQuality("720p");
        urlContent.setUrl(url);
        HeaderContent header = new HeaderContent();
        header.setDescription("Clip");
        ContentResult result = new ContentResult();
        // These result fields are set so ResultsActivity shows this result with one format row.
        result.setStatus(3);
        result.setType("SaveOffline.com");
        result.setHeaderContent(header);
        result.getUrlContents().add(urlContent);
        ArrayList<ContentResult> list = new ArrayList<>();
        list.add(result);
        // A plain activity stands in as the caller so showActivity's intent can be captured and
        // started by hand.
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        ResultsActivity.showActivity(caller, list);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class, intent).setup().get();
        idle();
        formatRow(activity).performClick();
        AlertDialog formatDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The format dialog shows the type and the quality joined by a space.
        assertEquals("MP4 720p", ((TextView) formatDialog.findViewById(android.R.id.message)).getText().toString());
        formatDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return activity;
    }

    private static android.view.View formatRow(ResultsActivity activity) {
        RecyclerView formats = activity.recyclerView.getChildAt(0).findViewById(R.id.item_recycler);
        // The test assumes the tapped format sits at child 1 of the first result's inner list.
        return formats.getChildAt(1);
    }

    /** Types name into the open name dialog, taps OK and returns the dialog shown next. */
    private static Dialog enterName(String name) {
        // Reads the dialog that is currently open, which is expected to be the name dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.item_name)).setText(name);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The returned dialog is whatever was shown next: the rate dialog on success, or the name
        // dialog reopened on an error.
        return ShadowDialog.getLatestDialog();
    }

    /** The start command sent to MediaDownloadService, if any (the metrics library starts its own). */
    private Intent downloadIntent() {
        // getNextStartedService consumes each intent as it is read, so intents it skips are gone,
        // and a second call will not return the same command.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && MediaDownloadService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Runs the start command the app sent and waits until the download has finished. */
    private MediaDownloadService runService() throws InterruptedException {
        Intent started = downloadIntent();
        // Builds the service from the exact intent the app sent, so the extras it reads are the
        // app's own.
        ServiceController<MediaDownloadService> controller = Robolectric.buildService(MediaDownloadService.class, started);
        // Calls create and then onStartCommand with flags 0 and start id 1.
        MediaDownloadService service = controller.create().startCommand(0, 1).get();
        // Polls for up to 1000 rounds of 10 ms each, about 10 seconds in total, idling the main
        // looper each round so posted work and the stop can happen.
        for (int i = 0; i < 1000 && !shadowOf(service).isStoppedBySelf(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return service;
    }

    private String notificationText() {
        android.app.NotificationManager manager = app.getSystemService(android.app.NotificationManager.class);
        // Reads notification id 1 and its "android.text" extra, which is the key of
        // Notification.EXTRA_TEXT.
        return shadowOf(manager).getNotification(1).extras.getString("android.text");
    }

    @Test
    public void formatIsDownloadedUnderTheTypedName() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResultsActivity activity = openNameDialog(CLIP);
        // The name field starts filled with the header description given in openNameDialog.
        assertEquals("Clip", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.item_name)).getText().toString());
        Dialog rate = enterName("holiday");
        // A successful name closes the name dialog and opens the rate dialog next.
        assertEquals(app.getString(R.string.rate_text), ((TextView) rate.findViewById(android.R.id.message)).getText().toString());

        runService();
        // The expected name joins the typed name, "_", the quality and the type in lower case:
        // "holiday", "720p" and "MP4" give "holiday_720p.mp4".
        File file = new File(Utils.getBaseFolder(app), "holiday_720p.mp4");
        byte[] expected;
        // The expected bytes are fetched from the same url, so the check compares the saved file
        // with whatever that url serves in this run.
        try (InputStream in = new URL(CLIP).openStream()) {
            expected = com.google.common.io.ByteStreams.toByteArray(in);
        }
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertEquals(app.getString(R.string.download_done), notificationText());
        idle();
        // After the download finishes, the tapped format row's background is expected to be
        // back_select.
        assertEquals(R.drawable.back_select, shadowOf(formatRow(activity).getBackground()).getCreatedFromResId());
    }

    @Test
    public void emptyOrTakenNameReopensTheDialogWithItsError() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Creating this file first makes the name "taken" collide. assertTrue also checks that the
        // file did not exist beforehand.
        assertTrue(new File(Utils.getBaseFolder(app), "taken_720p.mp4").createNewFile());
        openNameDialog(CLIP);
        Dialog again = enterName("");
        assertEquals(app.getString(R.string.enter_file_name), ((EditText) again.findViewById(R.id.item_name)).getError().toString());
        again = enterName("taken");
        EditText name = again.findViewById(R.id.item_name);
        // The reopened dialog keeps the rejected text so it can be edited.
        assertEquals("taken", name.getText().toString());
        assertEquals(app.getString(R.string.file_already_exists), name.getError().toString());
        // No start command may have been sent after either rejected name.
        assertNull(downloadIntent());
    }

    @Test
    public void refusedPermissionStartsNothing() {
        // No permission is granted, so confirming the name triggers the permission request.
        ResultsActivity activity = openNameDialog(CLIP);
        enterName("refused");
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Answers the app's own request code with a denial, as the system would after the user
        // refuses.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(downloadIntent());
    }

    @Test
    public void failedFetchLeavesNoFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This url is expected to fail the fetch. The service still has to stop itself, or
        // runService fails on its final assertion.
        openNameDialog("https://files.example.com/media/missing.mp4");
        enterName("missing");
        runService();
        // A failed fetch must not leave a partial file under the expected name.
        assertFalse(new File(Utils.getBaseFolder(app), "missing_720p.mp4").exists());
        assertEquals(app.getString(R.string.download_failed), notificationText());
    }
}
