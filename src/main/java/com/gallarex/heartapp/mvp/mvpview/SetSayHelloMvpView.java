/*
 * Callbacks for managing greeting entries: the list or its error, a new entry echoed back with its
 * picture, text, video and greetId, video and image update success, and deletion at a list
 * position.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;

import java.io.File;
import java.util.List;

public interface SetSayHelloMvpView extends BaseTipsMvpView {

    void getSayHelloList(List<SetSayHelloInfo> items);

    void getListError(String msg);

    void addSuccess(String sayHelloPic, String content, String sayHelloVideo, long greetId);


    void updateVideoSuccess();


    void updateImgSuccess(String headImg, File file);

    void deleteSuccess(int position);

}
