/*
 * Shows one page of users on the invite screen: followed users (type 2), fans (type 3), or
 * otherwise the result of a user search. Each list is loaded through ClubInvitePresenter, which
 * answers through getFriendResult or searchFail. getContentView builds the list in code on its
 * first call, parseBundle reads the type and room id, and init creates the presenter, attaches
 * paging for types other than 1 and starts the first load. Tapping a row's invite button sends an
 * invite for the room, and tapping the row itself opens that user's details.
 */
package com.gallarex.heartapp.module.club.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.club.adapter.ClubInviteAdapter;
import com.gallarex.heartapp.mvp.mvpview.ClubInviteMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubInvitePresenter;
import com.dalretec.modellib.data.model.Friend;

import java.util.List;

public class InviteListFragment extends BasePagerFragment
        implements ClubInviteMvpView, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    private RecyclerView recyclerView;
    private ClubInviteAdapter adapter;

    private ClubInvitePresenter presenter;
    private int currentType;
    private String roomID;
    /**
     * Makes getContentView build the RecyclerView and adapter only once; later calls return the
     * same view, so loaded data survives view requests.
     */
    private boolean inited;
    /**
     * Start of the next page, sent as a string; while it is 0, getFriendResult replaces the list
     * instead of appending to it.
     */
    private int offset;
    private TextView tipsView;

    /**
     * Holds a search id requested before the presenter existed, so that getData in init can run
     * the search then.
     */
    private String searchID;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public View getContentView() {
        if (!inited) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            tipsView = new TextView(getContext());
            tipsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tipsView.setGravity(Gravity.CENTER_HORIZONTAL);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new ClubInviteAdapter();
            // The empty view doubles as the message area; searchFail clears the list and writes
            // its message here.
            adapter.setEmptyView(tipsView);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            inited = true;
        }
        return recyclerView;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // Type 1 is the default when the argument is missing, and it selects search mode: init
        // attaches no load-more listener and offset never advances.
        currentType = bundle.getInt("type", 1);
        roomID = bundle.getString("data");
    }

    @Override
    public void init() {
        presenter = new ClubInvitePresenter(this);
        if (currentType != 1) {
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        getData();
    }

    private void getData() {
        if (currentType == 3) {
            presenter.getFriendList("funs", String.valueOf(offset));
        } else if (currentType == 2) {
            presenter.getFriendList("follow", String.valueOf(offset));
        } else {
            // In search mode, nothing is requested until an id is known, so the first load does
            // nothing if searchUser was not called first.
            if (!TextUtils.isEmpty(searchID)) {
                presenter.searchUser(searchID);
            }
        }
    }

    /**
     * Searches at once if the presenter exists; otherwise it keeps only the latest id for init to
     * use.
     */
    public void searchUser(String id) {
        if (presenter != null) {
            presenter.searchUser(id);
        } else {
            this.searchID = id;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRealVisible(boolean visible, boolean realVisible) {

    }

    @Override
    public void onTipMsg(int res) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void getFriendResult(List<Friend> list) {
        // A positive offset marks a later page. An empty list ends paging, a non-empty one
        // finishes the current load-more, and null marks the load-more as failed. For the first
        // page the result, null included, replaces the list.
        if (offset > 0) {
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
        } else {
            adapter.setNewData(list);
        }
        // Example: the follow list's first result moves offset from 0 to 20, so the next load-more
        // asks for "20" and then "40". A null result leaves offset unchanged, so the retry asks
        // for the same page.
        if (list != null && currentType != 1) {
            offset += 20;
        }
    }

    @Override
    public void searchFail(String msg) {
        // Clearing the data makes the adapter show tipsView, which now holds the failure message.
        adapter.setNewData(null);
        tipsView.setText(msg);
    }

    //----------- listener ------------
    @Override
    public void onLoadMoreRequested() {
        getData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Drops a second tap that arrives too soon after the previous one, so a single invite is
        // not sent twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_invite) {
            Friend friend = (Friend) adapter.getItem(position);
            // roomID comes from the "data" argument set by the tab host.
            presenter.sendInvite(roomID, friend.realmGet$userid());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Friend friend = (Friend) adapter.getItem(position);
        ActivityJumper.jumpToFriendDetailsActivity(getActivity(), friend.realmGet$userid());
    }
}
