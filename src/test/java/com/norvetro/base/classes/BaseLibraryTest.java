/*
 * Tests song loading against a media store served by a local ContentProvider, plus a Parcel round
 * trip of MusicPlaybackTrack and FolderLoader's audio filter. Every song file is a real temporary
 * file holding four junk bytes, so no tags can be read from it. ROWS is static because Robolectric
 * creates the provider itself, so the test can only reach its data through a shared field. Each
 * test that uses ROWS clears it first.
 */
package com.norvetro.base.classes;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;

import com.norvetro.base.Utils;
import com.norvetro.base.helpers.MusicPlaybackTrack;
import com.norvetro.base.models.Song;
import com.norvetro.base.models.SongFolder;
import com.norvetro.savefrom.FolderLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each row must have as many values as the caller's projection has columns, or
     * MatrixCursor.addRow throws.
     */
    static final List<Object[]> ROWS = new ArrayList<>();

    /** The device's media store: answers SongLoader's projection with ROWS. */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection, arguments and sort order, and returns every row in ROWS in
         * the order it was added.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) cursor.addRow(row);
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private File file(String path) throws IOException {
        File file = new File(tmp.getRoot(), path);
        // Creates the parent folders first so nested paths such as "Rock/track.mp3" can be
        // written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) { out.write("junk".getBytes()); }
        return file;
    }

    private void row(long id, String title, File file) {
        ROWS.add(new Object[]{id, title, "Artist", "Album", 1000, 1, 2, 3, file.getPath()});
    }

    @Test
    public void songLoaderListsMediaStoreSongsAndFoldersAndReadsFilesByName() throws IOException {
        ROWS.clear();
        // Registering under the "media" authority routes media store queries to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        File rock = file("Rock/track.mp3");
        row(1, "Track", rock);
        // This row points at a file that is never created.
        row(2, "Gone", new File(rock.getParent(), "gone.mp3"));
        row(3, "Tune", file("Jazz/tune.mp3"));
        // A file that is on disk but not in the store. It has no extension.
        file("Rock/notes");

        List<Song> songs = SongLoader.getSongsForCursor(SongLoader.makeSongCursor(RuntimeEnvironment.getApplication(), null, null));
        // Three rows give two songs, because the row whose file does not exist is dropped.
        assertEquals(2, songs.size());
        assertEquals(rock.getPath(), songs.get(0).getPath());
        // The expected title is "tune", the file name without its extension, not the store's
        // "Tune".
        assertEquals("tune", songs.get(1).getTitle());

        List<SongFolder> folders = SongLoader.loadSongFolders(RuntimeEnvironment.getApplication());
        assertEquals(2, folders.size());
        assertEquals("Rock", folders.get(0).getName());
        // Rock comes before Jazz, which is not alphabetical. It matches the order of the rows.
        assertEquals("Jazz", folders.get(1).getName());

        SongLoader.getAllSongsFolder(folders.get(0));
        // The folder holds only track.mp3: gone.mp3 does not exist, and notes is not in the
        // expected list.
        assertEquals(1, folders.get(0).getSongs().size());
        assertEquals("track", folders.get(0).getSongs().get(0).getTitle());
        // The title comes from the file name, and the artist falls back to "<unknown>" because the
        // junk bytes carry no tags.
        assertEquals("<unknown>", folders.get(0).getSongs().get(0).getArtistName());

        // Reading a file's tags leaves it closed again.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) SongLoader.getSongForMetadata(rock);
        // Counts open file descriptors through /proc/self/fd, which exists on Linux. The margin of
        // 25 over 50 reads allows for unrelated descriptors while still catching one leak per
        // read.
        assertTrue(new File("/proc/self/fd").list().length < open + 25);
    }

    @Test
    public void trackSurvivesParcelAndFolderLoaderKeepsMediaFiles() throws IOException {
        MusicPlaybackTrack track = new MusicPlaybackTrack(7, "/music/a.mp3", 3, Utils.IdType.Folder, 2);
        Parcel parcel = Parcel.obtain();
        track.writeToParcel(parcel, 0);
        // The read position must be rewound after writing, or createFromParcel would read past the
        // written data.
        parcel.setDataPosition(0);
        MusicPlaybackTrack copy = MusicPlaybackTrack.CREATOR.createFromParcel(parcel);
        // Relies on MusicPlaybackTrack's equals comparing the fields written to the parcel.
        assertEquals(track, copy);
        assertEquals("/music/a.mp3", copy.mUrl);

        // Covers a lower-case and an upper-case audio extension, a hidden .nomedia file, a text
        // file, a file with no extension and a directory named "dir.mp3".
        for (String name : new String[]{"b.mp3", "A.OGG", ".nomedia", "c.txt", "noext", "dir.mp3/x"}) file(name);
        // Only the two audio files are expected. Because the comparison is on Lists, the order
        // A.OGG before b.mp3 is also checked.
        assertEquals(Arrays.asList(new File(tmp.getRoot(), "A.OGG"), new File(tmp.getRoot(), "b.mp3")),
                FolderLoader.getMediaFiles(tmp.getRoot(), FolderLoader.AUDIO_EXT));
    }
}
