package com.zenrilin.baselibs.utils;

import java.io.File;

/**
 * Size of a file or of a folder with everything in it.
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @param sizeType one of SIZETYPE_B, SIZETYPE_KB, SIZETYPE_MB, SIZETYPE_GB (1024 based)
     * @return the size in that unit; 0 for a missing path
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        long size = file.isDirectory() ? getFolderSize(file) : file.length();
        return formatFileSize(size, sizeType);
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024.0;
            case SIZETYPE_MB:
                return size / (1024.0 * 1024.0);
            case SIZETYPE_GB:
                return size / (1024.0 * 1024.0 * 1024.0);
            case SIZETYPE_B:
            default:
                return size;
        }
    }
}
