package com.norvetro.savefrom.engine.search;

import com.norvetro.savefrom.engine.exceptions.ExtractionException;
import com.norvetro.savefrom.engine.stream_info.StreamPreviewInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the video site: fetches its results page and reads the videos listed on it.
 */
public class SearchEngine {

    private static final String SEARCH_URL = "https://www.youtube.com/results";

    /**
     * Page is zero-based here; the site counts pages from 1. A failed fetch (including an error
     * status) throws IOException.
     */
    public List<StreamPreviewInfo> search(String query, int page, String language) throws IOException, ExtractionException {
        String url = SEARCH_URL + "?search_query=" + URLEncoder.encode(query, "UTF-8")
                + "&page=" + (page + 1) + "&hl=" + URLEncoder.encode(language, "UTF-8");
        return readResults(Jsoup.connect(url).get());
    }

    /**
     * Reads every video of the result list. A page without the list, or a video without its link,
     * duration or thumbnail, is unreadable; a list without videos is an empty result.
     */
    List<StreamPreviewInfo> readResults(Document document) throws ExtractionException {
        Element section = document.selectFirst("ol.item-section");
        if (section == null) {
            throw new ExtractionException("no result list in " + document.location());
        }
        List<StreamPreviewInfo> list = new ArrayList<>();
        for (Element video : section.select("div.yt-lockup-video")) {
            Element link = video.selectFirst("h3.yt-lockup-title > a[href]");
            Element time = video.selectFirst("span.video-time");
            Element image = video.selectFirst("img[src]");
            if (link == null || time == null || image == null) {
                throw new ExtractionException("unreadable video in " + document.location());
            }
            StreamPreviewInfo info = new StreamPreviewInfo();
            info.title = link.text();
            info.webpage_url = link.absUrl("href");
            info.duration = time.text();
            info.thumbnail_url = image.absUrl("src");
            list.add(info);
        }
        return list;
    }
}
