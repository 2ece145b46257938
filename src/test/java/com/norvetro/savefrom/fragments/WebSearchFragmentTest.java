/*
 * Types queries into the web-search screen shown at launch and waits for the result list. await
 * runs the main looper and sleeps until the list holds the expected count and refreshing has
 * stopped, or until 15 s pass. It then asserts the count.
 */
package com.norvetro.savefrom.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvetro.savefrom.MainDrawerActivity;
import com.norvetro.savefrom.R;
import com.norvetro.stubs.StubServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebSearchFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    @Test
    public void typedQueryShowsMatchingVideos() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = activity.findViewById(R.id.item_edit);
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);

        edit.setText("cat");
        // Enter starts the search, and the first page fills the list with ten items.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(results, refresh, 10);
        View row = results.getChildAt(0);
        assertEquals("Cat plays the piano", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals("2:14", ((TextView) row.findViewById(R.id.item_time)).getText().toString());

        // Scrolling down adds the next page; a new query starts again from its first page.
        results.scrollBy(0, 10000);
        // Scrolling to the end loads the next page of four, for 14 in all. The new query then
        // replaces them all with its two results.
        await(results, refresh, 14);
        edit.setText("guitar");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(results, refresh, 2);
    }

    private static void await(RecyclerView results, SwipeRefreshLayout refresh, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // Waits for both the count and a stopped refresh, so a page still loading is not taken as
        // done. At the deadline the loop simply ends, and the assertion below reports the count.
        while ((results.getAdapter().getItemCount() != count || refresh.isRefreshing()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep gives search threads time to answer between looper runs.
            Thread.sleep(10);
        }
        assertEquals(count, results.getAdapter().getItemCount());
    }
}
