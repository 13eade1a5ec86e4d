/*
 * Callback through which VideoChatPresenter delivers video lists; a null list means the request
 * failed.
 */
package com.gallarex.heartapp.module.video;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseMvpView;
import com.dalretec.modellib.data.model.UserVideoEntity;

import java.util.List;

public interface VideoChatView extends BaseMvpView {
    void videoChatList(List<UserVideoEntity> list);
}
