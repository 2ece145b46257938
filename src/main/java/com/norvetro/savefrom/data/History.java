/*
 * A Room row for one searched link: a generated id and its url.
 */
package com.norvetro.savefrom.data;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A link searched in link search.
 */
@Entity
public class History {

    /**
     * When a row is inserted with id 0, Room assigns the next id. HistoryDao.getAll sorts on this
     * id, newest first.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
