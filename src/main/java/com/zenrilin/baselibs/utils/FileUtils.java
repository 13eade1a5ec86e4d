package com.zenrilin.baselibs.utils;

import android.content.Context;

import com.zenrilin.baselibs.ApplicationManager;

import java.io.File;

/**
 * The app's working folders: the external files folder, or the internal files folder when there
 * is no external storage.
 */
public class FileUtils {

    /**
     * The base folder without a trailing separator.
     */
    public static String getBasePath(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return base.getAbsolutePath();
    }

    /**
     * The base folder of the application, ending with a separator.
     */
    public static String getBaseFolder() {
        return getBasePath(ApplicationManager.getContext()) + File.separator;
    }

    /**
     * The path of file name in the sub folder dir of the base folder (dir ends with a separator,
     * e.g. "record/"). The sub folder is created; the file is not.
     */
    public static String getPath(String dir, String name) {
        File folder = new File(getBaseFolder() + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name).getAbsolutePath();
    }
}
