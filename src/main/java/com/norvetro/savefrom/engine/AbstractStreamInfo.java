package com.norvetro.savefrom.engine;

// SKELETON: to be completed by the web search work
public abstract class AbstractStreamInfo {
    public String title;
    public String thumbnail_url;
    public String webpage_url;
}
