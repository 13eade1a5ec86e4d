/*
 * Fetches the blog notification feed in pages and the detail of a single post, passing results to
 * BlogNewsMvpView. Every callback checks mView for null first, so a response that arrives when no
 * view is attached is dropped. Each request is registered through addSubscribe.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.BlogNewsMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.util.List;

public class BlogNewsPresenter extends RequestPresenter<BlogNewsMvpView> {

    public BlogNewsPresenter(BlogNewsMvpView mvpView) {
        super(mvpView);
    }


    /**
     * Uses a fixed page size of 20. The caller owns the page counter; this presenter never stores
     * it.
     */
    public void getBlogNews(int page) {
        addSubscribe(NearbyBiz.blogNews(page, 20).toFlowable().subscribeWith(new BaseRequestObserver<List<BlogNewsInfo>>() {
                    @Override
                    public void onSafeNext(List<BlogNewsInfo> blogListInfo) {
                        super.onSafeNext(blogListInfo);
                        if (mView == null) {
                            return;
                        }
                        mView.getBlogNewsSuccess(blogListInfo);
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        if (mView == null) {
                            return;
                        }
                        mView.getBlogNewsFail(code);
                    }
                })
        );
    }

    /**
     * position is not sent to the server. It is only echoed to getDetailSuccess, so the view can
     * match the reply to the item that asked for it.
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
                        // A reply with no body, or with no blog field, is dropped silently, so
                        // getDetailSuccess only ever receives a non-null blog.
                        if (detailModel == null || detailModel.blog == null) {
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        mView.getDetailSuccess(detailModel, position);
                    }
                })
        );
    }
}
