/*
 * Replacement for SaveOffline.com, which link search asks at
 * https://www.saveoffline.com/process/?url=<encoded page url>&type=json. It fetches the page at that
 * url, collects the links to media files in it (video/audio/source src, a href) and answers
 * {"title", "thumbnail", "urls": [{"id": media url, "label": "mp4 720p"}]}, the form ParseUtil
 * reads, or {"error": "..."} when the page can't be fetched or holds no media.
 */
package com.norvetro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SaveOffline implements HttpHandler {

    private static final List<String> VIDEO = Arrays.asList("mp4", "webm", "3gp", "flv");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a");
    // A resolution such as 720p, or a bitrate such as the 128 of "128 kbps".
    private static final Pattern QUALITY = Pattern.compile("\\b(\\d{3,4}p|\\d{2,3}(?= ?kbps))");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().startsWith("/process")) {
            StubServers.send(exchange, 404, "text/plain", "not found");
            return;
        }
        String url = StubServers.params(exchange.getRequestURI().getRawQuery()).get("url");
        if (url == null || url.isEmpty()) {
            StubServers.send(exchange, 200, "application/json", error("No url given"));
            return;
        }
        Document page;
        try {
            page = Jsoup.connect(url).get();
        } catch (Exception e) {
            StubServers.send(exchange, 200, "application/json", error("Could not fetch the page: " + e.getMessage()));
            return;
        }

        Map<String, String> labels = new LinkedHashMap<>();
        for (Element element : page.select("video[src], audio[src], source[src], a[href]")) {
            String link = element.absUrl(element.hasAttr("src") ? "src" : "href");
            String ext = extension(link);
            boolean audio = AUDIO.contains(ext);
            if (!audio && !VIDEO.contains(ext) || labels.containsKey(link)) {
                continue;
            }
            Matcher quality = QUALITY.matcher(element.attr("label") + " " + element.attr("data-quality") + " "
                    + element.text() + " " + link.substring(link.lastIndexOf('/') + 1));
            String label = ext + (quality.find() ? " " + quality.group(1) : "") + (audio ? " no video" : "");
            labels.put(link, label);
        }
        if (labels.isEmpty()) {
            StubServers.send(exchange, 200, "application/json", error("No media found on the page"));
            return;
        }

        String title = page.select("meta[property=og:title]").attr("content");
        if (title.isEmpty()) {
            title = page.title();
        }
        String thumbnail = page.select("meta[property=og:image]").attr("abs:content");
        if (thumbnail.isEmpty()) {
            thumbnail = page.select("video[poster]").attr("abs:poster");
        }

        StringBuilder json = new StringBuilder("{\"title\":").append(StubServers.quote(title))
                .append(",\"thumbnail\":").append(StubServers.quote(thumbnail)).append(",\"urls\":[");
        for (Map.Entry<String, String> entry : labels.entrySet()) {
            if (json.charAt(json.length() - 1) != '[') {
                json.append(',');
            }
            json.append("{\"id\":").append(StubServers.quote(entry.getKey())).append(",\"label\":").append(StubServers.quote(entry.getValue())).append('}');
        }
        StubServers.send(exchange, 200, "application/json", json.append("]}").toString());
    }

    private static String extension(String link) {
        String path = link.replaceFirst("[?#].*$", "");
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(dot + 1).toLowerCase() : "";
    }

    private static String error(String message) {
        return "{\"error\":" + StubServers.quote(message) + "}";
    }
}
