package com.norvetro.base.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of music files: its path (patch), name and the songs read from it.
 */
public class SongFolder {

    private String patch;
    private String name;
    private List<Song> songs = new ArrayList<>();

    public String getPatch() {
        return patch;
    }

    public void setPatch(String patch) {
        this.patch = patch;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void addSong(Song song) {
        songs.add(song);
    }
}
