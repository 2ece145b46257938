/*
 * Checks the page engine's search engine, both on markup passed in directly and against the
 * servers that StubServers starts. readResults must throw ExtractionException on pages it cannot
 * read. SearchResult.getSearchResult pages through the results for a query.
 */
package com.norvetro.savefrom.engine.search;

import com.norvetro.savefrom.engine.PageEngine;
import com.norvetro.savefrom.engine.exceptions.ExtractionException;
import com.norvetro.savefrom.engine.stream_info.StreamPreviewInfo;
import com.norvetro.stubs.StubServers;

import org.jsoup.Jsoup;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {

    private final SearchEngine engine = PageEngine.getService().getSearchEngineInstance();

    @BeforeClass
    public static void servers() throws Exception {
        StubServers.start();
    }

    @Test
    public void unreadablePagesThrow() {
        // The first page has no result list, and the second has a video entry with no duration.
        // Each must throw instead of yielding a result.
        String[] pages = {
                "<p>Before you continue, sign in</p>",
                "<ol class=\"item-section\"><li><div class=\"yt-lockup-video\"><img src=\"/t.jpg\">"
                        + "<h3 class=\"yt-lockup-title\"><a href=\"/watch?v=x\">No duration</a></h3></div></li></ol>"};
        for (String page : pages) {
            try {
                engine.readResults(Jsoup.parse(page, "https://www.youtube.com/results"));
                fail("read " + page);
            } catch (ExtractionException expected) {
            }
        }
    }

    @Test
    public void queryMatchingNothingGivesEmptyResult() throws Exception {
        // Page 0 of a query that matches nothing gives an empty list, not an error.
        assertTrue(SearchResult.getSearchResult(engine, "zebra", 0, "en").resultList.isEmpty());
    }

    @Test
    public void pagesDoNotRepeatAndEndEmpty() throws Exception {
        Set<String> seen = new HashSet<>();
        // Pages start at 0: "CAT" yields ten results, then four, then none. Every title contains
        // "cat" in some case, and no URL repeats across pages.
        int[] sizes = {10, 4, 0};
        for (int page = 0; page < sizes.length; page++) {
            List<StreamPreviewInfo> list = SearchResult.getSearchResult(engine, "CAT", page, "en").resultList;
            assertEquals(sizes[page], list.size());
            for (StreamPreviewInfo video : list) {
                assertTrue(video.title, video.title.toLowerCase().contains("cat"));
                assertTrue(video.webpage_url, seen.add(video.webpage_url));
            }
        }
    }
}
