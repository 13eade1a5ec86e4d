package com.gallarex.heartapp.module.live;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseMainFragment;
import com.gallarex.heartapp.module.dynamic.adapter.NewLiveListAdapter;
import com.gallarex.heartapp.mvp.mvpview.LiveListMvpView;
import com.gallarex.heartapp.mvp.presenter.LiveListPresenter;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.dalretec.modellib.data.model.live.LiveListResult;
import com.dalretec.modellib.data.model.live.LiveRoomResult;

/**
 * The live tab of the main screen: the rooms now live, two to a row, refreshed by pulling down
 * and paged by scrolling.
 */
public class LiveListFragment extends BaseMainFragment implements LiveListMvpView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAB = "hot";
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout refreshLayout;
    private NewLiveListAdapter adapter;
    private final LiveListPresenter presenter = new LiveListPresenter();
    private int page;
    private boolean loadingMore;
    private boolean refreshPending;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live_list;
    }

    @Override
    public void initView() {
    }

    @Override
    public void init() {
        presenter.attachView(this);
        refreshLayout = getView().findViewById(R.id.srl_live);
        RecyclerView rvLive = getView().findViewById(R.id.rv_live);
        rvLive.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new NewLiveListAdapter();
        adapter.setOnLoadMoreListener(this, rvLive);
        rvLive.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (loadingMore) {
            refreshPending = true;
            refreshLayout.setRefreshing(true);
            return;
        }
        page = 1;
        refreshLayout.setRefreshing(true);
        presenter.getLiveList(TAB, page);
    }

    @Override
    public void onLoadMoreRequested() {
        loadingMore = true;
        presenter.getLiveList(TAB, page);
    }

    @Override
    public void getLiveListSuccess(LiveListResult result) {
        int size = result == null || result.data == null ? 0 : result.data.size();
        if (page == 1) {
            adapter.setNewData(result == null ? null : result.data);
        } else if (size > 0) {
            adapter.addData(result.data);
        }
        page++;
        if (size < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        finishLoadMore();
    }

    private void finishLoadMore() {
        loadingMore = false;
        if (refreshPending) {
            refreshPending = false;
            onRefresh();
        }
    }

    @Override
    public void getLiveListError(String msg) {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
        ToastUtils.toastMsg(msg);
        finishLoadMore();
    }

    @Override
    public void getLiveListComplete() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Rooms are not joined from this list.
     */
    @Override
    public void joinLiveRoomSuccess(LiveRoomResult result, String liveCategory) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msgRes) {
        ToastUtils.toastMsg(msgRes);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        loadingMore = false;
        refreshPending = false;
        super.onDestroyView();
    }
}
