/*
 * Caches gift animation assets under Constant.SVGA_DIR and hands them to an
 * EffectGiftAnimListener. A gift has either an SVGA file or a zip of frame images. The SVGA file
 * is stored under its md5 as the file name. The zip is downloaded as md5.zip, extracted into a
 * temporary directory named by the Base64 of the md5, and that directory is then renamed to the
 * md5. The create*Task helpers return null on a cache hit, so callers queue only real downloads,
 * and the download callbacks then unzip or parse the result. loadAnimation and loadFrameFile read
 * the cache back, reporting an SVGAVideoEntity, a sorted frame list with a per-frame delay, or
 * onEffectError.
 */
package com.dalretec.modellib.util;

import android.text.TextUtils;
import android.util.Base64;

import com.zenrilin.baselibs.Constant;
import com.download.okdownload.DownloadTask;
import com.download.okdownload.SimpleDownLoadListener;
import com.download.okdownload.core.cause.EndCause;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.dalretec.modellib.net.resp.BaseRespFlowableObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EffectGiftAnimUtil {
    public static void initGiftCache() {
    }


    /**
     * Fetches the gift shop list and prefetches each gift's asset; onError does nothing, so a
     * failed request leaves the cache as it is.
     */
    public static void newGetGiftCache() {
        GiftBiz.giftShop(false, 1)
                .subscribe(new BaseRespFlowableObserver<List<Gift>>() {
                    @Override
                    public void onNext(List<Gift> giftModelListResp) {
                        super.onNext(giftModelListResp);
                        downloadEffectGift(giftModelListResp);
                    }

                    @Override
                    public void onError(String message) {

                    }
                });

    }

    /**
     * 下载整套特效礼物
     *
     * @param giftList
     */

    public static void downloadEffectGift(List<Gift> giftList) {
        if(giftList!=null){
            DownloadTask task = null;
            // A null list does nothing; otherwise at most one task per gift is collected and all
            // are queued together below.
            List<DownloadTask> downloadTaskList = new ArrayList<>();
            for (int i = 0; i < giftList.size(); i++) {
                Gift gift = giftList.get(i);
                task = null;
                // 判断余额是否充足
                if (PayBiz.getMyAccount().realmGet$gold() < gift.realmGet$price()) {
                    task = null;
                } else {
                    // The SVGA asset wins when a gift has both kinds; each kind needs both its url
                    // and its md5 non-empty.
                    if (!TextUtils.isEmpty(gift.realmGet$special_zip_md5()) && !TextUtils.isEmpty(gift.realmGet$special_zip())) {
                        task = createSvgaTask(gift.realmGet$special_zip_md5(), gift.realmGet$special_zip());
                    } else if (!TextUtils.isEmpty(gift.realmGet$frame_zip()) && !TextUtils.isEmpty(gift.realmGet$frame_zip_md5())) {
                        task = createZipTask(gift.realmGet$frame_zip_md5(), gift.realmGet$frame_zip());
                    }
                }

                // A null task means the asset is already cached, an extraction of a stored zip was
                // just started, or the gift has no asset.
                if (task != null) {
                    downloadTaskList.add(task);
                }
            }
            // All tasks go out in one batch; taskEnd runs once per finished task.
            DownloadTask.enqueue(downloadTaskList.toArray(new DownloadTask[downloadTaskList.size()]),
                    new SimpleDownLoadListener() {
                        @Override
                        public void taskEnd(DownloadTask task, EndCause cause, Exception e) {
                            String filName = task.getFilename();
                            if (EndCause.COMPLETED == cause) {
                                // Frame zips are saved as md5.zip, while SVGA files are saved
                                // under the bare md5 name, so a finished SVGA download skips this
                                // branch unless that name itself ends in .zip.
                                if (!TextUtils.isEmpty(filName) && filName.endsWith(".zip")) {
                                    File zipFile = new File(Constant.SVGA_DIR, filName);
                                    if (zipFile.exists()) {
                                        // Strips the extension to get the md5 back, e.g.
                                        // "ab12.zip" gives "ab12", which becomes the frame
                                        // directory name.
                                        String md5 = filName.substring(0, filName.lastIndexOf("."));
                                        // Extraction runs on a new thread, off the download
                                        // callback.
                                        unZip(zipFile, md5);
                                    }
                                }
                            }
                        }
                    });
        }

    }
    /**
     * Gets one gift's animation to the listener, downloading first only when needed; on a cache
     * hit no task is made and the cached asset is loaded at once, otherwise the listener is
     * reached from the download callback below.
     */
    public static void downLoadGiftMsg(GiftModel gift, SVGAParser svgaParser, EffectGiftAnimListener listener) {
        if(gift!=null){
            DownloadTask task = null;
            List<DownloadTask> taskList = new ArrayList<>();
            if (!TextUtils.isEmpty(gift.special_zip_md5) && !TextUtils.isEmpty(gift.special_zip)) {
                task = createSvgaTask(gift.special_zip_md5, gift.special_zip);
            } else if (!TextUtils.isEmpty(gift.frame_zip) && !TextUtils.isEmpty(gift.frame_zip_md5)) {
                task = createZipTask(gift.frame_zip_md5, gift.frame_zip);
            }
            if (task != null) {
                taskList.add(task);
            } else if (!TextUtils.isEmpty(gift.special_zip_md5) && !TextUtils.isEmpty(gift.special_zip)) {
                loadAnimation(svgaParser, gift.special_zip, gift.special_zip_md5, listener);
            } else {
                loadFrameFile(gift.frame_zip_md5, gift.frame_num, listener);
            }

            // The array is empty when nothing needs downloading.
            DownloadTask.enqueue(taskList.toArray(new DownloadTask[taskList.size()]),
                    new SimpleDownLoadListener() {
                        @Override
                        public void taskEnd(DownloadTask task, EndCause cause, Exception e) {
                            String filName = task.getFilename();
                            if (EndCause.COMPLETED == cause) {
                                if (!TextUtils.isEmpty(filName) && filName.endsWith(".zip")) {
                                    File zipFile = new File(Constant.SVGA_DIR, filName);
                                    if (zipFile.exists()) {
                                        String md5 = filName.substring(0, filName.lastIndexOf("."));
                                        // Runs the extraction inline instead of through unZip, so
                                        // the md5 directory exists before loadFrameFile reads it
                                        // on the next line.
                                        unZipRunnable(zipFile, md5).run();
                                    }
                                    // Called even when the zip is missing; loadFrameFile then
                                    // reports whatever the md5 directory holds, or onEffectError.
                                    loadFrameFile(gift.frame_zip_md5, gift.frame_num, listener);
                                } else {
                                    // A non-zip download is the SVGA file; its filename is the md5
                                    // cache name that loadAnimation opens.
                                    loadAnimation(svgaParser, task.getUrl(), task.getFilename(), listener);
                                }

                            }
                        }
                    });
        }

    }




    /**
     * Returns null when the frames are already usable, meaning the md5 directory exists and can be
     * listed (even if empty). It also returns null when md5.zip is on disk, starting a background
     * extraction instead of downloading again.
     */
    private static DownloadTask createZipTask(String md5, String url) {
        DownloadTask task;
        File svgaDir = new File(Constant.SVGA_DIR, md5);
        if (svgaDir.exists()) {
            if (svgaDir.isDirectory() && svgaDir.listFiles() != null) {
                return null;
            }
        }
        File filLocal = new File(Constant.SVGA_DIR, md5 + ".zip");
        if (filLocal.exists()) {
            unZip(filLocal, md5);
            return null;
        }
        // Single connection, no preallocation, any network, callbacks not posted to the UI thread;
        // 4 KB read, 16 KB flush and 64 KB sync buffers, synced every 2000 ms.
        task = new DownloadTask.Builder(url, Constant.SVGA_DIR)
                .setFilename(md5 + ".zip")
                .setConnectionCount(1)
                .setPreAllocateLength(false)
                .setWifiRequired(false)
                .setAutoCallbackToUIThread(false)
                .setPriority(0)
                .setReadBufferSize(4096).setFlushBufferSize(16384).setSyncBufferSize(65536).setSyncBufferIntervalMillis(2000).build();
        return task;
    }

    /**
     * Same download settings as createZipTask, but the file keeps fileName with no extension, and
     * any existing file counts as cached whatever its contents.
     */
    private static DownloadTask createSvgaTask(String fileName, String url) {
        DownloadTask task;
        File filLocal = new File(Constant.SVGA_DIR, fileName);
        if (filLocal.exists()) {
            return null;
        }

        task = new DownloadTask.Builder(url, Constant.SVGA_DIR)
                .setFilename(fileName)
                .setConnectionCount(1)
                .setPreAllocateLength(false)
                .setWifiRequired(false)
                .setAutoCallbackToUIThread(false)
                .setPriority(0)
                .setReadBufferSize(4096).setFlushBufferSize(16384).setSyncBufferSize(65536).setSyncBufferIntervalMillis(2000).build();
        return task;
    }


    /**
     * 动画地址
     *
     */
    public static void loadAnimUrl(SVGAParser parser, String url, String frame_zip_md5, EffectGiftAnimListener listener) {

        // Re-fetches an SVGA into the cache after its cached copy failed to parse; the listener is
        // used only for the two error cases, since downloadSvgaFile takes no listener and only
        // parses the new file.
        if (TextUtils.isEmpty(url)) {
            listener.onEffectError();
            return;
        }

        if (TextUtils.isEmpty(frame_zip_md5)) {
            if (listener != null) {
                listener.onEffectError();
            }
            return;
        }
        // Creates only one missing directory level with mkdir; the download itself writes the
        // file.
        File filLocal = new File(Constant.SVGA_DIR, frame_zip_md5);
        if (!filLocal.getParentFile().exists()) {
            filLocal.getParentFile().mkdir();
        }
        // 下载文件
        downloadSvgaFile(frame_zip_md5, url, parser);
    }


    /**
     * 动画地址
     *
     */
    public static void loadAnimation(SVGAParser svgaParser, String url, String finalCacheMd, EffectGiftAnimListener animListener) {

        // Errors here only when both are empty; with one of them set the method goes on to the
        // file check below.
        if (TextUtils.isEmpty(finalCacheMd) && TextUtils.isEmpty(url)) {
            if (animListener != null) {
                animListener.onEffectError();
            }
            return;
        }

        // The cache file name is the md5 itself, as written by createSvgaTask.
        File file = new File(Constant.SVGA_DIR, finalCacheMd);
        if (!file.exists()) {
            if (animListener != null) {
                animListener.onEffectError();
            }
            return;
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            svgaParser.parse(fis, file.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (animListener != null) {
                        animListener.onSVGAnimSuccess(svgaVideoEntity);
                    }
                }

                // For a file that fails to parse, deletes it, reports the error at once, then
                // starts a fresh download; the listener is not called again when that download
                // ends.
                @Override
                public void onError() {
                    if (file.exists()) {
                        file.delete();
                    }
                    if (animListener != null) {
                        animListener.onEffectError();
                    }
                    loadAnimUrl(svgaParser, url, finalCacheMd, animListener);
                }
            }, true);
        } catch (Exception e) {
            // A failure to open the stream is only logged, and the listener gets no callback in
            // that case.
            e.printStackTrace();
        }
    }


    /**
     * Delivers the frames from SVGA_DIR/dirName, where dirName is the md5 the zip was extracted
     * under; with no listener nothing is done at all.
     */
    public static void loadFrameFile(String dirName, String num, final EffectGiftAnimListener listener) {
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(dirName)) {
            listener.onEffectError();
            return;
        }
        if (getAnimFiles(dirName, num, listener)) {
            return;
        }
        listener.onEffectError();

    }

    private static boolean getAnimFiles(String dirName, String num, final EffectGiftAnimListener listener) {

        // Same location as new File(Constant.SVGA_DIR, dirName).
        File pFile = new File(String.format("%s/%s", Constant.SVGA_DIR.getAbsolutePath(), dirName));
        if (pFile.exists()) {
            int speed = 200;
            if (!TextUtils.isEmpty(num)) {
                // num is frames per second and speed is milliseconds per frame with integer
                // division, e.g. "25" gives 40 ms and "30" gives 33 ms; an empty num gives 200 ms.
                // num must parse as a positive int, since "0" or non-numeric text throws here.
                speed = 1000 / Integer.parseInt(num);
            }
            File[] files = pFile.listFiles();
            if (files != null && files.length != 0) {
                // Arrays.asList wraps the array, so the sort below reorders it in place.
                List<File> fileList = Arrays.asList(files);
                sortFileByName(fileList);
                listener.onFrameFileSuccess(fileList, speed);
            }
            // True whenever the directory exists; onFrameFileSuccess is called only when it also
            // has entries.
            return true;
        }

        return false;
    }

    /**
     * Puts files before directories, then orders by plain String comparison of names, so frame
     * order is numeric only with zero padding: "f10.png" sorts before "f2.png", while "f02.png"
     * sorts before "f10.png".
     */
    public static void sortFileByName(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                if (o1.isDirectory() && o2.isFile())
                    return 1;
                if (o1.isFile() && o2.isDirectory())
                    return -1;
                return o1.getName().compareTo(o2.getName());
            }

        });
    }

    public static void unZip(final File zipFile, final String parentDir) {
        // The caller gets no signal when extraction ends.
        new Thread(unZipRunnable(zipFile, parentDir)).start();
    }

    /**
     * Files are written into a temporary directory named by the Base64 of parentDir, which is
     * renamed to parentDir only after every entry has been copied.
     */
    private static Runnable unZipRunnable(final File zipFile, final String parentDir) {
        return new Runnable() {
            long lastRun = 0;

            public void run() {
                ZipFile zFile = null;
                try {
                    if (!zipFile.exists()) {
                        return;
                    }
                    String encodedDir = Base64.encodeToString(parentDir.getBytes(), Base64.DEFAULT);
                    String zipPath = String.format("%s/%s", Constant.SVGA_DIR.getAbsolutePath(), encodedDir);
                    // 生成的解压目录
                    File pathFile = new File(zipPath);
                    // A temporary directory younger than two hours (60*60*1000*2 = 7,200,000 ms)
                    // is left alone and this run returns; an older one is deleted and extraction
                    // starts over.
                    if (pathFile.exists()) {
                        long lastModified = pathFile.lastModified();
                        if (System.currentTimeMillis() - lastModified > 60 * 60 * 1000 * 2) {
                            pathFile.delete();
                        } else {
                            return;
                        }
                    }
                    lastRun = System.currentTimeMillis();
                    zFile = new ZipFile(zipFile);
                    Enumeration emu = zFile.entries();
                    while (emu.hasMoreElements()) {
                        InputStream is = null;
                        FileOutputStream fos = null;
                        ZipEntry entry = (ZipEntry) emu.nextElement();
                        if (entry != null) {
                            // A name containing "../" aborts the whole extraction; the throw lands
                            // in the outer catch, which deletes the zip.
                            if (entry.getName().contains("../")) {
                                throw new Exception("发现不安全的 zip 文件解压路径！");
                            }
                        }
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // Only the last path segment is kept, so "frames/sub/001.png" becomes
                        // "001.png" in one flat directory, and equal names from different folders
                        // overwrite each other.
                        File desFile = new File(zipPath + "/" + getLastString(entry.getName()));
                        createFileIfNotExist(desFile);
                        try {
                            is = zFile.getInputStream(entry);
                            fos = new FileOutputStream(desFile);
                            // Copies in 1 KB chunks until read returns -1 at the end of the entry.
                            byte[] buffer = new byte[1024];
                            int length = 0;
                            while ((length = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, length);
                            }
                        } finally {
                            // Each stream is closed in its own try, so a failure closing fos still
                            // lets is be closed.
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (is != null) {
                                    is.close();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The finished directory takes the md5 name that createZipTask and
                    // getAnimFiles look for, and the zip is removed once extracted.
                    File destFile = new File(Constant.SVGA_DIR.getAbsolutePath(), parentDir);
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    pathFile.renameTo(destFile);
                    zipFile.delete();

                } catch (Exception e) {
                    // Deleting the zip on failure means createZipTask no longer finds md5.zip, so
                    // the next request downloads it again.
                    zipFile.delete();
                    e.printStackTrace();
                } finally {
                    try {
                        if (zFile != null) {
                            zFile.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };


    }

    /**
     * 根据/获取最后的字符串 /
     *
     * @param str
     * @return
     */
    public static String getLastString(String str) {
        // For example "a/b/c.png" gives "c.png"; split drops trailing empty strings, so "a/b/"
        // gives "b".
        String[] strArr = str.split("/");
        return strArr[strArr.length - 1];
    }

    private static void createDirIfNotExist(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 创建文件
     *
     * @param file
     * @throws IOException
     */
    private static void createFileIfNotExist(File file) throws IOException {
        createParentDirIfNotExist(file);
        // createNewFile leaves an existing file as it is; the FileOutputStream opened afterwards
        // truncates it anyway.
        file.createNewFile();
    }

    /**
     * 创建所在目录
     *
     * @param file
     */
    private static void createParentDirIfNotExist(File file) {
        createDirIfNotExist(file.getParentFile());
    }


    /**
     * Downloads an SVGA into the cache only; a cached file yields no task and nothing happens.
     * After a download the file is parsed once as a check, and a file that fails to parse is
     * deleted so the next load fetches it again; a successful result is not passed on.
     */
    private static void downloadSvgaFile(final String md5, String url, final SVGAParser svgaParser) {
        DownloadTask task = createSvgaTask(md5, url);
        if (task == null) {
            return;
        }
        task.enqueue(new SimpleDownLoadListener() {
            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception e) {
                if (EndCause.COMPLETED == cause) {
                    if (TextUtils.isEmpty(task.getFilename())) {
                        return;
                    }

                    try {
                        File file = task.getFile();
                        FileInputStream fis = new FileInputStream(file);
                        svgaParser.parse(fis, file.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {

                            }

                            @Override
                            public void onError() {
                                file.delete();
                            }
                        }, true);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}
