/*
 * Finds log files under a fixed directory and uploads them through a presenter that reports back
 * to this IntentService as its view. onCreate builds the presenter and a main-looper handler
 * before any intent arrives, and onHandleIntent only asks for the files. The presenter's callbacks
 * drive the rest: a file list is passed back for upload, while the failure, tip and success
 * callbacks each show a toast and stop the service.
 */
package com.gallarex.heartapp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.FileUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.mvp.mvpview.NimLogUploadMvpView;
import com.gallarex.heartapp.mvp.presenter.NimLogUploadPresenter;

import java.io.File;

/**
 * 获取云信相关日志并上传到服务器
 */

public class NimLogUploadService extends IntentService implements NimLogUploadMvpView {

    /**
     * Computed once at class load, so ApplicationManager must already hold a context when this
     * class is first used.
     */
    private static final String filePath = String.format("%s/%s", FileUtils.getBasePath(ApplicationManager.getContext().getApplicationContext()), "nim/log/");

    private NimLogUploadPresenter presenter;

    private Handler handler;

    public static void start(Context context) {
        Intent intent = new Intent(context, NimLogUploadService.class);
        context.startService(intent);
    }

    public NimLogUploadService() {
        super("LogUpLoad");

    }

    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new NimLogUploadPresenter();
        presenter.attachView(this);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        presenter.getLog(filePath);
    }

    /**
     * Callbacks may run on the IntentService worker thread, so toasts are posted to the main
     * looper.
     */
    private void showToast(final String tips){
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastMsg(tips);
            }
        });
    }

    @Override
    public void onTipMsg(String msg) {
        showToast(msg);
        NimLogUploadService.this.stopSelf();
    }

    @Override
    public void onUploadSuccess() {
        showToast("日志上传成功");
        NimLogUploadService.this.stopSelf();
    }

    @Override
    public void getLogFileSuccess(File[] files) {
        showToast("开始上传日志文件，请勿重复点击");
        presenter.upLoadLog(files);
    }

    @Override
    public void getLogFileFail() {
        showToast("未获取到日志文件");
        NimLogUploadService.this.stopSelf();
    }

    @Override
    public void onTipMsg(int msgId) {
    }
}
