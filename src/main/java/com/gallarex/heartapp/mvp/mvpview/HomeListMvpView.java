/*
 * Declares the home list callbacks for list data, a full refresh, greeting results and a recommend
 * config flag.
 */
package com.gallarex.heartapp.mvp.mvpview;

import com.zenrilin.baselibs.base.baseInterface.basemvp.BaseTipsMvpView;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.home.BaseMultiItem;

import java.util.List;

public interface HomeListMvpView extends BaseTipsMvpView {
    void getListDataSuccess(List<BaseMultiItem> data);

    /**
     * The isRefresh flag lets one failure callback serve both the refresh and the plain load path.
     */
    void getListDataFail(String msg, boolean isRefresh);

    /**
     * A refresh delivers list items, banners, a voice friend list and floating ad info in one
     * call, while getListDataSuccess carries only items.
     */
    void refreshDataSuccess(List<BaseMultiItem> list, List<BannerInfo> banner, List<Friend> voiceList, FloatAdInfo info);

    void sendHelloSuccess(String imId, String avatar, String name, int age);

    void sendHelloError(String error);

    void setRecommendConfig(boolean b);
}
