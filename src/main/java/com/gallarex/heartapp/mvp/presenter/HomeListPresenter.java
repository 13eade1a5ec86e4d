/*
 * Builds the rows of the home friend list from nearby-friend search results and hands them to
 * HomeListMvpView, and also reads the greeting setting and sends greetings. refreshData combines
 * three requests (the first page of friends, up to two banners and a short top list) into one
 * SearchData. It then splits the banners into image and webview groups and can insert one
 * image-banner row into the grid. getListMoreData loads later pages with the same per-row type
 * rule but adds no banners. isTabHomeThree is read each time rows are built, so setTabHomeThree
 * must be called before a response arrives to affect its rows.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.HomeListMvpView;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.SearchResult;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.data.model.live.SearchData;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeListPresenter extends RequestPresenter<HomeListMvpView> {

    /**
     * Makes both lock-style branches of the row-type rule produce type 3 instead of 1. Rows
     * already sent to the view keep their type when this changes.
     */
    private boolean isTabHomeThree = false;

    public HomeListPresenter(HomeListMvpView mView) {
        super(mView);
    }

    public void setTabHomeThree(boolean tabHomeThree) {
        isTabHomeThree = tabHomeThree;
    }

    /**
     * Loads one later page of up to 20 friends for the given page number, with no banner rows.
     * Failures reach getListDataFail with false, while refreshData passes true.
     */
    public void getListMoreData(String lat, int page, UserInfo userInfo, int mSpan) {
        addSubscribe(NearbyBiz.getFriendList(lat, userInfo.realmGet$gender(), userInfo.realmGet$videoVerified(),
                0, 0, page, 0, 20,false)
                .subscribeWith(new BaseRequestObserver<SearchResult>() {
                    @Override
                    public void onSafeNext(SearchResult searchResult) {
                        super.onSafeNext(searchResult);
                        // Row-type rule: an unverified user of gender 2, or any user of gender 1,
                        // gets type 3 when isTabHomeThree is set and 1 otherwise; everyone else
                        // gets 2. For example, gender 2 with videoVerified 1 fails the first test,
                        // is not gender 1, and so yields 2.
                        boolean isShowLockImg = userInfo.realmGet$videoVerified() != 1 && userInfo.realmGet$gender() == 2;
                        List<BaseMultiItem> mBaseMultiItemList = new ArrayList<>();
                        // A null result or null friend list still reaches the view, as an empty
                        // list.
                        if (searchResult != null && searchResult.realmGet$friendList() != null) {
                            int resultListSize = searchResult.realmGet$friendList().size();
                            for (int i = 0; i < resultListSize; i++) {
                                BaseMultiItem baseMultiItem = new BaseMultiItem();
                                if (isShowLockImg) {

                                    if (isTabHomeThree) {
                                        baseMultiItem.itemType = 3;
                                    } else {
                                        baseMultiItem.itemType = 1;
                                    }
                                } else if (userInfo.realmGet$gender() == 1) {
                                    if (isTabHomeThree) {
                                        baseMultiItem.itemType = 3;
                                    } else {
                                        baseMultiItem.itemType = 1;
                                    }
                                } else {
                                    baseMultiItem.itemType = 2;
                                }
                                baseMultiItem.item = searchResult.realmGet$friendList().get(i);
                                mBaseMultiItemList.add(baseMultiItem);
                            }
                        }
                        mView.getListDataSuccess(mBaseMultiItemList);

                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        mView.getListDataFail(msg, false);
                    }
                }));

    }

    /**
     * Requests two banners, for channelId*10 and for channelId (channel 3 asks for 30 and then 3),
     * and merges them into one list in that order.
     */
    private Flowable<List<BannerInfo>> getBannerFlowable(boolean isFirst, int channelId) {
        // Each failure is replaced by the INVALID_BANNER_INFO sentinel, so one failing banner
        // neither drops the other nor fails refreshData. combineLatest emits once both sources
        // have emitted, and again whenever either emits.
        return Flowable.combineLatest(UserBiz.banner(channelId*10,isFirst).onErrorResumeNext(Flowable.just(BannerInfo.INVALID_BANNER_INFO)),
                UserBiz.banner(channelId,isFirst).onErrorResumeNext(Flowable.just(BannerInfo.INVALID_BANNER_INFO)),
                new BiFunction<BannerInfo, BannerInfo, List<BannerInfo>>() {
                    @Override
                    public List<BannerInfo> apply(BannerInfo info,BannerInfo info1) throws Exception {
                        List<BannerInfo> bannerInfoList = new ArrayList<>();
                        // Identity comparison against the sentinel removes failed requests,
                        // leaving a list of zero, one or two banners.
                        if (info != BannerInfo.INVALID_BANNER_INFO) {
                            bannerInfoList.add(info);
                        }
                        if(info1 != BannerInfo.INVALID_BANNER_INFO){
                            bannerInfoList.add(info1);
                        }
                        return bannerInfoList;
                    }
                });
    }

    /**
     * Reloads page 0 of up to 20 friends together with the banners and up to 4 top friends. It
     * turns them into rows and calls refreshDataSuccess with the rows, a banner list, the top list
     * and the float ad.
     */
    public void refreshData(final String lat, final boolean isFirst, final UserInfo userInfo,
                            final int mSpan, final int channelId, final boolean  isShowInGrid) {
        // combineLatest emits only after all three sources have emitted. An error from the friend
        // list or the top list ends the stream and reaches onError, while banner errors were
        // already absorbed.
        addSubscribe(

                Flowable.combineLatest(
                        NearbyBiz.getFriendList(lat, userInfo.realmGet$gender(), userInfo.realmGet$videoVerified(), 0,
                                0, 0, 0, 20,isFirst),
                        getBannerFlowable(isFirst, channelId),
                        NearbyBiz.getFriendListTopFromNet(0, 4),
                        new Function3<SearchResult, List<BannerInfo>, List<Friend>, SearchData>() {
                            @Override
                            public SearchData apply(SearchResult searchResult, List<BannerInfo> bannerInfoList, List<Friend> moblieBestHit) throws Exception {

                                SearchData searchData = new SearchData();
                                // A null search result leaves searchResult and floatAdInfo unset,
                                // so no friend rows and no banner rows are built later.
                                if(null != searchResult){
                                    searchData.searchResult = searchResult.realmGet$friendList();
                                    searchData.floatAdInfo = searchResult.realmGet$floatAd();
                                }
                                searchData.banner = bannerInfoList;
                                searchData.topResult = moblieBestHit;
                                return searchData;
                            }
                        })
                        .subscribeWith(new BaseRequestObserver<SearchData>() {
                            @Override
                            public void onSafeNext(SearchData searchData) {
                                super.onSafeNext(searchData);
                                boolean isShowLockImg = userInfo.realmGet$videoVerified() != 1 &&
                                        userInfo.realmGet$gender() == 2;
                                List<BaseMultiItem> mBaseMultiItemList = new ArrayList<>();
                                // If no SearchData arrives, the view is not notified at all; this
                                // differs from getListMoreData, which sends an empty list.
                                if(null == searchData){
                                    return;
                                }

                                List<BannerInfo> imgBannerInfos = new ArrayList<>();//图片banner
                                List<BannerInfo> h5BannerInfos = new ArrayList<>();//H5的banner
                                // Banners are sorted only when the friend list is present, so with
                                // a null list both banner groups stay empty, even in grid mode.
                                if (searchData.searchResult != null ) {
                                    int resultSize = searchData.searchResult.size();
                                    BaseMultiItem baseMultiItem;
                                    if(searchData.banner != null){
                                        for(int i=0;i<searchData.banner.size();i++){
                                            BannerInfo bannerInfo = searchData.banner.get(i);
                                            // Image banners need a non-empty gallery; webview
                                            // banners go to the H5 group, and any other container
                                            // type is dropped.
                                            if("image".equals(bannerInfo.realmGet$container()) && null != bannerInfo.realmGet$gallery() && !bannerInfo.realmGet$gallery().isEmpty()){
                                                imgBannerInfos.add(bannerInfo);
                                            }else if("webview".equals(bannerInfo.realmGet$container())){
                                                h5BannerInfos.add(bannerInfo);
                                            }
                                        }
                                    }
                                    for (int i = 0; i < resultSize; i++) {
                                        //在网格中显示时，把图片Banner插入到第二行之后
                                        if(i == mSpan*2 && isShowInGrid && !imgBannerInfos.isEmpty()){
                                            baseMultiItem = new BaseMultiItem();
                                            baseMultiItem.itemType = 0;
                                            baseMultiItem.banner = imgBannerInfos;
                                            mBaseMultiItemList.add(baseMultiItem);
                                        }
                                        baseMultiItem = new BaseMultiItem();
                                        if (isShowLockImg) {

                                            if (isTabHomeThree) {
                                                baseMultiItem.itemType = 3;
                                            } else {
                                                baseMultiItem.itemType = 1;
                                            }

                                        } else if (userInfo.realmGet$gender() == 1) {
                                            if (isTabHomeThree) {
                                                baseMultiItem.itemType = 3;
                                            } else {
                                                baseMultiItem.itemType = 1;
                                            }
                                        } else {
                                            baseMultiItem.itemType = 2;
                                        }
                                        baseMultiItem.item = searchData.searchResult.get(i);
                                        mBaseMultiItemList.add(baseMultiItem);
                                    }
                                    // Covers lists too short for the loop to reach index mSpan*2:
                                    // with mSpan 2 and 3 or 4 friends, the banner row is appended
                                    // at the end. The two conditions exclude each other, so at
                                    // most one banner row is added.
                                    if(resultSize <= mSpan*2 && isShowInGrid && !imgBannerInfos.isEmpty()){
                                        baseMultiItem = new BaseMultiItem();
                                        baseMultiItem.itemType = 0;
                                        baseMultiItem.banner = imgBannerInfos;
                                        mBaseMultiItemList.add(baseMultiItem);
                                    }
                                }

                                // In grid mode the image banners are already among the rows, so
                                // only the H5 banners go to the view; otherwise the full, unsorted
                                // banner list is passed.
                                mView.refreshDataSuccess(mBaseMultiItemList,isShowInGrid ? h5BannerInfos : searchData.banner, searchData.topResult, searchData.floatAdInfo);
                            }

                            @Override
                            public void onError(String msg) {
                                super.onError(msg);
                                // Passes true so the view can tell a refresh failure from the
                                // false sent by getListMoreData.
                                mView.getListDataFail(msg, true);
                            }
                        }));

    }



    /**
     * Tells the view whether greeting is enabled: true only when is_say_hello is the string "1". A
     * null settings object, any other value, or a request error all give false.
     */
    public void getRecommendConfig() {
        addSubscribe(SettingBiz.get(false).subscribeWith(new BaseRequestObserver<SystemSettings>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.setRecommendConfig(false);
            }


            @Override
            public void onSafeNext(SystemSettings systemSettings) {
                super.onSafeNext(systemSettings);
                if (systemSettings != null && "1".equals(systemSettings.realmGet$is_say_hello())) {
                    mView.setRecommendConfig(true);
                } else {
                    mView.setRecommendConfig(false);
                }
            }
        }));
    }

    /**
     * onSubscribe passes the Disposable to addSubscribe, so this request is cancelled along with
     * the presenter's other requests. The timestamp is sent in whole seconds.
     */
    public void sendHelloMsg(final int position, final String userId) {
        // On success, a non-audio greeting is stored as a local chat message and the view gets
        // nulls. An audio greeting instead passes its text, duration and userId to the view, and
        // position is passed back in both cases.
        NearbyBiz.sendHomeHello(userId, String.valueOf(System.currentTimeMillis() / 1000)).subscribe
                (new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Map map = (Map) o;
                        // A response with no "info" entry produces no callback.
                        if (map != null && map.containsKey("info")) {
                            Map obtainMap = (Map) map.get("info");
                            String textExt = (String) obtainMap.get("text_ext");
                            String msgBo = (String) obtainMap.get("msg");
                            // Any text_ext other than shouye_audio, including null, takes the
                            // local-message path.
                            if (!"shouye_audio".equals(textExt)) {
                                CommonTextMsg attachment = new CommonTextMsg();
                                attachment.text_ext = textExt;
                                attachment.msg = msgBo;
                                IMMessage msg = createMessage(
                                        userId,
                                        attachment,
                                        SessionTypeEnum.P2P,
                                        null,
                                        null);
                                // The stored message does not add to the unread count and is
                                // marked outgoing and read before it is saved on the device
                                // through saveMessageToLocal.
                                CustomMessageConfig config = new CustomMessageConfig();
                                config.enableUnreadCount = false;
                                msg.setConfig(config);
                                msg.setDirect(MsgDirectionEnum.Out);
                                msg.setStatus(MsgStatusEnum.read);
                                NIMClient.getService(MsgService.class).saveMessageToLocal(msg, false);
                                mView.sendHelloSuccess(null, null, null, position);
                            } else {
                                String duration = (String) obtainMap.get("duration");
                                mView.sendHelloSuccess(msgBo, duration, userId, position);
                            }

                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Only ApiError codes 200 and 205 reach the view, as an error message; 205
                        // also calls sendHelloSuccess for the same position. Other codes and
                        // non-API errors are ignored.
                        if (e instanceof ApiError) {
                            ApiError apiError = (ApiError) e;
                            if (apiError.getCode() == 200 || apiError.getCode() == 205) {
                                String msg = apiError.getMsg();
                                mView.sendHelloError(msg);
                                if (apiError.getCode() == 205) {
                                    mView.sendHelloSuccess(null, null, null, position);
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Reorders the arguments into the order createCustomMessage expects. sendHelloMsg passes null
     * push content and config, then sets the config on the message afterwards.
     */
    private static IMMessage createMessage(String sessionId, MsgAttachment attachment, SessionTypeEnum
            sessionType, String pushContent, CustomMessageConfig config) {
        return MessageBuilder.createCustomMessage(sessionId, sessionType, pushContent,
                attachment, config);
    }
}
