/*
 * Uploads the media for a post and publishes the post through NearbyBiz. Each upload is wrapped as
 * a Flowable and registered with addSubscribe. A failure is shown as a toast and reported to the
 * view as onUploadPicFileFail. Image uploads echo a slot index back to the view. The video path is
 * a chain: check the size, upload the video, delete the local copy if it is large, compress the
 * first-frame image, upload it, and finally give the view both URLs.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.zenrilin.baselibs.utils.CompressImgUtil;
import com.zenrilin.baselibs.utils.FileSizeUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.mvp.mvpview.PostBlogMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class PostBlogPresenter extends RequestPresenter<PostBlogMvpView> {

    public PostBlogPresenter(PostBlogMvpView mvpView) {
        super(mvpView);
    }

    /**
     * The index is returned unchanged in both callbacks so the view can match the result to the
     * slot that started it.
     */
    public void uploadFile(String path, final int index) {
       Single<String> obs=  NearbyBiz.blogsUpload(path);
       // blogsUpload can return null. Failure is then reported at once, with no request made.
       if(obs==null){
           if (mView == null) return;
           mView.onUploadPicFileFail("上传失败，请重新选择文件上传",index);
           ToastUtils.toastMsg("上传失败，请重新选择文件上传");
           return;
       }
        // The observer from subscribeWith is cast to Disposable to pass it to addSubscribe.
        addSubscribe((Disposable) obs
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        if (mView == null) return;
                        ToastUtils.toastMsg(msg);
                        mView.onUploadPicFileFail(msg,index);
                    }

                    @Override
                    protected void onSafeNext(String url) {
                        super.onSafeNext(url);
                        if (mView == null) return;
                        mView.onUploadPicFileSuccess(url,index);
                    }
                }));
    }

    public void postBlog(String photoUrl,String videoUrl,String content,String lat){
        addSubscribe(NearbyBiz.dynamicAdd(photoUrl,videoUrl,content,0,lat)
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        if (mView == null) return;
                        mView.postBlogFail(msg);
                        ToastUtils.toastMsg(msg);
                    }

                    @Override
                    protected void onSafeNext(VoidObject blog) {
                        super.onSafeNext(blog);
                        if (mView == null) return;
                        mView.postBlogSuccess();
                    }
                }));
    }

    /**
     * 根据视频文件地址和首图地址上传视频到服务器
     * @param firstPicFilePath 视频首帧图片地址
     * @param videoFilePath 视频文件地址
     */
    public void startUploadVideoFile(final String firstPicFilePath,final String videoFilePath){
       // 3: 以MB为单位
       double size= FileSizeUtil.getFileOrFilesSize(videoFilePath,3);
       // The size comes back in MB. Files under 4 MB are kept after upload, and larger ones are
       // deleted. For example, 3.5 gives isDelete false, while 4.0 gives true. Note that the
       // argument order changes to video path first, then image path.
       if(size<4){
           uploadVideoFile(videoFilePath,firstPicFilePath,false);
           return;
       }
       uploadVideoFile(videoFilePath,firstPicFilePath,true);

    }

    /**
     * 上传视频到服务器
     * @param videoFilePath
     */
    public void uploadVideoFile(final String videoFilePath,final String firstPicFilePath,final boolean isDelete){
        Single<String> obs=  NearbyBiz.blogsUpload(videoFilePath);
        if(obs==null){
            if (mView == null) return;
            // The video chain has no slot index, so every failure in it reports index 0.
            mView.onUploadPicFileFail("上传失败，请重新选择文件上传",0);
            ToastUtils.toastMsg("上传失败，请重新选择文件上传");
            return;
        }
        addSubscribe((Disposable) obs
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        if (mView == null) return;
                        ToastUtils.toastMsg(msg);
                        mView.onUploadPicFileFail(msg,0);
                    }

                    @Override
                    protected void onSafeNext(String videoUrl) {
                        super.onSafeNext(videoUrl);
                        //上传成功后删除本地视频文件
                        if(isDelete){
                            File file=new File(videoFilePath);
                            if(file.exists()){
                                file.delete();
                            }
                        }
                        // The video URL is carried along so the final callback can report it
                        // together with the image URL.
                        compressFirstPicFile(firstPicFilePath,videoUrl );
                    }
                }));

    }

    /**
     * 压缩首帧图片地址 开始上传
     * @param firstPicFilePath
     */
    public void compressFirstPicFile(final String firstPicFilePath,final String videoUrl){
        // If compression fails, the original image is uploaded instead, so the chain still goes
        // on.
        CompressImgUtil.compress(ApplicationManager.getContext(), firstPicFilePath, new CompressImgUtil.NewCompressListener() {
            @Override
            public void onSuccess(String originalPath, String compressedPath) {
                // If the view has been detached, the chain stops here and nothing more is
                // uploaded.
                if (mView == null) return;
                uploadFirstPic(compressedPath,videoUrl);
            }

            @Override
            public void onError(String originalPath, Throwable e) {
                if (mView == null) return;
                uploadFirstPic(firstPicFilePath,videoUrl);
            }
        });
    }

    private void uploadFirstPic(String firstPicFile,final String videoUrl){
        Single<String> obs=  NearbyBiz.blogsUpload(firstPicFile);
        if(obs==null){
            if (mView == null) return;
            mView.onUploadPicFileFail("上传失败，请重新选择文件上传",0);
            ToastUtils.toastMsg("上传失败，请重新选择文件上传");
            return;
        }
        addSubscribe((Disposable) obs
                .toFlowable()
                .subscribeWith(new BaseRequestObserver<String>() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        if (mView == null) return;
                        mView.onUploadPicFileFail(msg,0);
                        ToastUtils.toastMsg(msg);
                    }

                    @Override
                    protected void onSafeNext(String url) {
                        super.onSafeNext(url);
                        if (mView == null) return;
                        // videoUrl comes from the earlier video upload, and url is the first-frame
                        // image just uploaded.
                        mView.uploadVideoFileSuccess(videoUrl,url);
                    }
                }));
    }
}
