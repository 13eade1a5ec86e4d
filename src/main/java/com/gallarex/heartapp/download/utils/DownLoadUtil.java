package com.gallarex.heartapp.download.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gallarex.heartapp.download.DownFileService;

import java.io.File;

/**
 * Drives the update download: starts DownFileService for an APK address, keeps the listener that
 * shows the progress, and installs the downloaded "heart.apk".
 */
public class DownLoadUtil {

    public static final DownLoadUtil instance = new DownLoadUtil();
    private static final String APK_NAME = "heart.apk";

    private String apkUrl;
    private DownFileService.OutSideProgressListener outSideProgressListener;

    private DownLoadUtil() {
    }

    public DownLoadUtil setOutSideProgressListener(DownFileService.OutSideProgressListener listener) {
        this.outSideProgressListener = listener;
        return this;
    }

    public DownFileService.OutSideProgressListener getOutSideProgressListener() {
        return outSideProgressListener;
    }

    /**
     * Starts downloading the APK at url in the background.
     */
    public void startInstall(Context context, String url) {
        apkUrl = url;
        context.startService(new Intent(context, DownFileService.class));
    }

    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * The folder the APK is written to.
     */
    public File getApkPath(Context context) {
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Listens for the end of the download ("message_progress").
     */
    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("message_progress"));
    }

    /**
     * The installer screen for the downloaded APK.
     */
    public Intent getOpenFileIntent(Context context) {
        File file = new File(getApkPath(context), APK_NAME);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public void installAPK(Context context) {
        File file = new File(getApkPath(context), APK_NAME);
        if (file.exists()) {
            context.startActivity(getOpenFileIntent(context));
        }
    }
}
