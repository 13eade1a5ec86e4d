/*
 * Backs the blog feed screen: paged lists by user or by tag, praising, deleting, looking up
 * details, sending flowers and loading the banner. Each method starts one request through
 * addSubscribe and reports to BlogMvpView via mView. Every callback that touches the view first
 * returns if mView is null. Methods that act on a single entry take a position or index only to
 * echo it back.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.BlogMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

public class BlogPresenter extends RequestPresenter<BlogMvpView> {

    public BlogPresenter(BlogMvpView mvpView) {
        super(mvpView);
    }


    /**
     * Loads page `page` of toUserId's posts at a fixed size of 20, with the flag set to false. The
     * list inside DynamicResult is read through its realmGet$dynamicList accessor, and a null
     * result is dropped before the view check.
     */
    public void getListData(String toUserId, int page) {
        addSubscribe(NearbyBiz.getDynamicList(toUserId, page, 20, false).subscribeWith(new BaseRequestObserver<DynamicResult>() {
            @Override
            public void onSafeNext(DynamicResult dynamicResult) {
                super.onSafeNext(dynamicResult);
                if (dynamicResult == null) {
                    return;
                }
                if (mView == null) {
                    return;
                }
                mView.getListSuccess(dynamicResult.realmGet$dynamicList());
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                if (mView == null) {
                    return;
                }
                mView.getListError(code);
            }
        }));
    }

    public void getListTagData(String tag, int page) {
        // Follows the same flow as getListData but for a tag. This overload takes the literal
        // "custom" in place of a user id, plus the tag. It feeds the same getListSuccess and
        // getListError callbacks, so the view cannot tell the two sources apart.
        addSubscribe(NearbyBiz.getDynamicList("custom", page, 20, tag).subscribeWith(new BaseRequestObserver<DynamicResult>() {
            @Override
            public void onSafeNext(DynamicResult dynamicResult) {
                super.onSafeNext(dynamicResult);
                if (dynamicResult == null) {
                    return;
                }
                if (mView == null) {
                    return;
                }
                mView.getListSuccess(dynamicResult.realmGet$dynamicList());
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                if (mView == null) {
                    return;
                }
                mView.getListError(code);
            }
        }));
    }

    /**
     * Praises a post. Success hands back position so the view can update that entry; failures give
     * no feedback.
     */
    public void praise(String dynamicId, int position) {
        addSubscribe(NearbyBiz.dynamicPraise(dynamicId).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
                if (mView == null) {
                    return;
                }
                mView.praiseSuccess(position);
            }

            @Override
            public void onError(String code) {
            }
        }));
    }

    /**
     * Does the same detail lookup as the news screen. A null model or a null blog is dropped, and
     * position is echoed to getDetailSuccess.
     */
    public void getBlogDetail(String dynamicId, int position) {
        addSubscribe(NearbyBiz.dynamicDetail(dynamicId).toFlowable().subscribeWith(new BaseRequestObserver<DynamicDetailModel>() {

            @Override
            public void onError(String code) {
                if (mView == null) {
                    return;
                }
                mView.onTipMsg(code);
            }

            @Override
            public void onSafeNext(DynamicDetailModel detailModel) {
                super.onSafeNext(detailModel);
                if (detailModel == null || detailModel.blog == null) {
                    return;
                }
                if (mView == null) {
                    return;
                }
                mView.getDetailSuccess(detailModel, position);
            }
        }));
    }

    /**
     * Deletes a post. index is echoed to deleteBlogSuccess so the view can find the matching row,
     * and errors show as a tip.
     */
    public void deleteBlog(String dynamicId, int index) {
        addSubscribe(NearbyBiz.dynamicDelete(dynamicId).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject voidObject) {
                if (mView == null) {
                    return;
                }
                mView.deleteBlogSuccess(index);
            }

            @Override
            public void onError(String code) {
                if (mView == null) {
                    return;
                }
                mView.onTipMsg(code);
            }
        }));
    }

    /**
     * Sends a flower to targetId. The raw, untyped response object goes to sendFlowerSuccess
     * together with position, and the view decides what it means. Failures are not reported.
     */
    public void sendFlower(String targetId, int position) {
        addSubscribe(NearbyBiz.sendFlower(targetId).toFlowable().subscribeWith(new BaseRequestObserver<Object>() {
            @Override
            public void onSafeNext(Object data) {
                super.onSafeNext(data);
                if (mView == null) {
                    return;
                }
                mView.sendFlowerSuccess(data, position);
            }

            @Override
            public void onError(String code) {

            }
        }));
    }


    /**
     * Fetches the banner list with no paging. Only a successful reply reaches getBannerSuccess.
     */
    public void getBlogBanner(){
        addSubscribe(NearbyBiz.getBlogBanner().toFlowable().subscribeWith(new BaseRequestObserver<List<BlogBannerInfo>>() {
            @Override
            public void onSafeNext(List<BlogBannerInfo> blogBannerInfos) {
                super.onSafeNext(blogBannerInfos);
                if (mView == null) {
                    return;
                }
                mView.getBannerSuccess(blogBannerInfos);
            }

            @Override
            public void onError(String code) {
            }
        }));
    }
}
