package com.norvetro.savefrom.data;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface HistoryDao {

    @Query("SELECT * FROM History ORDER BY id DESC")
    List<History> getAll();

    /**
     * The entry of this url, or null when it was never searched.
     */
    @Query("SELECT * FROM History WHERE url = :url LIMIT 1")
    History getItem(String url);

    @Insert
    void insert(History history);

    @Delete
    void delete(History history);
}
