/*
 * Shows a club's members in two five-column grids, one for all members and one for active members,
 * and returns the member the user picks to the calling screen. init reads the room id from the
 * "data" extra, gives both adapters the same click handler and asks ClubMemberListPresenter for
 * both lists; each success callback fills its own adapter. The active-member section and the list
 * heading keep their layout visibility until a non-empty active list arrives. Tapping a member in
 * either grid finishes the screen with RESULT_OK and that member's id and nickname.
 */
package com.gallarex.heartapp.module.club.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.club.adapter.ClubMemberListAdapter;
import com.gallarex.heartapp.mvp.mvpview.ClubMemberListMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubMemberListPresenter;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
import com.dalretec.modellib.data.model.MsgUserInfo;

import java.util.List;

public class ClubMemberActivity extends BaseActivity implements ClubMemberListMvpView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Key of the boolean extra that the result intent always carries as true.
     */
    public static final String EXTRA_AIT = "EXTRA_AIT";
    @BindView(R.id.tv_active)
    TextView tv_active;
    @BindView(R.id.rv_active)
    RecyclerView rv_active;
    @BindView(R.id.tv_list)
    TextView tv_list;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private ClubMemberListPresenter presenter;
    private String roomId;
    /**
     * adapter backs rv_list, the full member grid, and activeAdapter backs rv_active; onItemClick
     * serves both.
     */
    private ClubMemberListAdapter adapter, activeAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_member;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("成员列表");
    }

    @Override
    public void init() {
        roomId = getIntent().getStringExtra("data");
        presenter = new ClubMemberListPresenter(this);
        adapter = new ClubMemberListAdapter();
        activeAdapter = new ClubMemberListAdapter();
        // Both grids use five columns, and ScreenUtil.dip2px(5) turns 5dp into pixels for the item
        // spacing.
        rv_list.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtil.dip2px(5), true));
        rv_list.setLayoutManager(new GridLayoutManager(this, 5));
        rv_list.setAdapter(adapter);
        rv_list.setNestedScrollingEnabled(false);
        rv_active.setLayoutManager(new GridLayoutManager(this, 5));
        rv_active.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtil.dip2px(5), true));
        rv_active.setAdapter(activeAdapter);
        rv_active.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        activeAdapter.setOnItemClickListener(this);
        // The two requests do not depend on each other; each result arrives through its own
        // success callback, so neither grid waits for the other.
        presenter.getMemberList(roomId);
        presenter.getActiveMemberList(roomId);
    }


    @Override
    public void onTipMsg(int resId) {
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void getMemberListSuccess(List<MsgUserInfo> list) {
        adapter.setNewData(list);
    }

    @Override
    public void getActiveMemberListSuccess(List<MsgUserInfo> list) {
        // A null or empty active list leaves tv_active, tv_list and rv_active as the layout
        // defines them, so only the full member grid gets filled.
        if (list==null||list.isEmpty())return;
        tv_active.setVisibility(View.VISIBLE);
        tv_list.setVisibility(View.VISIBLE);
        rv_active.setVisibility(View.VISIBLE);
        activeAdapter.setNewData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.detachView();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter is the grid that was tapped, so position indexes that grid's own
        // data and not always the full list.
        MsgUserInfo item = (MsgUserInfo) adapter.getItem(position);
        if (item==null)return;
        Intent intent = new Intent();
        intent.putExtra(EXTRA_AIT, true);
        intent.putExtra("type", 3);
        intent.putExtra("userid",item.userid);
        intent.putExtra("nick",item.nickname);
        // The caller reads EXTRA_AIT, "type", "userid" and "nick" from this intent.
        setResult(RESULT_OK,intent);
        finish();
    }
}
