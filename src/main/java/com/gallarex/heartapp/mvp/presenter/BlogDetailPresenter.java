/*
 * Loads a blog post's comments page by page and posts new comments, passing results to
 * BlogDetailMvpView. Each request is handed to addSubscribe from RequestPresenter. On error the
 * base handler runs before the view is told.
 */
package com.gallarex.heartapp.mvp.presenter;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.BlogDetailMvpView;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.dynamic.BlogCommentInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.util.List;

public class BlogDetailPresenter extends RequestPresenter<BlogDetailMvpView> {

    public BlogDetailPresenter(BlogDetailMvpView mvpView) {
        super(mvpView);
    }

    /**
     * Requests one page of comments at a fixed size of 20. The page number passes through
     * unchanged, so the caller keeps track of paging.
     */
    public void getComments(String blogId,int page){
        addSubscribe(NearbyBiz.blogComments(blogId,page,20).toFlowable().subscribeWith(new BaseRequestObserver<List<BlogCommentInfo>>() {
            @Override
            public void onSafeNext(List<BlogCommentInfo> list) {
                super.onSafeNext(list);
                mView.getBlogListSuccess(list);
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.getBlogListFail(code);
            }
        }));
    }

    /**
     * Sends content together with commentId unchanged. Success returns no data and only triggers
     * addCommentSuccess; failures show the code as a tip.
     */
    public void addComment(String blogId,String content,String commentId){
        addSubscribe(NearbyBiz.addBlogComments(blogId,content,commentId).toFlowable().subscribeWith(new BaseRequestObserver<VoidObject>() {
            @Override
            public void onSafeNext(VoidObject voidObject) {
                super.onSafeNext(voidObject);
                mView.addCommentSuccess();
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                mView.onTipMsg(code);
            }
        }));
    }

}
