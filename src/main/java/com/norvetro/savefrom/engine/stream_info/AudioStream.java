/*
 * Holds one audio stream's url with its format, bandwidth and sampling rate; equalStats compares
 * only the three numbers, while equals also needs the same url.
 */
package com.norvetro.savefrom.engine.stream_info;

public class AudioStream{

    public int bandwidth = -1;
    public int format = -1;
    public int sampling_rate = -1;
    public String url = "";

    public AudioStream(String url, int format, int bandwidth, int sampling_rate) {
        this.url = url;
        this.format = format;
        this.bandwidth = bandwidth;
        this.sampling_rate = sampling_rate;
    }

    /**
     * cmp must be non-null; the url is ignored here.
     */
    public boolean equalStats(AudioStream cmp) {
        return format == cmp.format && bandwidth == cmp.bandwidth && sampling_rate == cmp.sampling_rate;
    }

    public boolean equals(AudioStream obj) {
        return obj != null && equalStats(obj) && url.equals(obj.url);
    }
}
