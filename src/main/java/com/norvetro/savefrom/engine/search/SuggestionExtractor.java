/*
 * Builds the suggestion request from the typed text and the language, fetches the raw reply body
 * and returns the strings in its second element, in the order they were sent.
 */
package com.norvetro.savefrom.engine.search;

import com.norvetro.savefrom.engine.exceptions.ExtractionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the video site's suggestion service for completions of the typed text.
 */
public class SuggestionExtractor {

    private static final String SUGGEST_URL = "https://suggestqueries.google.com/complete/search?client=firefox&ds=yt";

    /**
     * The service answers a JSON array [query, [suggestion, ...]]; anything else is unreadable.
     */
    public List<String> suggestionList(String query, String language) throws IOException, ExtractionException {
        String url = SUGGEST_URL + "&hl=" + URLEncoder.encode(language, "UTF-8") + "&q=" + URLEncoder.encode(query, "UTF-8");
        // ignoreContentType is needed because the reply is JSON. Without it, Jsoup rejects a
        // content type that is not HTML or XML.
        String body = Jsoup.connect(url).ignoreContentType(true).execute().body();
        List<String> list = new ArrayList<>();
        try {
            // For example, the body ["cat",["cat videos","cats"]] gives the list [cat videos,
            // cats]. An empty inner array gives an empty list.
            JSONArray suggestions = new JSONArray(body).getJSONArray(1);
            for (int i = 0; i < suggestions.length(); i++) {
                list.add(suggestions.getString(i));
            }
        } catch (JSONException e) {
            throw new ExtractionException("unreadable suggestions: " + e.getMessage());
        }
        return list;
    }
}
