/*
 * Single callback delivering the list of Friend entries for the recommendation header.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

public interface RecommendHeadMvpView extends BaseTipsMvpView {

    void getHeadSuccess(List<Friend> friend);
}
