/*
 * Shows the user's clubs in a vertical list and keeps that list in step with NIM recent-contact
 * events. Each onResume asks ClubListPresenter for the clubs. A null or empty result is put into
 * the adapter at once. A non-empty one goes back to the presenter through requestRecentMsg, and
 * the list the presenter returns through afterDealNimList replaces the adapter data. The
 * recent-contact observer is registered in init and removed in onDestroy, and tapping a row passes
 * the item's target to InternalTagHandler.
 */
package com.gallarex.heartapp.module.club.activity;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.club.adapter.ClubListAdapter;
import com.gallarex.heartapp.mvp.mvpview.ClubListMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubListPresenter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.dalretec.modellib.data.model.club.ClubListInfo;

import java.util.List;

public class ClubListActivity extends BaseActivity implements ClubListMvpView, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_club_list)
    RecyclerView rv_club_list;
    /**
     * onResume and the observer call this without a null check, so init must create it before
     * either runs.
     */
    private ClubListPresenter presenter;
    private ClubListAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_list;
    }

    @Override
    protected boolean showTitleBar() {
        return super.showTitleBar();

    }

    @Override
    public void initView() {
        getTitleBar().setTitle("私人俱乐部");
        setBack();
    }

    @Override
    public void init() {
        presenter = new ClubListPresenter(this);
        rv_club_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClubListAdapter();
        rv_club_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        registerObserve(true);
        // The right-hand title text opens the club-creation screen.
        setTitleRightText("创建俱乐部",R.color.pink,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToClubCreate(ClubListActivity.this);
            }
        });

    }

    /**
     * The same messageObserver object is passed with true in init and with false in onDestroy, and
     * passing that same object is what lets the second call remove it.
     */
    private void registerObserve(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);
    }

    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // Hands the changed contacts and the adapter's live data list to the presenter with a
            // false flag, then redraws all rows, because no new list is given to the adapter here.
            presenter.filterRecentClubContact(recentContacts,adapter.getData(),false);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void getClubListSuccess(List<ClubListInfo> list) {
        // A null or empty result skips the recent-message step and replaces the shown list
        // straight away.
        if (list==null||list.isEmpty()){
            adapter.setNewData(list);
        }else {
            // A non-empty list is not shown here; the adapter is filled later, when
            // afterDealNimList delivers the presenter's result.
            presenter.requestRecentMsg(list);
        }
    }

    @Override
    public Activity getMain() {
        return this;
    }

    @Override
    public void getLocalContactResult(List<RecentContact> result) {

    }


    @Override
    public void afterDealNimList(List<ClubListInfo> list) {
        adapter.setNewData(list);
    }

    @Override
    protected void onDestroy() {
        if (presenter!=null){
            presenter.detachView();
        }
        registerObserve(false);
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores the tap when DoubleUtils.isFastDoubleClick(1000) returns true.
        if (DoubleUtils.isFastDoubleClick(1000))return;
        ClubListInfo item = (ClubListInfo) adapter.getItem(position);
        if (item==null)return;
        InternalTagHandler.handle(this,item.target);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list again each time the screen comes back to the front, for example after
        // returning from club creation.
        presenter.getClubList();
    }
}
