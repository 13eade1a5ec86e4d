/*
 * Shows a grid of dynamic posts for one tab, with pull-to-refresh and loading of more posts when
 * the list is scrolled to its end. newParams builds the arguments that onCreate reads back as the
 * tab name and column count. getContentView builds the grid, adapter and refresh layout once, and
 * init starts the first load. loadData requests 20 items at mOffset, replaces the list when the
 * offset is 0 and appends otherwise, and on completion moves the offset one page past the request.
 * onRefresh resets the offset to 0, and the callbacks compare offsets so that an out-of-date
 * load-more answer cannot overwrite the refreshed list.
 */
package com.gallarex.heartapp.module.dynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrilin.baselibs.base.BaseFragment;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.dynamic.adapter.DynamicListAdapter;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.dynamic.DynamicResult;
import com.dalretec.modellib.net.ExceptionHandler;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class DynamicListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String KEY_TAB_NAME = "tabName";
    private static final String KEY_SPAN_COUNT = "spanCount";
    private static final int DEFAULT_SPAN_COUNT = 2;
    private String mTabName;
    private boolean mViewInited;
    private RecyclerView mFriendRecycleView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Start of the next page; 0 means the next load replaces the list rather than appending to it.
     */
    private int mOffset;

    /**
     * Stays 2 when there are no arguments or they lack a column count.
     */
    private int mSpanCount = DEFAULT_SPAN_COUNT;
    private GridSpacingItemDecoration mItemDecoration;

    private DynamicListAdapter listAdapter;

    public DynamicListFragment() {
    }

    public static Bundle newParams(String tabName, int spanCount) {
        Bundle params = new Bundle();
        params.putString(KEY_TAB_NAME, tabName);
        params.putInt(KEY_SPAN_COUNT, spanCount);
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTabName = args.getString(KEY_TAB_NAME);
            mSpanCount = args.getInt(KEY_SPAN_COUNT, DEFAULT_SPAN_COUNT);
        }
    }

    @Override
    public View getContentView() {
        Log.e("DynamicListFragment", "getContentView");

        FragmentActivity activity = getActivity();
        // Without an activity nothing is built and mViewInited stays false, so a later call builds
        // the views.
        if (activity == null) {
            return null;
        }
        if (!mViewInited) {
            mFriendRecycleView = new RecyclerView(activity);
            mFriendRecycleView.setBackgroundColor(Color.WHITE);
            mFriendRecycleView.setClipToPadding(false);
            mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mFriendRecycleView.setLayoutManager(new GridLayoutManager(activity, mSpanCount));

            listAdapter = new DynamicListAdapter();
            listAdapter.setOnLoadMoreListener(DynamicListFragment.this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(listAdapter);

            mRefreshLayout = new SwipeRefreshLayout(activity);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            // The grid becomes the refresh layout's child, and the refresh layout is the
            // fragment's root view.
            mRefreshLayout.addView(mFriendRecycleView);
            mViewInited = true;
        }
        return mRefreshLayout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        // Only this first load passes force as true; refresh and load-more pass false.
        mRefreshLayout.setRefreshing(true);
        loadData(true);
    }

    private void loadData(boolean force) {
        Log.e("DynamicListFragment", "getContentView");

        // Without a logged-in user no request is made, and only the refresh spinner is stopped.
        if (UserBiz.getUserInfo() == null){
            mRefreshLayout.setRefreshing(false);
            return;
        }

        // Both are captured now because onRefresh may reset mOffset while the request is in
        // flight, and the callbacks compare against these values.
        final boolean isRefresh = (mOffset == 0);
        final int requestOffset = mOffset;
        getDynamicList(force, isRefresh)
                .subscribeWith(new BaseRequestObserver<DynamicResult>() {
                    // Size of the received page, read by onComplete to decide whether paging has
                    // ended; it stays 0 if onSafeNext returned early.
                    private int dataSize;
                    @Override
                    public void onSafeNext(DynamicResult data) {
                        // A load-more answer is dropped once a refresh has reset the offset.
                        if (data == null || listAdapter == null || !isRefresh && mOffset != requestOffset){
                            return;
                        }
                        dataSize = data.realmGet$dynamicList().size();
                        if (isRefresh) {
                            listAdapter.setNewData(data.realmGet$dynamicList());
                        } else {
                            listAdapter.addData(data.realmGet$dynamicList());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                        // onDestroy nulls this field, so callbacks that arrive after destruction
                        // stop here.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        if (isRefresh) {
                            mRefreshLayout.setRefreshing(false);
                        } else {
                            // A failed load-more leaves mOffset unchanged, so the next load-more
                            // requests the same page again.
                            listAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mRefreshLayout == null || !isRefresh && mOffset != requestOffset) {
                            return;
                        }
                        if (isRefresh){
                            mRefreshLayout.setRefreshing(false);
                        }
                        else {
                            if (dataSize == 0){
                                // An empty page tells the adapter that there is nothing more to
                                // load, so it stops asking.
                                listAdapter.loadMoreEnd();
                            }
                            else {
                                listAdapter.loadMoreComplete();
                            }
                        }
                        // Example: a refresh with requestOffset 0 sets mOffset to 20, and the next
                        // load-more asks for 20 and then sets 40. The value is based on the
                        // captured offset, not on the current one.
                        mOffset = requestOffset + 20;
                    }
                });
    }

    private Flowable<DynamicResult> getDynamicList(boolean force, final boolean isRefresh) {
        // mOffset here is the same value that loadData captured as requestOffset, because both are
        // read in the same call.
        return NearbyBiz.getDynamicList(mTabName, mOffset , 20, force)
                .onErrorResumeNext(new Function<Throwable, Publisher<? extends DynamicResult>>() {
                    @Override
                    public Publisher<? extends DynamicResult> apply(Throwable throwable) throws Exception {
                        return Flowable.error(throwable);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the next load a replacing load and marks any pending
        // load-more answer as out of date.
        mOffset = 0;
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is skipped while a refresh is running, so no page is appended to a list that
        // is about to be replaced.
        if (!mRefreshLayout.isRefreshing()) {
            loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callbacks test these fields for null, so a request that finishes after destruction
        // stops without touching the views.
        mFriendRecycleView = null;
        listAdapter = null;
        mRefreshLayout = null;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }
}
