/*
 * Shows one tab's feed as a two-column grid with pull-to-refresh and paged loading, and opens a
 * detail screen when an item is tapped. The offset, a generation counter and a load-more failure
 * flag are shared between the request chain and its observer. Refresh resets the offset to zero
 * and bumps the generation so that late answers from older requests are dropped. Each page asks
 * for 20 items from the current offset, and the offset then grows by the number of items returned.
 * A tap first fetches the item's detail, swaps it into the list and then starts the detail
 * activity through the fragment.
 */
package com.gallarex.heartapp.module.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseMainFragment;
import com.gallarex.heartapp.module.dynamic.adapter.DynamicListAdapter;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class DynamicListView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private static final String KEY_SPAN_COUNT = "spanCount";
    private static final int DEFAULT_SPAN_COUNT = 2;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mFriendRecycleView;

    /**
     * Number of grid columns; it is read once, when the layout manager is built in initView.
     */
    private int mSpanCount = 2;
    /**
     * Count of items loaded so far, used as the next page's start; zero means the next load is a
     * refresh.
     */
    private int mOffset;

    private Activity activity;
    private BaseMainFragment dynamicFragment;
    private String mTabName;
    /**
     * Time of the last refresh or load-more request, checked by outRefresh.
     */
    private long refreshTime;
    private List<DynamicModel> data;
    private DynamicListAdapter listAdapter;
    private static final String KEY_TAB_NAME = "tabName";
    private GridSpacingItemDecoration mItemDecoration;
    private boolean mViewInited = false;
    /**
     * Raised on each refresh; a load captures it at start and ignores its own results if it no
     * longer matches.
     */
    private int mLoadGeneration;
    /**
     * Set when the error fallback in getDynamicList has already reported a load-more failure, so
     * onComplete does not overwrite it.
     */
    private boolean mLoadMoreFailed;

    public DynamicListView(BaseMainFragment fragment, String tabName) {
        super(fragment.getActivity());
        activity = fragment.getActivity();
        dynamicFragment = fragment;
        mTabName = tabName;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is inflated into this view itself, so the bound views exist before initView
        // runs.
        ButterKnife.bind(inflater.inflate(R.layout.view_dynamic_list, this), this);
        initView();
    }

    private void initView() {
        mFriendRecycleView.setBackgroundColor(Color.WHITE);
        mFriendRecycleView.setClipToPadding(false);
        mFriendRecycleView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        GridLayoutManager layoutManager = new GridLayoutManager(activity,mSpanCount, RecyclerView.VERTICAL,false);
        mFriendRecycleView.setLayoutManager(layoutManager);
        int space = ScreenUtil.dip2px(2);
        int plr = ScreenUtil.dip2px(2);
        SpaceItemDecoration decoration = new SpaceItemDecoration(plr, space);
        mFriendRecycleView.addItemDecoration(decoration);

        listAdapter = new DynamicListAdapter();
        // The adapter calls onLoadMoreRequested when the grid scrolls near its end.
        listAdapter.setOnLoadMoreListener(this, mFriendRecycleView);
        mFriendRecycleView.setAdapter(listAdapter);
        ((SimpleItemAnimator) mFriendRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        listAdapter.setOnItemClickListener(this);

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
        mRefreshLayout.setOnRefreshListener(this);

        data = new ArrayList<>();


        // mOffset is still zero here, so the first load runs as a refresh and shows the spinner.
        loadData(false);
    }

    private void loadData(boolean typeChange) {
        // Example: after pages of 20 and 7 items mOffset is 27, so this load appends rather than
        // replaces.
        boolean isRefresh = mOffset == 0;
        final int generation = mLoadGeneration;
        mLoadMoreFailed = false;
        if (isRefresh)
            mRefreshLayout.setRefreshing(true);

        getDynamicList(typeChange, isRefresh)
                .subscribeWith(new BaseRequestObserver<DynamicResult>() {
                    // Stays 0 if no result arrives, so onComplete leaves the offset unchanged and
                    // load-more ends.
                    private int dataSize;

                    @Override
                    public void onSafeNext(DynamicResult resp) {
                        // Drops answers from a load started before the latest refresh.
                        if (resp == null || generation != mLoadGeneration)
                            return;
                        dataSize = resp.dynamicList.size();
                        if (isRefresh) {
                            // A refresh replaces the whole list, while a later page is appended.
                            data = resp.dynamicList;
                            listAdapter.setNewData(resp.dynamicList);
                        } else {
                            listAdapter.addData(resp.dynamicList);
                            data = listAdapter.getData();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Ends the spinner or marks load-more failed for errors that reach the
                        // observer directly.
                        ToastUtils.toastMsg(msg);
                        if (isRefresh)
                            mRefreshLayout.setRefreshing(false);
                        else
                            listAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (generation != mLoadGeneration)
                            return;
                        if (isRefresh) {
                            mRefreshLayout.setRefreshing(false);
                        } else if (!mLoadMoreFailed) {
                            // An empty page tells the adapter there is nothing more to load;
                            // otherwise it may ask again.
                            if (dataSize == 0)
                                listAdapter.loadMoreEnd();
                            else
                                listAdapter.loadMoreComplete();
                        }
                        // Example: offset 20 and a page of 7 gives 27; an empty or failed page
                        // adds 0.
                        mOffset += dataSize;
                    }
                });

    }

    private Flowable<DynamicResult> getDynamicList(boolean typeChange, boolean isRefresh) {
        // Errors are shown as a toast and replaced with an empty stream, so the observer still
        // gets onComplete rather than an error.
        return NearbyBiz.getDynamicList(mTabName, mOffset, 20, typeChange).onErrorResumeNext(new Function<Throwable, Publisher<DynamicResult>>() {
            @Override
            public Publisher<DynamicResult> apply(Throwable throwable) throws Exception {
                ToastUtils.toastMsg(ExceptionHandler.handleException(throwable));
                if (!isRefresh) {
                    // Only load-more failures are flagged; a failed refresh just ends through
                    // onComplete, which stops the spinner.
                    mLoadMoreFailed = true;
                    listAdapter.loadMoreFail();
                }
                return Flowable.empty();
            }
        });
    }

    //删除动态
    public void removeData(int position){
        // Out-of-range positions are ignored, and the removal works on the adapter's own list.
        if(listAdapter != null && position >= 0){
            data = listAdapter.getData();
            if(position < data.size()){
                data.remove(position);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the shown items without touching mOffset, so later pages still start at the old
     * offset.
     */
    public void refreshList(List<DynamicModel> dataList){
        if(listAdapter != null && dataList != null){
            listAdapter.setNewData(dataList);
            data = listAdapter.getData();
            listAdapter.notifyDataSetChanged();
        }
    }

    public void outRefresh(){
        // Refreshes only if more than 60 seconds have passed since the last request; a call 30
        // seconds after one does nothing.
        boolean b = System.currentTimeMillis() - refreshTime > DateUtils.SECOND_IN_MILLIS * 60;
        if (b) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        mOffset = 0;
        // Invalidates any load still running so its page cannot be mixed into the new list.
        mLoadGeneration++;
        refreshTime = System.currentTimeMillis();
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Skips paging while a refresh is running, since that refresh resets the offset.
        if (mRefreshLayout.isRefreshing()) {
            return;
        }
        refreshTime = System.currentTimeMillis();
        loadData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicModel item = (DynamicModel) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The detail is fetched before navigating so the list and the detail screen show fresh
        // data.
        refreshItemData(item, position);
    }

    private void refreshItemData(final DynamicModel dynamic, final int position) {
        NearbyBiz.dynamicDetail(dynamic.blogid)
                .subscribe(new BaseRespObserver<DynamicDetailModel>() {
                    @Override
                    public void onError(String msg) {
                        if (TextUtils.isEmpty(msg))
                            msg = "查看该详情失败，请刷新列表";
                        ToastUtils.toastMsg(msg);
                    }

                    @Override
                    public void onSuccess(DynamicDetailModel detailModel) {
                        super.onSuccess(detailModel);

                        if (detailModel == null || detailModel.blog == null || listAdapter == null)
                            return;
                        //刷新列表数据
                        DynamicModel item = detailModel.blog;
                        // The fresh copy replaces the tapped item at the same index, so the list
                        // is current when the user returns.
                        listAdapter.getData().set(position, item);
                        listAdapter.notifyItemChanged(position);
                        //跳转详情页
                        Intent intent = new Intent(activity, DynamicDetailActivity.class);
                        // The whole list goes as JSON, together with the tapped index.
                        intent.putExtra("data", new Gson().toJson(listAdapter.getData()));
                        intent.putExtra("position", position);
                        // Started from the fragment with request code 101, so the result goes back
                        // to the fragment.
                        dynamicFragment.startActivityForResult(intent, 101);
                    }
                });
    }
}
