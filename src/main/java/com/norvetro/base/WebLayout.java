/*
 * Turns a web download page into lists of download links. init() sets up the view and registers a
 * JavaScript bridge named HtmlViewer. startLoad() clears cookies and cache and opens the page with
 * the search URL in its fragment. When the page finishes, WebClient clicks the submit button and
 * starts polling: every second, injected script hands the page's HTML to showHTML, which parses it
 * with Jsoup on the main thread into ContentResult and UrlContent objects. Polling repeats until
 * links appear, the stop flag is set or the timeout since init() passes, and the result reaches
 * the ContentListener, which must be set first because every callback uses it unchecked.
 */
package com.norvetro.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebLayout extends WebView {
    /**
     * Only onParse, the list form of onSuccess and onFailure are called in this class. Result
     * status is 1 for a finished page load, 2 for a file-type result and 3 for each parsed media
     * box.
     */
    public interface ContentListener {
        void startLoad(ContentResult contentResult);

        void onParse(ContentResult result);

        void onSuccess(ContentResult result);

        void onSuccess(List<ContentResult> contentResults);

        void onFailure(ContentResult contentResult);
    }

    public WebLayout(Context context) {
        super(context);
    }

    public WebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public WebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used without a null check by onPageFinished and by every outcome of showHTML, so it must be
     * set before any page loads.
     */
    private ContentListener contentListener;

    /**
     * Replaced with a fresh list on each media-result pass, so after a pass it holds only the
     * boxes that pass found with links.
     */
    private List<ContentResult> contentResults;

    public ContentListener getContentListener() {
        return contentListener;
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    /**
     * Copied into each media ContentResult as its URL; startLoad(String) does not set it, so
     * setUrlSearch must be called separately.
     */
    private String urlSearch;

    /**
     * Cleared by onPageStarted; while true, an empty page ends polling without any callback, and a
     * waiting media page reports what it has instead of polling again.
     */
    private boolean stop;

    /**
     * Set only in init(), so the timeout is measured from init() and not from each load.
     */
    private long startTime;

    /**
     * 60000 ms, one minute, compared against the time elapsed since startTime.
     */
    private long timeout = 60000 * 1;

    private AppCompatActivity activity;

    /**
     * Must run before startLoad: the bridge uses the activity's main looper and the poll loop uses
     * startTime. Removing HtmlViewer first leaves a single bridge object under that name when
     * init() is called again.
     */
    public void init(AppCompatActivity activity) {
        this.activity = activity;
        contentResults = new ArrayList<>();
        startTime = System.currentTimeMillis();
        removeJavascriptInterface("HtmlViewer");
        getSettings().setJavaScriptEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setUserAgentString("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:60.0) Gecko/20100101 Firefox/60.0");
        getSettings().setDomStorageEnabled(true);
        getSettings().setAppCacheEnabled(false);

        setWebViewClient(new WebClient());

        // Exposed to page script as window.HtmlViewer, which the script injected by loadResult
        // calls.
        addJavascriptInterface(new MyJavaScriptInterface(activity), "HtmlViewer");
    }

    /**
     * Clears cookies and the http cache.
     */
    @SuppressWarnings("deprecation")
    public void clearCache() {
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are removed only on Lollipop and later; on older versions only the cache below
        // is cleared.
        if (Utils.isLollipop()) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                }
            });
        }
        // WebView's own clearCache(boolean), not this no-argument method; true also drops
        // disk-cached files.
        this.clearCache(true);
    }


    public String getUrlSearch() {
        return urlSearch;
    }

    public void setUrlSearch(String urlSearch) {
        this.urlSearch = urlSearch;
    }

    public void startLoad(String urlSearch){
        clearCache();
        loadUrl("https://"+getContext().getResources().getString(R.string.host)+".savefrom.net/#url="+urlSearch);
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    private static String jsString(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * Schedules one poll 1000 ms later on the calling thread's looper; both callers run on the
     * main thread.
     */
    private void loadResult() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // innerHTML leaves out the html tag itself, so it is wrapped again before showHTML
                // hands it to Jsoup.
                WebLayout.this.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }
        }, 1000);
    }


    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        @JavascriptInterface
        public void showHTML(final String html) {

            // Bridge methods are called off the main thread, so the parsing, the loadUrl calls and
            // the listener callbacks are posted to the activity's main looper.
            Handler mainHandler = new Handler(activity.getMainLooper());

            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    // A missing element anywhere in the chain surfaces as a NullPointerException,
                    // caught below as one onFailure. For example, a page with no
                    // div.downloader-block makes blocks.first() null.
                    try {

                        Document doc = Jsoup.parse(html);
                        Elements blocks = doc.select("div.downloader-block");
                        Elements localBlock = blocks.first().select("div.downloader-2");
                        // Takes the last sf_result inside the last downloader-2 of the first
                        // downloader-block.
                        Element result = localBlock.last().select("div#sf_result").last();
                        Element multi = localBlock.last().select("div#sf_multi_result").first();
                        // A non-empty multi-result container takes the place of the single result.
                        if (multi != null && multi.children().size() > 0) {
                            result = multi;
                        }
                        Element fileResult = result.select("div.file-result").last();
                        Element mediaResult = result.select("div.media-result").last();

                        // Three outcomes: media results are parsed into boxes, a file result fails
                        // with status 2, and anything else means the page is not ready and polling
                        // goes on.
                        if (mediaResult != null) {
                            // Every pass parses all boxes again, so the list starts empty each
                            // time, and a box still without its link asks for one more pass.
                            WebLayout.this.contentResults = new ArrayList<>();
                            boolean waiting = false;
                            Elements elements = mediaResult.select("div.result-box");
                            for (Element tmp : elements) {
                                ContentResult contentResult = new ContentResult();
                                contentResult.setType("SaveFrom.net");
                                contentResult.setStatus(3);
                                contentResult.setUrl(getUrlSearch());
                                // The thumbnail is optional, but a box without an info meta block
                                // throws and ends in onFailure.
                                Element thumb = tmp.select("div.thumb-box > a > img").first();
                                Element info = tmp.select("div.info-box > div.meta").first();
                                Element description = info.select("div.row").first();
                                // With only one row, description and duration are the same
                                // element, and its class decides which field receives the text.
                                Element duration = info.select("div.row").last();

                                HeaderContent header = new HeaderContent();
                                if (duration.className().contains("duration")) {
                                    header.setDuration(duration.text());
                                }

                                if (description.className().contains("title")) {
                                    header.setDescription(description.text());
                                }

                                if (thumb != null) {
                                    String src = thumb.attr("src");
                                    // The thumbnail src is often protocol-relative
                                    // ("//host/x.jpg"), so "https:" is added in front of such a src.
                                    if (src.startsWith("//")) {
                                        src = "https:" + src;
                                    }
                                    header.setImage(src);
                                }

                                Element link = tmp.select("div.link-box").last();
                                // A drop-down link list means the box's links are ready; without
                                // it, the default button branch below decides whether to wait.
                                Element downloads = link.select("div.drop-down-box > div.list > div.links").last();
                                List<UrlContent> urlContents = new ArrayList<>();
                                if (downloads != null) {
                                    // Links from the visible groups come first, then those from
                                    // the hidden groups, then the action links, all in one list.
                                    Elements groups = downloads.select("div.main > div.link-group");
                                    if (groups != null) {
                                        for (Element a : groups) {
                                            Elements enables = a.select("a");
                                            for (Element en : enables) {
                                                UrlContent urlContent = new UrlContent();
                                                urlContent.setType(en.attr("data-type"));
                                                urlContent.setQuality(en.attr("data-quality"));
                                                urlContent.setUrl(en.attr("href"));
                                                // The local file path comes from the title, the
                                                // lower-cased type and the quality. A missing
                                                // data-type gives an empty string, so toLowerCase
                                                // does not throw.
                                                urlContent.setFile(Utils.getLocalFile(getContext(), header.getDescription(), urlContent.getType().toLowerCase(), urlContent.getQuality()));
                                                urlContent.setNoSound(en.className().contains("no-audio"));
                                                urlContents.add(urlContent);
                                            }
                                        }
                                    }
                                    Elements disables = downloads.select("div.hidden > div.link-group");
                                    if (disables != null) {
                                        for (Element a : disables) {
                                            Elements enables = a.select("a");
                                            for (Element en : enables) {
                                                UrlContent urlContent = new UrlContent();
                                                urlContent.setType(en.attr("data-type"));
                                                urlContent.setQuality(en.attr("data-quality"));
                                                urlContent.setUrl(en.attr("href"));
                                                urlContent.setNoSound(en.className().contains("no-audio"));
                                                urlContent.setFile(Utils.getLocalFile(getContext(), header.getDescription(), urlContent.getType().toLowerCase(), urlContent.getQuality()));
                                                urlContents.add(urlContent);
                                            }
                                        }
                                    }

                                    // The action links carry their URL in data-copy rather than
                                    // href.
                                    Elements otherDown = downloads.select("div.actions > a");
                                    if (otherDown != null) {
                                        for (Element a : otherDown) {
                                            UrlContent urlContent = new UrlContent();
                                            // link text is "<TYPE> <QUALITY>", the url is in data-copy
                                            String downText = a.text();
                                            // Text without a space gives the type alone and an
                                            // empty quality.
                                            String[] array = downText.split(" ");
                                            // For example, "MP4 720" gives type "MP4", quality
                                            // "720" and "mp4" for the file name.
                                            urlContent.setType(array[0]);
                                            urlContent.setQuality(array.length > 1 ? array[1] : "");
                                            urlContent.setUrl(a.attr("data-copy"));
                                            urlContent.setFile(Utils.getLocalFile(getContext(), header.getDescription(), urlContent.getType().toLowerCase(), urlContent.getQuality()));
                                            urlContent.setNoSound(a.className().contains("no-audio"));
                                            urlContents.add(urlContent);
                                        }
                                    }
                                    contentResult.setHeaderContent(header);
                                    contentResult.setUrlContents(urlContents);
                                    WebLayout.this.contentResults.add(contentResult);
                                } else {
                                    // Without a drop-down, the last default button holds the
                                    // single link. A href containing '#' means no direct link has
                                    // been made yet.
                                    Element a = link.select("div.def-btn-box > a").last();
                                    if (a != null) {
                                        String href = a.attr("href");
                                        if (href.contains("#")) {
                                            // button without a direct link: click it and parse the page again
                                            String subString = "javascript:document.getElementById(" + jsString(a.attr("id")) + ")";
                                            WebLayout.this.loadUrl(subString + ".click();");
                                            // This box is left out of contentResults on this pass
                                            // and parsed again on the next one.
                                            waiting = true;
                                        } else {
                                            UrlContent urlContent = new UrlContent();
                                            urlContent.setType(a.attr("data-type"));
                                            urlContent.setQuality(a.attr("data-quality"));
                                            urlContent.setUrl(a.attr("href"));
                                            urlContent.setNoSound(a.className().contains("no-audio"));
                                            urlContent.setFile(Utils.getLocalFile(getContext(), header.getDescription(), urlContent.getType().toLowerCase(), urlContent.getQuality()));
                                            urlContents.add(urlContent);
                                            contentResult.setHeaderContent(header);
                                            contentResult.setUrlContents(urlContents);
                                            WebLayout.this.contentResults.add(contentResult);
                                        }
                                    } else {
                                        // No button at all also waits for another pass.
                                        waiting = true;
                                    }
                                }
                            }
                            // One pass is scheduled however many boxes wait, under the same stop
                            // and timeout as an empty page; the listener hears once, when no box
                            // waits any more or polling ends, and a failure if no box has a link.
                            if (waiting && !isStop() && System.currentTimeMillis() - startTime <= timeout) {
                                loadResult();
                            } else if (WebLayout.this.contentResults.isEmpty()) {
                                // The failure result carries no status, unlike the status-2
                                // file-result failure.
                                ContentResult result1 = new ContentResult();
                                result1.setType("SaveFrom.net");
                                WebLayout.this.contentListener.onFailure(result1);
                            } else {
                                contentListener.onSuccess(WebLayout.this.contentResults);
                            }
                        } else if (fileResult != null) {
                            // A file result, as opposed to a media result, is reported as failure
                            // status 2 without further polling.
                            ContentResult result1 = new ContentResult();
                            result1.setStatus(2);
                            result1.setType("SaveFrom.net");
                            WebLayout.this.contentListener.onFailure(result1);
                        } else {
                            if (!isStop()) {
                                // Polling stops once timeout (60000 ms) has passed since init(),
                                // not since the last load, so a second search without init() may
                                // fail on its first empty poll.
                                if (System.currentTimeMillis() - startTime > timeout) {
                                    ContentResult result1 = new ContentResult();
                                    result1.setType("SaveFrom.net");
                                    WebLayout.this.contentListener.onFailure(result1);
                                } else {
                                    loadResult();
                                }
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ContentResult result = new ContentResult();
                        result.setType("SaveFrom.net");
                        WebLayout.this.contentListener.onFailure(result);
                    }
                }
            });

        }
    }


    /**
     * Clears the stop flag on each page start and, when a page finishes, submits the form and
     * starts the poll loop.
     */
    public class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setStop(false);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            ContentResult contentResult = new ContentResult();
            contentResult.setStatus(1);
            contentResult.setType("SaveFrom.net");
            // Tells the listener the page finished loading, with status 1, before any result is
            // parsed.
            contentListener.onParse(contentResult);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String subString = "javascript:document.getElementById('sf_submit')";
                    // The submit button is clicked by id one second after the page finishes.
                    // loadResult then waits another second, so the first HTML read comes about two
                    // seconds after onPageFinished.
                    WebLayout.this.loadUrl(subString + ".click();");
                    loadResult();
                }
            },1000);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default behaviour, so the WebView handles navigation itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
