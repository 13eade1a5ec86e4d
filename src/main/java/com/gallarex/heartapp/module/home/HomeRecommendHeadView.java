/*
 * Shows a horizontal strip of recommended friends that is paged four at a time. A "next" tap asks
 * `RecommendHeadPresenter` for four items at the current offset. The presenter answers through
 * `getHeadSuccess`, which replaces the adapter data, advances the offset and hides the view when
 * there is nothing to show. `refresh` applies a list supplied by the caller and restarts paging
 * from zero. Tapping an item notifies the optional callback, copies the `Friend` into the
 * in-memory Realm, and opens either its target link or its detail page.
 */
package com.gallarex.heartapp.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.home.adapter.HomeTopAdapter;
import com.gallarex.heartapp.mvp.mvpview.RecommendHeadMvpView;
import com.gallarex.heartapp.mvp.presenter.RecommendHeadPresenter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.realm.Realm;

import java.util.List;

/**
 * Des: 推荐列表 头部视图
 */
public class HomeRecommendHeadView extends BaseFrameView implements RecommendHeadMvpView, BaseQuickAdapter.OnItemClickListener {

    /**
     * The callback is optional; `onItemClick` checks it for null before use.
     */
    public void setItemClickStateCallback(HomeClickStateCallBack stateCallback) {
        this.stateCallBack = stateCallback;
    }

    /**
     * Start index passed to `getHead`. It grows by 4 on every non-null result: `refresh` sets it
     * to 4, a "next" tap requests `(4, 4)`, and that success moves it to 8.
     */
    private int offset;
    @BindView(R.id.rv_recommend)
    RecyclerView rv_recommend;
    private HomeClickStateCallBack stateCallBack;
    private RecommendHeadPresenter presenter;
    private HomeTopAdapter homeTopAdapter;


    public HomeRecommendHeadView(Context context) {
        super(context);
    }

    public HomeRecommendHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecommendHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Focus is disabled on the header and the list so neither takes focus from the surrounding
        // scroll container.
        setFocusableInTouchMode(false);
        rv_recommend.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv_recommend.setFocusable(false);
        rv_recommend.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv_recommend.setLayoutManager(linearLayoutManager);
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(5, ScreenUtil.dip2px(8), true);
        rv_recommend.addItemDecoration(spacingItemDecoration);
        homeTopAdapter = new HomeTopAdapter();
        homeTopAdapter.setOnItemClickListener(this);
        rv_recommend.setAdapter(homeTopAdapter);
        // The presenter exists only after `init()`, so `onClick` must not fire before
        // initialisation.
        presenter = new RecommendHeadPresenter(this);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_home_recommend_head;
    }

    @OnClick(R.id.tv_next)
    public void onClick(View view) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // The offset advances only when the result arrives, so two requests sent before a reply
        // would ask for the same page; the double-click guard above reduces this.
        presenter.getHead(offset, 4);
        UMengAgentUtil.addMobileClickAgent(getContext(), "RecommendList_ChangeIt_Click");
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Casts before the null check, so a non-`Activity` context throws here; the check only
        // catches a null context.
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return;
        }
        Friend clickItem = homeTopAdapter.getItem(position);
        UMengAgentUtil.addMobileClickAgent(getContext(), "RecommendList_Head_Click");
        if (clickItem != null) {
            if (stateCallBack != null)
                stateCallBack.clickItemState();
            //存入内存数据库
            DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(clickItem);
                }
            });
            // A non-empty `new_target` wins. Otherwise the user id opens the friend detail page.
            if (!TextUtils.isEmpty(clickItem.realmGet$new_target())) {
                InternalTagHandler.handle(activity, clickItem.realmGet$new_target());
            } else
                ActivityJumper.jumpToFriendDetailsActivity(activity, clickItem.realmGet$userid());
        }

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onTipMsg(int strId) {

    }

    @Override
    public void getHeadSuccess(List<Friend> list) {
        if (list != null) {
            // The offset advances even when the list is empty, so a later request moves past the
            // empty page while the view is hidden.
            offset += 4;
            if (list.isEmpty()) {
                setVisibility(GONE);
            } else {
                homeTopAdapter.setNewData(list);
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void refresh(List<Friend> list) {
        // Same handling as `getHeadSuccess`, but it resets first, so a non-null list leaves the
        // offset at 4 and the next "next" tap requests items from index 4.
        offset = 0;
        if (list != null) {
            offset += 4;
            if (list.isEmpty()) {
                setVisibility(GONE);
            } else {
                homeTopAdapter.setNewData(list);
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
