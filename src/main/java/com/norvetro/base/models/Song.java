/*
 * Plain holder for one music file, filled either all at once by the six-argument constructor or
 * field by field after the empty one.
 */
package com.norvetro.base.models;

/**
 * A music file: its id, artist, file path, title, duration in ms and track number.
 */
public class Song {

    private long id;
    private String artistName;
    private String path;
    private String title;
    /**
     * Milliseconds in an int: the largest value, 2,147,483,647 ms, is about 596 hours, roughly
     * 24.8 days.
     */
    private int duration;
    private int trackNumber;

    /**
     * Leaves id, duration and trackNumber at 0 and the three strings null.
     */
    public Song() {
    }

    public Song(long id, String artistName, String path, String title, int duration, int trackNumber) {
        this.id = id;
        this.artistName = artistName;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.trackNumber = trackNumber;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
