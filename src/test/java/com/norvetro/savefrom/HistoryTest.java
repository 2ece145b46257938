/*
 * Checks the history screen in Robolectric. Each test searches links with LinkSearchTest's
 * helpers, waits for the lookups, opens History from the drawer and reads the list straight from
 * its HistoryAdapter. The first test lists two links newest first, reopens one with a click and
 * deletes the other with a long click and a dialog. The second checks the empty state and that a
 * link searched twice is listed once. Frames stay paused, so any step that needs a layout or a
 * posted task runs only inside pass or until.
 */
package com.norvetro.savefrom;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvetro.savefrom.adapters.HistoryAdapter;
import com.norvetro.savefrom.data.History;
import com.norvetro.stubs.StubServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.norvetro.savefrom.LinkSearchTest.pass;
import static com.norvetro.savefrom.LinkSearchTest.rows;
import static com.norvetro.savefrom.LinkSearchTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    static final String CLIP = "https://video.example.com/watch/clip", SONG = "https://video.example.com/watch/song";

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Shares the link to link search and waits for its SaveOffline.com row to settle. */
    static MainDrawerActivity search(String link) throws Exception {
        MainDrawerActivity activity = LinkSearchTest.share(link);
        // Waits for a status of at least 2, which both the failing SaveOffline row (2) and the
        // filled one (3) in LinkSearchTest reach, so the search counts as done either way.
        until(() -> rows(activity).get(1).getStatus() >= 2);
        return activity;
    }

    static RecyclerView openHistory(MainDrawerActivity activity) {
        // Opened without animation, so the menu action does not wait on frames, which are paused.
        activity.drawer.openDrawer(GravityCompat.START, false);
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_history, 0);
        // Lets 200 ms of looper time run so the History fragment is in place; the link-search
        // screen uses the same recycler_view id, so reading earlier could return its list.
        pass(200);
        return activity.findViewById(R.id.recycler_view);
    }

    static List<String> urls(RecyclerView list) {
        List<String> urls = new ArrayList<>();
        for (History history : ((HistoryAdapter) list.getAdapter()).getList()) {
            urls.add(history.getUrl());
        }
        return urls;
    }

    @Test
    public void searchedLinksAreListedOpenedAndDeleted() throws Exception {
        search(CLIP);
        MainDrawerActivity activity = search("Listen: " + SONG);
        RecyclerView list = openHistory(activity);
        // Newest first, since SONG was searched last; only the link is stored, not the "Listen: "
        // text around it.
        assertEquals(Arrays.asList(SONG, CLIP), urls(list));
        assertEquals(View.GONE, activity.findViewById(R.id.image_empty).getVisibility());

        // Position 1 is CLIP; clicking it starts the link search again through an "app.set.url"
        // intent that carries the link as its url extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("app.set.url", again.getAction());
        assertEquals(CLIP, again.getStringExtra("url"));

        // A long click on SONG at position 0 asks for confirmation, and the positive button
        // deletes it. pass(100) lets the list refresh before the list and the database are
        // checked.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(100);
        assertEquals(Collections.singletonList(CLIP), urls(list));
        assertNull(App.getInstance().getDatabase().getHistoryDao().getItem(SONG));
    }

    @Test
    public void emptyHistoryShowsImageAndLinkSearchedTwiceIsListedOnce() throws Exception {
        // Built with no intent, so no link is searched before the list is read.
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        RecyclerView list = openHistory(activity);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_empty).getVisibility());

        // The same link is searched twice, each time in a new activity, yet the list must hold it
        // once.
        search(CLIP);
        activity = search(CLIP);
        assertEquals(Collections.singletonList(CLIP), urls(openHistory(activity)));
    }
}
