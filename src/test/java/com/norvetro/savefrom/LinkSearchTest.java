/*
 * Drives link search in Robolectric against the servers that StubServers starts. A shared text
 * yields two rows: one filled from a SaveOffline lookup and one from SaveFrom.net pages loaded in
 * a WebView. That WebView loads nothing here, so the tests play the page's part: they call
 * onPageFinished and hand markup to the HtmlViewer bridge. Other tests build a WebLayout on its
 * own to check how it parses result markup and when it polls. HistoryTest also uses the static
 * helpers pass, until, share and rows, and with frames paused, looper time moves only inside pass.
 */
package com.norvetro.savefrom;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvetro.base.ContentResult;
import com.norvetro.base.UrlContent;
import com.norvetro.base.WebLayout;
import com.norvetro.savefrom.adapters.ContentResultAdapter;
import com.norvetro.stubs.StubServers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkSearchTest {

    /**
     * HistoryTest's CLIP is this same link.
     */
    static final String PAGE = "https://video.example.com/watch/clip";

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    /**
     * Loading rows animate without end, so frames (and the posts waiting behind a layout pass) run
     * only when a test lets time pass.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Moves the main looper's clock forward in 20 ms steps and runs whatever falls due. millis
     * rounds up to the next multiple of 20, so pass(30) runs two steps (40 ms) and pass(0) runs
     * none.
     */
    static void pass(int millis) {
        for (int t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static MainDrawerActivity share(String text) throws Exception {
        // Built like another app's share action, so the activity takes the text through its share
        // path.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class, intent).setup().get();
        // The clip text view exists only once the link-search screen is shown, so rows are not
        // read before that screen exists.
        until(() -> activity.findViewById(R.id.item_text_clip) != null);
        return activity;
    }

    static List<ContentResult> rows(MainDrawerActivity activity) {
        // Assumes the current recycler_view carries a ContentResultAdapter, which is the case once
        // share has returned.
        return ((ContentResultAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter()).getResults();
    }

    static void until(Callable<Boolean> done) throws Exception {
        // The deadline is 20 s of wall-clock time. The condition is checked before the deadline,
        // so a condition that is already true returns at once without moving time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the looper 20 ms, then sleeps 10 ms of real time so server and
            // worker threads can answer before the next check.
            pass(20);
            Thread.sleep(10);
        }
    }

    /** Hands page markup to the HtmlViewer bridge, as the page's script does. */
    static void bridge(WebView web, String html) throws Exception {
        Object viewer = shadowOf(web).getJavascriptInterface("HtmlViewer");
        // getJavascriptInterface returns a plain Object, so the method is found by name;
        // setAccessible allows the call when the object's class is not public.
        Method showHtml = viewer.getClass().getMethod("showHTML", String.class);
        showHtml.setAccessible(true);
        showHtml.invoke(viewer, html);
        // Lets the work the bridge posted run before the caller checks the result.
        pass(100);
    }

    /** SaveFrom.net's result block for the clip: a main, a hidden and an action link. */
    static String resultPage() {
        return "<html><body><div class='downloader-block'><div class='downloader-2'><div id='sf_result'>"
                + "<div class='media-result'><div class='result-box'>"
                + "<div class='thumb-box'><a><img src='//video.example.com/thumb/clip.png'></a></div>"
                + "<div class='info-box'><div class='meta'><div class='row title'>Mountain clip</div>"
                + "<div class='row duration'>0:42</div></div></div>"
                + "<div class='link-box'><div class='drop-down-box'><div class='list'><div class='links'>"
                + "<div class='main'><div class='link-group'><a href='https://files.example.com/media/clip-720p.mp4'"
                + " data-type='MP4' data-quality='720'>MP4 720</a></div></div>"
                + "<div class='hidden'><div class='link-group'><a class='no-audio' data-type='MP4' data-quality='360'"
                + " href='https://files.example.com/media/clip-360p.mp4'>MP4 360</a></div></div>"
                + "<div class='actions'><a data-copy='https://files.example.com/media/clip.mp3'>MP3 128</a></div>"
                + "</div></div></div></div></div></div></div></div></div></body></html>";
    }

    @Test
    public void sharedLinkShowsBothRowsWithTheirResults() throws Exception {
        // The link sits among other words, and the two rows must appear for it alone.
        MainDrawerActivity activity = share("Look at this: " + PAGE + " !");
        List<ContentResult> rows = rows(activity);
        assertEquals(2, rows.size());

        // The filled row reaches status 3, and the assertions below read its header and its three
        // formats.
        until(() -> rows.get(1).getStatus() == 3);
        ContentResult offline = rows.get(1);
        assertEquals("Mountain clip", offline.getHeaderContent().getDescription());
        assertEquals("https://video.example.com/thumb/clip.png", offline.getHeaderContent().getImage());
        assertEquals(3, offline.getUrlContents().size());
        UrlContent hd = offline.getUrlContents().get(0), audio = offline.getUrlContents().get(2);
        // This row reports type in lower case and quality with its unit, unlike the WebLayout
        // parse checked below, which keeps "MP4" and "720".
        assertEquals("https://files.example.com/media/clip-720p.mp4 mp4 720p", hd.getUrl() + " " + hd.getType() + " " + hd.getQuality());
        assertEquals("https://files.example.com/media/clip.mp3 mp3 128 kbps", audio.getUrl() + " " + audio.getType() + " " + audio.getQuality());

        // SaveFrom.net: the page finishes, the app clicks submit and asks for the markup.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.inflate_web)).getChildAt(0);
        // The SaveFrom.net page is loaded with the link in its URL fragment.
        assertEquals("https://en.savefrom.net/#url=" + PAGE, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page's finish is reported by hand, which
        // moves row 0 to status 1.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(1, rows.get(0).getStatus());
        // After the finish the app waits before asking for the markup. 2.5 s of looper time lets
        // that request go out as a javascript: URL that calls the bridge.
        pass(2500);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.HtmlViewer.showHTML("));
        // Answering that request with the result page fills row 0, including the duration read
        // from the markup.
        bridge(web, resultPage());
        assertEquals(3, rows.get(0).getStatus());
        assertEquals("0:42", rows.get(0).getHeaderContent().getDuration());

        // Each row shows its header and formats.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both rows now hold the same clip, so each row's inner list has four items with the
        // clip's title in the first one.
        for (int i = 0; i < 2; i++) {
            RecyclerView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_recycler);
            assertEquals(4, row.getAdapter().getItemCount());
            assertEquals("Mountain clip", ((TextView) row.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        }
    }

    @Test
    public void textWithoutLinkShowsEditHintAndYouTubeIsRefused() throws Exception {
        // With no link in the text, the clip field shows the edit hint as its error and no row is
        // made.
        MainDrawerActivity activity = share("nothing to see here");
        TextView clip = activity.findViewById(R.id.item_text_clip);
        assertEquals(activity.getString(R.string.edit_hint), String.valueOf(clip.getError()));
        assertEquals(0, rows(activity).size());

        // A YouTube link is refused with a dialog instead of being searched, so again no row is
        // made.
        activity = share("https://www.youtube.com/watch?v=abc123");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("YouTube videos are not allowed"));
        assertEquals(0, rows(activity).size());
    }

    @Test
    public void saveOfflineErrorFailsItsRow() throws Exception {
        // The SaveOffline lookup for this link fails, so row 1 ends at status 2 with no header.
        List<ContentResult> rows = rows(share("https://video.example.com/watch/notes"));
        until(() -> rows.get(1).getStatus() == 2);
        assertNull(rows.get(1).getHeaderContent());
    }

    @Test
    public void webLayoutParsesResultPageAndFailsOnPageWithout() throws Exception {
        // Built without an intent, so no search runs; it only gives WebLayout a context.
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        List<ContentResult> found = new ArrayList<>(), failed = new ArrayList<>();
        // With no share, results arrive only through this listener: found collects list successes
        // and failed collects failures.
        WebLayout web = new WebLayout(activity);
        web.setContentListener(new WebLayout.ContentListener() {
            public void startLoad(ContentResult result) { }
            public void onParse(ContentResult result) { }
            public void onSuccess(ContentResult result) { }
            public void onSuccess(List<ContentResult> results) { found.addAll(results); }
            public void onFailure(ContentResult result) { failed.add(result); }
        });
        web.init(activity);
        // Sets the link that parsed results report as their url.
        web.setUrlSearch(PAGE);

        // No onPageFinished or poll is needed here, because the markup goes straight to the bridge
        // and is parsed.
        bridge(web, resultPage());
        assertEquals(1, found.size());
        ContentResult result = found.get(0);
        assertEquals(PAGE, result.getUrl());
        assertEquals("https://video.example.com/thumb/clip.png", result.getHeaderContent().getImage());
        StringBuilder formats = new StringBuilder();
        for (UrlContent url : result.getUrlContents()) {
            formats.append(url.getType()).append(' ').append(url.getQuality()).append(' ').append(url.isNoSound()).append(' ').append(url.getUrl()).append('\n');
        }
        // Type and quality come from the data attributes and noSound from the no-audio class. The
        // action link's url comes from data-copy, with type and quality split from its text "MP3
        // 128".
        assertEquals("MP4 720 false https://files.example.com/media/clip-720p.mp4\n"
                + "MP4 360 true https://files.example.com/media/clip-360p.mp4\n"
                + "MP3 128 false https://files.example.com/media/clip.mp3\n", formats.toString());

        // An action link whose text has no quality
        bridge(web, resultPage().replace(">MP3 128<", ">MP3<"));
        // Each parse adds a result, so this is the second one. Its audio quality is empty, which
        // gives the two spaces.
        assertEquals(2, found.size());
        UrlContent audio = found.get(1).getUrlContents().get(2);
        assertEquals("MP3  https://files.example.com/media/clip.mp3", audio.getType() + " " + audio.getQuality() + " " + audio.getUrl());

        // Two failures follow: a page with no downloader block, then one whose result is a
        // file-result with no media. The second failure has status 2, and found stays at 2.
        bridge(web, "<html><body><p>Enter a link</p></body></html>");
        bridge(web, "<html><body><div class='downloader-block'><div class='downloader-2'><div id='sf_result'>"
                + "<div class='file-result'>Unsupported link</div></div></div></div></body></html>");
        assertEquals(2, failed.size());
        assertEquals(2, failed.get(1).getStatus());
        assertEquals(2, found.size());
    }

    /**
     * One result box with a title and with button markup in its def-btn-box; an empty button
     * string gives a box with no link at all.
     */
    static String box(String title, String button) {
        return "<div class='result-box'><div class='info-box'><div class='meta'><div class='row title'>" + title
                + "</div></div></div><div class='link-box'><div class='def-btn-box'>" + button + "</div></div></div>";
    }

    @Test
    public void webLayoutPollsOncePerPassUntilEveryBoxHasItsLink() throws Exception {
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        List<String> polls = new ArrayList<>();
        List<ContentResult> found = new ArrayList<>();
        // Counts only javascript: calls into HtmlViewer, which are the layout's requests for fresh
        // markup, and still lets the WebView load them.
        WebLayout web = new WebLayout(activity) {
            @Override
            public void loadUrl(String url) {
                if (url.startsWith("javascript:window.HtmlViewer")) polls.add(url);
                super.loadUrl(url);
            }
        };
        web.setContentListener(new WebLayout.ContentListener() {
            public void startLoad(ContentResult result) { }
            public void onParse(ContentResult result) { }
            public void onSuccess(ContentResult result) { }
            public void onSuccess(List<ContentResult> results) { found.addAll(results); }
            public void onFailure(ContentResult result) { }
        });
        web.init(activity);
        String head = "<html><body><div class='downloader-block'><div class='downloader-2'><div id='sf_result'><div class='media-result'>";
        String tail = "</div></div></div></div></body></html>";
        String ready = "<a href='https://files.example.com/media/clip-720p.mp4' data-type='MP4' data-quality='720'>Download</a>";

        // Box one has a download link, box two only an '#' anchor and box three no link. While any
        // box lacks a real link, the layout asks for the markup again once within 1.5 s and
        // reports nothing.
        bridge(web, head + box("One", ready) + box("Two", "<a id='b2' href='#'>Download</a>") + box("Three", "") + tail);
        pass(1500);
        assertEquals(1, polls.size());
        assertEquals(0, found.size());

        // With a link in every box the markup is parsed into three results in box order, and no
        // further poll follows.
        bridge(web, head + box("One", ready) + box("Two", ready) + box("Three", ready) + tail);
        pass(1500);
        assertEquals(1, polls.size());
        assertEquals(3, found.size());
        assertEquals("Three", found.get(2).getHeaderContent().getDescription());
    }
}
