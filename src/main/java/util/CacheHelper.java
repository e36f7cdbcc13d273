/*
 * Adds up the bytes under a folder and deletes a folder's contents, walking subfolders by
 * recursion, and turns a byte count into short text with one decimal place.
 */
package util;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and clears the app's cache folders.
 */
public class CacheHelper {
    public static CacheHelper instance;

    public long getFolderSize(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null for a plain file or for a folder that can't be listed; a plain
        // file then counts its own length, and anything else counts as zero.
        if (files == null) return folder.isFile() ? folder.length() : 0;
        long size = 0;
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** Deletes what the folder holds, and the folder itself when deleteSelf is set. */
    public void deleteFolder(String path, boolean deleteSelf) {
        File folder = new File(path);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) deleteFolder(f.getAbsolutePath(), true);
                else f.delete();
            }
        }
        if (deleteSelf) folder.delete();
    }

    /** E.g. 0 gives "0B", 1536 "1.5KB", 3145728 "3.0MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        // Starting at -1 works because bytes is at least 1024 here, so the loop divides at least
        // once and lands on KB or higher; sizes past TB stay in TB.
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f%s", size, units[unit]);
    }
}
