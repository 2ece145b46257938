/*
 * Lists the files in one folder whose extensions appear in a given list, such as the video, audio
 * or image lists below. getMediaFiles passes the folder's direct entries through checkFileExt and
 * then sorts the matches twice: first by name, then in a stable pass that puts directories ahead
 * of files. Subfolders are not searched.
 */
package com.norvetro.savefrom;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderLoader {

    /**
     * Extensions are compared with the lowercased suffix after the last dot, so every entry must
     * be lowercase and written without the dot.
     */
    public static final String[] VIDEO_EXT = {"webm", "mp4", "3gp", "m4a", "flv"};
    public static final String[] AUDIO_EXT = {"mp3", "aac", "ogg", "wav"};
    public static final String[] IMAGE_EXT = {"jpg", "png", "gif", "jpeg"};

    public static List<File> getMediaFiles(final File dir, final String[] EXT) {

        final List<File> results = new ArrayList<>();
        // A path that is not a directory gives an empty list rather than an error.
        if (dir.isDirectory()) {
            final File[] listed = dir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(final File pathname) {
                            boolean bool = false;
                            if (pathname.isFile()) {
                                final String name = pathname.getName();
                                Log.e("tr", "file name " + name);
                                // Only regular files pass, and the .nomedia marker is rejected by
                                // name before its extension is checked.
                                if (!".nomedia".equals(name)) {
                                    if (checkFileExt(name, EXT)) {
                                        bool = true;
                                    }
                                }
                            }
                            return bool;
                        }

                    });
            // A folder that cannot be read lists as null, which also gives an empty list.
            final List<File> filesInFolder = listed == null ? new ArrayList<File>() : Arrays.asList(listed);
            Collections.sort(filesInFolder, new FilenameComparator());
            // Collections.sort is stable, so this pass keeps the name order within each group:
            // directories first, then files, each sorted by exact, case-sensitive name.
            Collections.sort(filesInFolder, new DirFirstComparator());
            results.addAll(filesInFolder);
        }
        return results;
    }

    private static boolean checkFileExt(String filename, String[] EXT) {
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        // Adding one turns the not-found result of -1 into 0, so a name with no dot fails the next
        // test. For "Clip.MP4" the dot is at 4, idx is 5 and ext becomes "mp4". A name ending in a
        // dot gives an empty extension, which matches nothing.
        int idx = filename.lastIndexOf(".") + 1;
        if (idx < 1) {
            return false;
        }
        String ext = filename.substring(idx).toLowerCase();
        for (String e : EXT) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    private static class DirFirstComparator implements Comparator<File> {
        @Override
        public int compare(final File file1, final File file2) {
            int result;
            if (file1.isDirectory() == file2.isDirectory()) {
                result = 0;
            } else if (file1.isDirectory() && !file2.isDirectory()) {
                result = -1;
            } else {
                result = 1;
            }
            return result;
        }
    }

    private static class FilenameComparator implements Comparator<File> {
        @Override
        public int compare(final File file1, final File file2) {
            return file1.getName().compareTo(file2.getName());
        }
    }
}
