/*
 * Replacement for the video pages whose links are shared to link search (host video.example.com).
 * /watch/<name> is an HTML page of the small catalogue below: its title, a thumbnail and the media
 * links it holds (the files are served by FileHost on files.example.com); "notes" holds no media.
 * /thumb/<name>.png is the page's thumbnail, drawn as a small PNG.
 */
package com.norvetro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class PageSite implements HttpHandler {

    private static final String FILES = "https://files.example.com/media/";

    /** Page name -> title, then pairs of (file name, quality label) of its media links. */
    private static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("clip", new String[]{"Mountain clip", "clip-720p.mp4", "720p", "clip-360p.mp4", "360p", "clip.mp3", "128 kbps"});
        PAGES.put("song", new String[]{"Mountain clip soundtrack", "clip.mp3", "128 kbps"});
        PAGES.put("notes", new String[]{"Notes about the mountain trip"});
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.png$", "");
        String[] page = PAGES.get(name);
        if (page != null && path.equals("/thumb/" + name + ".png")) {
            StubServers.send(exchange, 200, "image/png", thumbnail(name));
        } else if (page != null && path.equals("/watch/" + name)) {
            StubServers.send(exchange, 200, "text/html; charset=utf-8", html(name, page));
        } else {
            StubServers.send(exchange, 404, "text/html", "<html><body>Page not found</body></html>");
        }
    }

    private static String html(String name, String[] page) {
        StringBuilder body = new StringBuilder();
        StringBuilder downloads = new StringBuilder();
        for (int i = 1; i + 1 < page.length; i += 2) {
            String href = FILES + page[i];
            if (page[i].endsWith(".mp3")) {
                downloads.append("<li><a href=\"").append(href).append("\">Audio ").append(page[i + 1]).append("</a></li>");
            } else {
                body.append("<source src=\"").append(href).append("\" type=\"video/mp4\" label=\"").append(page[i + 1]).append("\">");
            }
        }
        if (body.length() > 0) {
            body.insert(0, "<video controls poster=\"/thumb/" + name + ".png\">").append("</video>");
        }
        if (downloads.length() > 0) {
            body.append("<ul>").append(downloads).append("</ul>");
        }
        return "<!DOCTYPE html><html><head><title>" + page[0] + "</title>"
                + "<meta property=\"og:title\" content=\"" + page[0] + "\">"
                + "<meta property=\"og:image\" content=\"https://video.example.com/thumb/" + name + ".png\">"
                + "</head><body><h1>" + page[0] + "</h1>" + body
                + "<p><a href=\"/watch/notes\">Notes</a></p></body></html>";
    }

    private static byte[] thumbnail(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
