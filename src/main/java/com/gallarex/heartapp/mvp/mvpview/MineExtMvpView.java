/*
 * Callbacks on plain BaseMvpView, without tip support, that deliver the user's extended info and
 * the menu entity for this screen.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseMvpView;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.data.model.UserExtInfo;

public interface MineExtMvpView extends BaseMvpView {
    void getExtSuccess(UserExtInfo userExtInfo);

    void setMineMenuData(MineMenuEntity mineMenuEntity);


}
