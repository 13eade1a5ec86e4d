/*
 * Callbacks for finding and uploading log files: the files found, a lookup failure, and upload
 * success.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

import java.io.File;

public interface NimLogUploadMvpView extends BaseTipsMvpView {

    /**
     * 获取到最新的日志文件
     *
     * @param files
     */
    void getLogFileSuccess(File[] files);

    /**
     * 获取日志失败
     */
    void getLogFileFail();

    /**
     * 日志上传成功
     */
    void onUploadSuccess();

}
