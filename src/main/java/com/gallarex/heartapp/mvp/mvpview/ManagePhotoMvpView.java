/*
 * Callbacks for photo management: the MPhotoList or an error text, and the heard result, whose
 * success passes user_icon as a string.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.MPhotoList;

public interface ManagePhotoMvpView extends BaseTipsMvpView {
    void managePhotoSuccess(MPhotoList mPhotoList);

    void managePhotoError(String msg);

    void heardSuccess(String user_icon);

    void heardError(String msg);

}
