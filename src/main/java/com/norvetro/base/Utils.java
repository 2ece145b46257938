package com.norvetro.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class Utils {

    /**
     * The separate key app whose presence allows YouTube links in link search.
     */
    public static final String KEY_PACKAGE = "com.norvetro.savefrom.key";

    /**
     * Where a track of a play queue came from.
     */
    public enum IdType {
        NA(0),
        Folder(1);

        public final int mId;

        IdType(int id) {
            mId = id;
        }

        public static IdType getTypeById(int id) {
            for (IdType type : values()) {
                if (type.mId == id) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unrecognized id: " + id);
        }
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * A font from the app's assets, e.g. "pt_sans.ttf".
     */
    public static Typeface getFont(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), name);
    }

    public static boolean isYouTube(String url) {
        return url.contains("youtube.com") || url.contains("youtu.be");
    }

    /**
     * Whether the key app is installed on the device.
     */
    public static boolean isKeyInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(KEY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * ImageLoader options that show the given drawable while loading, for an empty uri and on
     * failure.
     */
    public static DisplayImageOptions getImageOptions(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * The folder downloads are saved to, created when missing.
     */
    public static File getBaseFolder(Context context) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SaveFrom");
        folder.mkdirs();
        return folder;
    }

    /**
     * The path of name_quality.type in the base folder.
     */
    public static String getLocalFileName(Context context, String name, String type, String quality) {
        return new File(getBaseFolder(context), name + "_" + quality + "." + type).getAbsolutePath();
    }

    /**
     * The path of name_quality.type in the base folder when that file exists, else null.
     */
    public static String getLocalFile(Context context, String name, String type, String quality) {
        String path = getLocalFileName(context, name, type, quality);
        return new File(path).exists() ? path : null;
    }
}
