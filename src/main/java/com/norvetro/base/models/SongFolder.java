package com.norvetro.base.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of music files: its path, name and the songs read from it.
 */
public class SongFolder {

    private String path;
    private String name;
    private List<Song> songs = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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
