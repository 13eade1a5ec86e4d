/*
 * Declares the callbacks a blog feed screen receives for list loading, banner loading and per-item
 * actions. Each per-item callback carries an int position identifying the affected entry.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;

import java.util.List;

public interface BlogMvpView extends BaseTipsMvpView {
    /**
     * The list arrives as a Realm RealmList of DynamicModel, not a plain List.
     */
    void getListSuccess(RealmList<DynamicModel> list);

    void getListError(String msg);

    void deleteBlogSuccess(int position);

    void praiseSuccess(int position);

    void sendFlowerSuccess(Object data, int position);

    void getBannerSuccess(List<BlogBannerInfo> list);

    void getDetailSuccess(DynamicDetailModel data, int position);

}
