/*
 * Holds one video stream's url, format and resolution; equalStats matches format and resolution
 * only, and equals also needs the same url.
 */
package com.norvetro.savefrom.engine.stream_info;

public class VideoStream {

    public int format = -1;
    public String resolution = "";
    public String url = "";

    public VideoStream(String url, int format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }

    public boolean equalStats(VideoStream cmp) {
        return format == cmp.format && resolution.equals(cmp.resolution);
    }

    public boolean equals(VideoStream obj) {
        return obj != null && equalStats(obj) && url.equals(obj.url);
    }
}
