package com.norvetro.savefrom.engine;

/**
 * What the video site tells about one video: its title, its thumbnail and the page it plays on.
 */
public abstract class AbstractStreamInfo {
    public String title;
    public String thumbnail_url;
    public String webpage_url;
}
