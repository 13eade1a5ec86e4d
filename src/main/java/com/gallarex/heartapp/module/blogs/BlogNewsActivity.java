/*
 * Lists interaction notices in a paged, pull-to-refresh list backed by BlogNewsPresenter, which
 * reports pages and errors through the BlogNewsMvpView callbacks. mOffset goes back to 0 on
 * refresh and grows by 20 for each non-null page, and that value is sent by the next load-more.
 * Tapping a row fetches the post's detail first and then opens the detail screen, and tapping an
 * avatar opens the sender's profile. init builds the list and starts the first refresh itself.
 */
package com.gallarex.heartapp.module.blogs;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.BlogNewsMvpView;
import com.gallarex.heartapp.mvp.presenter.BlogNewsPresenter;
import com.dalretec.modellib.data.model.dynamic.BlogNewsInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;

import java.util.List;

/**
 * description: 互动提醒
 */
public class BlogNewsActivity extends BaseActivity implements BlogNewsMvpView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private BlogNewsAdapter adapter;
    /**
     * Offset of the next page; while it is 0, a result replaces the list and stops the refresh
     * spinner.
     */
    private int mOffset = 0;
    private BlogNewsPresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_news;
    }

    @Override
    public void init() {
        presenter = new BlogNewsPresenter(this);
        adapter = new BlogNewsAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_hint, null);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("您还没有新的消息哦");
        adapter.setEmptyView(emptyView);
        // The first page is requested right away, and the spinner stays on until a success or
        // failure callback arrives.
        onRefresh();
    }

    @Override
    public void initView() {
        setBack();
        setTitle("互动提醒");
    }

    @Override
    public void onTipMsg(int tip) {
    }

    @Override
    public void onTipMsg(String tip) {
        ToastUtils.toastMsg(tip);
    }

    @Override
    public void getBlogNewsSuccess(List<BlogNewsInfo> list) {
        rv_list.setVisibility(View.VISIBLE);
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(list);
        } else {
            // During load-more an empty page ends paging and a non-empty one completes it, and the
            // page is appended either way; a null page marks the load as failed.
            if (list != null) {
                if (list.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.addData(list);
            } else {
                adapter.loadMoreFail();
            }
        }
        // Only a non-null page moves the offset, so after a failure the same offset is requested
        // again; for example two pages give 0, then 20, then 40.
        if (list != null) {
            mOffset += 20;
        }
    }

    @Override
    public void getBlogNewsFail(String message) {
        // No views are touched once the activity is finishing.
        if (isFinishing()) return;
        rv_list.setVisibility(View.VISIBLE);
        ToastUtils.toastMsg(message);
        // The offset stays the same, so a retry asks for the same page.
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        mOffset = 0;
        refreshLayout.setRefreshing(true);
        presenter.getBlogNews(mOffset);
    }

    @Override
    public void onLoadMoreRequested() {
        // Unlike the list fragment, this request is not skipped while a refresh is running.
        presenter.getBlogNews(mOffset);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) return;
        BlogNewsInfo model = (BlogNewsInfo) adapter.getItem(position);
        if (model == null) return;
        // The row position travels with the request so that getDetailSuccess can pass it to the
        // detail screen.
        presenter.getBlogDetail(model.blogid, position);
    }

    @Override
    public void getDetailSuccess(DynamicDetailModel model, int position) {
        ActivityJumper.jumpToBlogDetail(this, GsonUtils.gson2String(model.blog), position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the avatar is handled; other child clicks do nothing.
        if (DoubleUtils.isFastDoubleClick()) return;
        BlogNewsInfo model = (BlogNewsInfo) adapter.getItem(position);
        if (model == null) return;
        switch (view.getId()) {
            case R.id.iv_head:
                ActivityJumper.jumpToFriendDetailsActivity(this, model.userid);
                break;
        }
    }
}
