/*
 * Collects the log files in one directory and uploads at most five of them as a multipart request.
 * getLog lists the directory's plain files and passes them to the view, or reports failure.
 * upLoadLog takes a file array and posts its first five entries through UserApi.nimLogUpload. The
 * view then hears of success or gets the error as a tip.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.NimLogUploadMvpView;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.UserApi;
import com.dalretec.modellib.net.resp.BaseResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NimLogUploadPresenter extends RequestPresenter<NimLogUploadMvpView> {

    public NimLogUploadPresenter() {

    }

    public void getLog(String path) {

        File file = new File(path);
        // Starts empty so that a path that does not exist takes the failure branch. listFiles can
        // also return null, for example when the path is not a directory.
        File[] roots = {};
        // 判断所给路径是否存在
        if (file.exists()) {
            // 得到路径下的所有文件
            roots = file.listFiles();
        }

        if (roots == null || roots.length == 0) {
            mView.getLogFileFail();
            return;
        }

        List<File> files = new ArrayList<>();
        // Only direct files are kept, and subdirectories are not entered. If every entry is a
        // directory, the failure branch is taken.
        for (File f : roots) {
            if (!f.isDirectory()) {
                files.add(f);
            }
        }
        if (files.isEmpty()) {
            mView.getLogFileFail();
            return;
        }
        // The list has at least one entry here. A single file fills the size-one seed array
        // exactly, and longer lists get a new array of the right size.
        mView.getLogFileSuccess(files.toArray(new File[1]));
    }

    public void upLoadLog(File[] filePaths) {
        List<MultipartBody.Part> files = new ArrayList<>();
        int count = 0;
        // Only indexes 0 to 4 are sent, with keys err_log1 to err_log5. For example, 7 files give
        // the parts err_log1 through err_log5 and count 5, and the last two files are skipped.
        for (int i = 0; i < filePaths.length; i++) {
            if (i < 5) {
                files.add(getFileBody(String.format("err_log%s", i + 1), filePaths[i].getAbsolutePath()));
                count++;
            }
        }
        // Sized to count so that toArray fills it exactly, without trailing nulls.
        MultipartBody.Part[] bodys=new MultipartBody.Part[count];
        ApiGenerator.createApi(UserApi.class)
                .nimLogUpload(files.toArray(bodys))
                .subscribe(new BaseRespObserver<BaseResp<VoidObject>>() {
                    @Override
                    protected void onSuccess(BaseResp<VoidObject> data) {
                        mView.onUploadSuccess();
                    }

                    @Override
                    public void onError(String msg) {
                        mView.onTipMsg(msg);
                    }
                });
    }

    /**
     * @param key      key
     * @param filePath path
     * @return MultipartBody.Part
     */
    private MultipartBody.Part getFileBody(String key, String filePath) {
        final File file = new File(filePath);
        // Every file is sent as application/octet-stream, with the file's own name as the form
        // file name.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestFile);
    }
}
