/*
 * Turns a JSON response string into a ContentResult that holds a header with the thumbnail and
 * title, and one UrlContent for each entry of the "urls" array. Each entry's "id" becomes the URL.
 * Its free-text "label" is matched by substring to derive the quality, the container type and the
 * no-sound and audio-only flags. An "error" member or any parse failure gives null instead of a
 * partial result.
 */
package com.norvetro.base.classes;

import android.util.Log;

import com.norvetro.base.ContentResult;
import com.norvetro.base.HeaderContent;
import com.norvetro.base.UrlContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseUtil {

    /**
     * Returns null when the response has a non-null "error" member, or when any required key is
     * missing or has the wrong type, since every Throwable is caught below.
     */
    public static ContentResult getContentResult(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);

            // isNull is true both for an absent key and for JSON null, so only a present, non-null
            // error aborts.
            if (!jsonObject.isNull("error")) {
                return null;
            }
            Log.e("tr", "result " + result);
            ContentResult contentResult = new ContentResult();
            HeaderContent headerContent = new HeaderContent();
            headerContent.setImage(jsonObject.getString("thumbnail"));
            headerContent.setDescription(jsonObject.getString("title"));

            List<UrlContent> urlContentList = new ArrayList<>();
            JSONArray urlArray = jsonObject.getJSONArray("urls");
            for (int i = 0; i < urlArray.length(); i++) {
                JSONObject urlObj = urlArray.getJSONObject(i);
                UrlContent urlContent = new UrlContent();
                // The entry's "id" is stored as the URL, and each helper below inspects the same
                // label on its own.
                urlContent.setUrl(urlObj.getString("id"));
                urlContent.setQuality(getQuality(urlObj.getString("label")));
                urlContent.setType(getType(urlObj.getString("label")));
                urlContent.setNoSound(isNoSound(urlObj.getString("label")));
                urlContent.setAudio(isAudio(urlObj.getString("label")));
                urlContentList.add(urlContent);
            }

            contentResult.setHeaderContent(headerContent);
            contentResult.setUrlContents(urlContentList);
            return contentResult;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * A label that mentions "no video" marks an audio-only stream, and getType relies on this to
     * map webm audio.
     */
    private static boolean isAudio(String label) {
        return label.contains("no video");
    }

    private static boolean isNoSound(String label) {
        return label.contains("no sound");
    }

    /**
     * Checks run in a fixed order and the first match wins, so "lowest" must come before "low",
     * which it contains, and the bitrate numbers come after the resolutions. For example "128 kbps
     * webm no video" fails every earlier test and returns "128 kbps". "p" is the last catch-all,
     * and a label matching nothing is returned unchanged.
     */
    private static String getQuality(String label) {
        if (label.contains("HD")) {
            return "HD";
        }
        if (label.contains("lowest")) {
            return "lowest";
        }
        if (label.contains("low")) {
            return "low";
        }
        if (label.contains("mobile")) {
            return "mobile";
        }
        if (label.contains("SD")) {
            return "SD";
        }
        if (label.contains("1080p")) {
            return "1080p";
        }
        if (label.contains("720p")) {
            return "720p";
        }
        if (label.contains("480p")) {
            return "480p";
        }
        if (label.contains("360p")) {
            return "360p";
        }
        if (label.contains("240p")) {
            return "240p";
        }
        if (label.contains("144p")) {
            return "144p";
        }
        if (label.contains("160")) {
            return "160 kbps";
        }
        if (label.contains("128")) {
            return "128 kbps";
        }
        if (label.contains("70")) {
            return "70 kbps";
        }
        if (label.contains("50")) {
            return "50 kbps";
        }
        if (label.contains("p")) {
            return "p";
        }
        return label;
    }

    /**
     * Falls back to "mp4" when no known extension appears. An audio-only webm label such as "128
     * kbps webm no video" is reported as "mp3", while a webm label with video stays "webm".
     */
    private static String getType(String label) {
        if (label.contains("mp4")) {
            return "mp4";
        }
        if (label.contains("mp3")) {
            return "mp3";
        }
        if (!isAudio(label) && label.contains("webm")) {
            return "webm";
        }
        if (isAudio(label) && label.contains("webm")) {
            return "mp3";
        }
        if (label.contains("m4a")) {
            return "m4a";
        }
        if (label.contains("3gp")) {
            return "3gp";
        }
        if (label.contains("flv")) {
            return "flv";
        }
        return "mp4";
    }
}
