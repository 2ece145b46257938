/*
 * Reads audio tracks from the device's external media store and from files on disk, and builds
 * Song and SongFolder objects from them. makeSongCursor is the single query point. It restricts
 * results to music with a non-empty title and fixes a nine-column projection whose positions (0
 * id, 1 title, 2 artist, 4 duration, 5 track, 8 file path) the readers access by index. Store rows
 * are enriched by opening each file and reading its embedded tags through getSongForMetadata. Each
 * reader that walks a cursor closes it before returning.
 */
package com.norvetro.base.classes;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.norvetro.base.models.Song;
import com.norvetro.base.models.SongFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SongLoader {

    /**
     * Builds one Song for each row whose file yields a result from getSongForMetadata, and skips
     * rows where it returns null. A null or empty cursor gives an empty list, and the cursor is
     * closed in every case.
     */
    public static ArrayList<Song> getSongsForCursor(Cursor cursor) {

        ArrayList<Song> songList = new ArrayList<>();
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                long id = cursor.getLong(0);
                String title = cursor.getString(1);
                String artist = cursor.getString(2);
                String path = cursor.getString(8);
                final Song songForMetadata = getSongForMetadata(new File(path));

                if (songForMetadata != null) {
                    songForMetadata.setId(id);
                    songForMetadata.setPath(path);

                    // The store's artist and title fill in only where the file's tags left the
                    // field empty.
                    if (TextUtils.isEmpty(songForMetadata.getArtistName())) {
                        songForMetadata.setArtistName(artist);
                    }
                    if (TextUtils.isEmpty(songForMetadata.getTitle())) {
                        songForMetadata.setTitle(title);
                    }

                    // The id kept on the song is its hashCode, which replaces the store id set
                    // above.
                    songForMetadata.setId(songForMetadata.hashCode());
                    songList.add(songForMetadata);
                }
            } while (cursor.moveToNext());
        }

        if (cursor!=null){
            cursor.close();
        }
        return songList;
    }

    /**
     * Reads only the first row. A null or empty cursor gives a Song built with the no-argument
     * constructor.
     */
    public static Song getSongForCursor(Cursor cursor) {
        Song song = new Song();
        if ((cursor != null) && (cursor.moveToFirst())) {
            long id = cursor.getLong(0);
            String title = cursor.getString(1);
            int duration = cursor.getInt(4);
            int trackNumber = cursor.getInt(5);
            String artist = cursor.getString(2);
            String data = cursor.getString(8);
            song = new Song(id, artist, data, title, duration, trackNumber);
        }

        if (cursor!=null){
            cursor.close();
        }
        return song;
    }

    /**
     * Produces one SongFolder for each distinct parent directory of the store's music files, in
     * first-seen order, without loading any songs into them. For "/storage/Music/a.mp3" the path
     * is "/storage/Music" and the name is "Music".
     */
    public static List<SongFolder> loadSongFolders(Context context) {
        final List<SongFolder> songFolders = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        Cursor cursor = makeSongCursor(context, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                final String path = cursor.getString(8);
                File file = new File(path);
                String parentFile = file.getParent();
                // Duplicate detection is a linear List lookup on each row, so the cost grows with
                // rows times folders.
                if (!stringList.contains(parentFile)) {
                    stringList.add(parentFile);
                    SongFolder songFolder = new SongFolder();
                    songFolder.setPath(parentFile);
                    songFolder.setName(parentFile.substring(parentFile.lastIndexOf("/")+1));
                    songFolders.add(songFolder);
                }
            } while (cursor.moveToNext());
        }

        if (cursor!=null){
            cursor.close();
        }
        return songFolders;
    }


    /**
     * Fills the given folder with a Song for each direct child file that getSongForMetadata
     * accepts. Subdirectories cannot be opened as streams, so they give null and are skipped. A
     * path that is not a directory adds nothing.
     */
    public static void getAllSongsFolder(SongFolder songFolder) {
        String path = songFolder.getPath();
        File f = new File(path);
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // A folder that cannot be listed gives null, and so no songs.
            for (int i = 0; files != null && i < files.length; i++) {
                File file = files[i];
                final Song songForMetadata = getSongForMetadata(file);
                if (songForMetadata != null) {
                    songFolder.addSong(songForMetadata);
                }
            }
        }
    }

    /**
     * Always sets the absolute path, then reads the artist, title and duration from the file's
     * tags. An empty artist falls back to "<unknown>", and an empty title falls back to the file
     * name without its extension, so "track.mp3" gives "track". Returns null when the file cannot
     * be opened or read.
     */
    public static Song getSongForMetadata(File file) {
        FileInputStream inputStream = null;
        MediaMetadataRetriever metadataRetriever = null;
        String artist;
        String title;
        Song song = new Song();
        song.setPath(file.getAbsolutePath());
        try {
            inputStream = new FileInputStream(file);
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(inputStream.getFD());
            artist = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            title = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            // A missing duration makes parseInt throw NumberFormatException, which lands in the
            // RuntimeException branch below.
            song.setDuration(Integer.parseInt(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            song.setArtistName(artist);
            song.setTitle(title);

            if (TextUtils.isEmpty(artist)) {
                song.setArtistName("<unknown>");
            }
            if (TextUtils.isEmpty(title)) {
                song.setTitle(file.getName().substring(0, file.getName().lastIndexOf(".")));
            }
        } catch (RuntimeException e) {
            if (!file.getName().contains(".")) {
                return null;
            }
            song.setTitle(file.getName().substring(0, file.getName().lastIndexOf(".")));
            song.setArtistName("<unknown>");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream and the retriever are let go on every path, so a scan keeps no file open.
            try {
                if (inputStream != null) inputStream.close();
                if (metadataRetriever != null) metadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return song;
    }

    /**
     * The selection is built by string concatenation, which works because id is a long. Since the
     * result comes from getSongForCursor, an unknown id gives a default Song.
     */
    public static Song getSongForID(Context context, long id) {
        Cursor cursor = makeSongCursor(context, MediaStore.Audio.AudioColumns._ID + "=" + id, null);
        return getSongForCursor(cursor);
    }

    /**
     * First collects titles that start with the term. If there are fewer than limit, it adds
     * titles where the term follows at least one character, because "_" in LIKE needs one
     * character before it. With limit 5, 3 prefix hits and 4 inner hits, 7 songs are found and the
     * first 5 are returned as a subList view.
     */
    public static List<Song> searchSongs(Context context, String searchString, int limit) {
        Cursor cursor = makeSongCursor(context, MediaStore.Audio.AudioColumns.TITLE + " LIKE ?", new String[]{searchString + "%"});
        List<Song> songList = getSongsForCursor(cursor);

        if (songList.size() < limit) {
            cursor = makeSongCursor(context, MediaStore.Audio.AudioColumns.TITLE + " LIKE ?", new String[]{"%_" + searchString + "%"});
            songList.addAll(getSongsForCursor(cursor));
        }
        if (songList.size() >= limit) {
            return songList.subList(0, limit);
        }

        return songList;
    }

    /**
     * Public entry that uses an empty sort order. The caller owns the returned cursor and must
     * close it.
     */
    public static Cursor makeSongCursor(Context context, String selection, String[] selectionArgs) {
        return makeSongCursor(context, selection, selectionArgs, "");
    }

    private static Cursor makeSongCursor(Context context, String selection, String[] selectionArgs, String sortOrder) {
        // Caller selections are appended with AND to this base filter of music rows with a
        // non-empty title.
        String selectionStatement = "is_music=1 AND title != ''";
        if (!TextUtils.isEmpty(selection)) {
            selectionStatement = selectionStatement + " AND " + selection;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // This column order is the index contract for the readers above, and reordering it shifts
        // getString(8) and the other positional reads.
        String[] projection = new String[]{BaseColumns._ID,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.TRACK,
                MediaStore.Audio.AudioColumns.ARTIST_ID,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.Media.DATA};

        // ContentResolver.query may return null, and each reader above checks for it.
        return contentResolver.query(uri, projection, selectionStatement, selectionArgs, sortOrder);
    }
}
