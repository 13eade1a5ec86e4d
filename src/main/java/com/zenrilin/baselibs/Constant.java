package com.zenrilin.baselibs;

import android.content.Context;

import java.io.File;

/**
 * Shared constants of the base library.
 */
public class Constant {
    /**
     * Folder for downloaded gift effect files (svga and zip). Set by BaseLibs.init under the app's
     * external files folder, or its internal files folder when external storage is missing.
     */
    public static File SVGA_DIR;

    static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        SVGA_DIR = new File(base, "svga");
        if (!SVGA_DIR.exists()) {
            SVGA_DIR.mkdirs();
        }
    }
}
