/*
 * Compresses images with the Luban library, either one path or the paths of a list of LocalMedia
 * items, and hands each result to a callback as an absolute file path. Luban is told to leave
 * files under 100 KB uncompressed, and launch() starts the work, with results arriving through the
 * listener rather than as return values. NewCompressListener identifies an image by its source
 * path, CompressListener by its position.
 */
package com.zenrilin.baselibs.utils;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnNewCompressListener;

/**
 * 图片压缩
 */

public class CompressImgUtil {
    /**
     * 单张压缩
     *
     * @param context
     * @param path
     * @param compressListener
     */
    public static void compress(Context context, String path, final NewCompressListener compressListener) {
        // onStart is ignored; only success and error reach the caller's listener, and nothing is
        // reported when the listener is null.
        Luban.with(context)
                .load(path)
                // 忽略小于100KB的图片不压缩
                .ignoreBy(100)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String src, File compressFile) {
                        if (compressListener != null) {
                            // The compressed File is converted to an absolute path string, so
                            // callers receive paths, not File objects.
                            compressListener.onSuccess(src, compressFile.getAbsolutePath());
                        }

                    }

                    @Override
                    public void onError(String src, Throwable e) {
                        if (compressListener != null) {
                            // The throwable is passed on with the source path on failure.
                            compressListener.onError(src, e);
                        }
                    }

                }).launch();
    }

    /**
     * 列表正常压缩
     *
     * @param context
     * @param list
     * @param compressListener
     */
    public static void compressList(Context context, List<LocalMedia> list, final CompressListener compressListener) {

        // A null or empty list returns without starting compression or calling any callback.
        if (null == list || list.size() == 0) return;
        List<String> paths = new ArrayList<>();
        // Null entries are skipped, so the index Luban reports counts positions in paths, not in
        // list; with list [a, null, b], b is reported at index 1.
        for (LocalMedia localMedia : list) {
            if (null != localMedia) {
                paths.add(localMedia.getPath());
            }
        }
        Luban.with(context)
                .load(paths)
                // 忽略小于100KB的图片不压缩
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int index, File compressFile) {
                        if (compressListener != null) {
                            compressListener.onSuccess(index, compressFile.getAbsolutePath());
                        }

                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        if (compressListener != null) {
                            compressListener.onError(index, e);
                        }
                    }

                }).launch();
    }

    /**
     * 压缩回调
     */
    public interface CompressListener {

        /**
         * index is the position among the non-null items that compressList passed to Luban.
         */
        void onSuccess(int index, String compressFile);

        void onError(int index, Throwable e);

    }

    public interface NewCompressListener {

        /**
         * old is the source path exactly as it was given to compress.
         */
        void onSuccess(String old, String compressFile);

        void onError(String old, Throwable e);

    }
}
