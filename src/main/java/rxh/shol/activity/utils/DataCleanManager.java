/*
 * Empties the app's external cache directory when external storage is mounted. Subdirectory
 * contents are removed depth-first, and the top directory itself is kept.
 */
package rxh.shol.activity.utils;

import java.io.File;

import android.content.Context;
import android.os.Environment;

/**
 * 清除缓存
 */
public class DataCleanManager {

    /**
     * 删除外部存储上本应用缓存目录里的全部内容（/Android/data/包名/cache），目录本身保留
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A directory's contents are deleted first because File.delete fails on a non-empty
            // directory. Failed deletes are ignored.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
