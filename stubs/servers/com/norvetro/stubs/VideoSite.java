/*
 * Replacement for the video site that web search asks (www.youtube.com, its thumbnail host
 * i.ytimg.com and its suggestion service suggestqueries.google.com). It holds a small catalogue
 * of videos and answers from it: result pages for the videos whose titles hold the query's words
 * (10 a page, pages counted from 1), suggestions from the matching titles, a watch page per
 * video and a thumbnail image drawn for each video.
 */
package com.norvetro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class VideoSite implements HttpHandler {

    static final int PAGE_SIZE = 10;
    private static final int SUGGESTIONS = 10;

    /**
     * Id, title and duration of each video.
     */
    private static final String[][] CATALOGUE = {
            {"cAt0piano01", "Cat plays the piano", "2:14"},
            {"cAt1boxes02", "Cats and boxes compilation", "10:03"},
            {"cAt2kitten3", "Kitten meets a cat for the first time", "4:41"},
            {"cAt3laser04", "Cat chasing a laser pointer", "1:58"},
            {"cAt4sleep05", "Sleepy cats for one hour", "1:00:00"},
            {"cAt5jump006", "Cat jump fails", "6:27"},
            {"cAt6groom07", "How to groom a long haired cat", "12:30"},
            {"cAt7food008", "Homemade cat food recipe", "8:15"},
            {"cAt8talk009", "Talking cat answers questions", "3:09"},
            {"cAt9dog0010", "Cat and dog best friends", "5:44"},
            {"cAtAbath011", "Giving my cat a bath", "7:02"},
            {"cAtBcatch12", "Catch the mouse: cat toy review", "9:36"},
            {"cAtCtree013", "Cat stuck in a tree rescued", "2:50"},
            {"cAtDcatal14", "Catalina island travel guide", "15:20"},
            {"dOg0park015", "Dogs playing in the park", "4:05"},
            {"dOg1train16", "Puppy training basics", "11:11"},
            {"dOg2husky17", "Husky sings along", "2:33"},
            {"cOok0bread8", "Easy bread for beginners", "13:48"},
            {"cOok1pasta9", "Fresh pasta in ten minutes", "10:00"},
            {"cOok2soup20", "Winter vegetable soup", "6:59"},
            {"gUit0lesn21", "Guitar lesson one: chords", "18:42"},
            {"gUit1solo22", "Blues guitar solo", "5:15"},
            {"sPc0moon023", "Moon landing footage restored", "21:07"},
            {"sPc1mars024", "Mars rover highlights", "8:48"},
            {"bIrd0parr25", "Parrot says good morning", "0:47"},
    };

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = StubServers.params(exchange.getRequestURI().getRawQuery());
        if (host.equals("suggestqueries.google.com") && path.equals("/complete/search")) {
            suggest(exchange, params);
        } else if (host.equals("www.youtube.com") && path.equals("/results")) {
            results(exchange, params);
        } else if (host.equals("www.youtube.com") && path.equals("/watch") && find(params.get("v")) != null) {
            watch(exchange, find(params.get("v")));
        } else if (host.equals("i.ytimg.com") && path.matches("/vi/[^/]+/default\\.jpg")
                && find(path.split("/")[2]) != null) {
            StubServers.send(exchange, 200, "image/jpeg", thumbnail(path.split("/")[2]));
        } else {
            StubServers.send(exchange, 404, "text/html", "<html><body>Not found</body></html>");
        }
    }

    private static String[] find(String id) {
        for (String[] video : CATALOGUE) {
            if (video[0].equals(id)) {
                return video;
            }
        }
        return null;
    }

    /**
     * The videos each of whose query words begins a word of the title, ignoring case and
     * punctuation; none for an empty query.
     */
    private static List<String[]> matches(String query) {
        List<String[]> found = new ArrayList<>();
        String[] words = words(query == null ? "" : query).trim().split(" ");
        if (words[0].isEmpty()) {
            return found;
        }
        for (String[] video : CATALOGUE) {
            String title = " " + words(video[1]);
            boolean all = true;
            for (String word : words) {
                all &= title.contains(" " + word);
            }
            if (all) {
                found.add(video);
            }
        }
        return found;
    }

    /**
     * The text in lower case, with each run of characters other than letters and digits made one space.
     */
    private static String words(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ");
    }

    private static void results(HttpExchange exchange, Map<String, String> params) throws IOException {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<String[]> found = matches(params.get("search_query"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html lang=\"" + escape(params.getOrDefault("hl", "en"))
                + "\"><head><title>YouTube</title></head><body>\n<ol class=\"item-section\">\n");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            String[] video = found.get(i);
            html.append("<li><div class=\"yt-lockup-video\" data-context-item-id=\"").append(video[0]).append("\">")
                    .append("<a href=\"/watch?v=").append(video[0]).append("\"><img src=\"https://i.ytimg.com/vi/")
                    .append(video[0]).append("/default.jpg\" width=\"120\" height=\"90\">")
                    .append("<span class=\"video-time\">").append(video[2]).append("</span></a>")
                    .append("<h3 class=\"yt-lockup-title\"><a href=\"/watch?v=").append(video[0]).append("\">")
                    .append(escape(video[1])).append("</a></h3></div></li>\n");
        }
        html.append("</ol>\n</body></html>");
        StubServers.send(exchange, 200, "text/html; charset=utf-8", html.toString());
    }

    private static void suggest(HttpExchange exchange, Map<String, String> params) throws IOException {
        String query = params.getOrDefault("q", "");
        StringBuilder json = new StringBuilder("[").append(StubServers.quote(query)).append(",[");
        List<String[]> found = matches(query);
        for (int i = 0; i < Math.min(found.size(), SUGGESTIONS); i++) {
            json.append(i > 0 ? "," : "").append(StubServers.quote(found.get(i)[1].toLowerCase(Locale.ROOT)));
        }
        json.append("]]");
        StubServers.send(exchange, 200, "text/javascript; charset=utf-8", json.toString());
    }

    private static void watch(HttpExchange exchange, String[] video) throws IOException {
        String thumbnail = "https://i.ytimg.com/vi/" + video[0] + "/default.jpg";
        StubServers.send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>"
                + escape(video[1]) + " - YouTube</title><meta property=\"og:title\" content=\"" + escape(video[1])
                + "\"><meta property=\"og:image\" content=\"" + thumbnail + "\"></head><body><h1>" + escape(video[1])
                + "</h1><img src=\"" + thumbnail + "\"><span class=\"video-time\">" + video[2] + "</span></body></html>");
    }

    /**
     * A 120x90 JPEG in a colour drawn from the id, with a lighter band across it.
     */
    private static byte[] thumbnail(String id) throws IOException {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        int colour = id.hashCode() & 0x7f7f7f;
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, y / 30 == 1 ? colour | 0x808080 : colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
