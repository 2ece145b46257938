/*
 * A Room database with the single History table. Room generates both the database and the
 * HistoryDao implementation.
 */
package com.norvetro.savefrom.data;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {History.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract HistoryDao getHistoryDao();
}
