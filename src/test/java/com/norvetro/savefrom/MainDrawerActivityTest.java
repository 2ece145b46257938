/*
 * Checks the drawer activity's navigation in Robolectric. A launcher start shows WebSearchFragment
 * in content_frame, and the History entry swaps in HistoryFragment and sets the toolbar title. The
 * Share entry starts a text share of the app's store page once its dialog is confirmed. After each
 * action the main looper is idled, so the fragment transaction or started activity is in place
 * before it is checked.
 */
package com.norvetro.savefrom;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;

import com.norvetro.savefrom.fragments.HistoryFragment;
import com.norvetro.savefrom.fragments.WebSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerActivityTest {

    @Test
    public void launcherOpensWebSearchAndDrawerEntriesWork() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WebSearchFragment);

        // Opened without animation so the menu action runs at once.
        activity.drawer.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_history, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HistoryFragment);
        assertEquals("History", activity.toolbar.getTitle().toString());

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Share asks first, and only the positive button starts the share intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.norvetro.savefrom", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
