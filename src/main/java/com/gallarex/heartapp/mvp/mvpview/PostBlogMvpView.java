/*
 * Callbacks for posting: post result, video compression failure, per-picture upload outcomes
 * tagged with their index, and the uploaded video URL with its cover.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;

public interface PostBlogMvpView extends BaseTipsMvpView {

    void postBlogSuccess();

    void postBlogFail(String msg);

    void compressVideoFail(String msg);

    void onUploadPicFileSuccess(String url, int index);

    void onUploadPicFileFail(String msg, int index);

    void uploadVideoFileSuccess(String url, String cover);
}
