/*
 * Serializable record of one format with six independent fields behind plain getters and setters;
 * nothing here ties them together, so callers decide when file is set and when the flags are
 * raised.
 */
package com.norvetro.base;

import java.io.Serializable;

/**
 * One downloadable format: its type (mp4, mp3...), quality, url, and the local file path once it
 * is downloaded (null before).
 */
public class UrlContent implements Serializable {

    private String type;
    private String quality;
    private String url;
    /**
     * Readers treat null and empty alike as not downloaded: the view button in DialogHelper falls
     * back to url when TextUtils.isEmpty(file).
     */
    private String file;
    /**
     * Both flags start false until a setter raises them.
     */
    private boolean noSound;
    private boolean audio;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isNoSound() {
        return noSound;
    }

    public void setNoSound(boolean noSound) {
        this.noSound = noSound;
    }

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }
}
