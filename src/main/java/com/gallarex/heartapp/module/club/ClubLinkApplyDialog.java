/*
 * A 400dp bottom sheet that lists ClubLinkApplyInfo entries in a RecyclerView. Callers must set
 * the data, the owner flag and the callback before showing it, because init reads them once to
 * build the adapter together with the current user's id. Taps on a row's delete button or head
 * view become ApplyCallBack calls. The callback reference is dropped when the fragment is
 * destroyed.
 */
package com.gallarex.heartapp.module.club;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.club.adapter.ClubConnectAppliesAdapter;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;

import java.util.List;

public class ClubLinkApplyDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private List<ClubLinkApplyInfo> data;
    private ApplyCallBack callBack;
    private boolean isOwner;
    private String mUserId;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_club_link_apply;
    }

    @Override
    protected int getDiaLogHeight() {
        return ScreenUtil.dip2px(getContext(), 400F);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void init() {
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // mUserId stays null when no user info is stored; the adapter receives it as is, and a
        // null id makes isMine false below.
        UserInfo userInfo = UserBiz.getUserInfo();
        if (userInfo != null)
            mUserId = userInfo.realmGet$userid();

        ClubConnectAppliesAdapter adapter = new ClubConnectAppliesAdapter(isOwner, mUserId);
        rv_list.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setNewData(data);
    }

    public ClubLinkApplyDialog setData(List<ClubLinkApplyInfo> data, boolean isOwner) {
        this.data = data;
        this.isOwner = isOwner;
        return this;
    }

    public ClubLinkApplyDialog setCallBack(ApplyCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ClubLinkApplyInfo info = (ClubLinkApplyInfo) adapter.getItem(position);
        // Taps are ignored when the row has no item, no callback is set, or DoubleUtils reports a
        // fast second click.
        if (info == null || callBack == null || DoubleUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.btn_del:
                // isMine tells the callback whether the entry belongs to the current user; the
                // dialog closes after the delete action but stays open for the head view action.
                boolean isMine = mUserId != null && mUserId.equals(info.userid);
                callBack.dealLink(info, isMine);
                dismiss();
                break;
            case R.id.iv_head:
                callBack.showPersonalDialog(info.userid);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback after destruction stops later row taps from reaching the host,
        // since onItemChildClick returns early on null.
        callBack = null;

    }

    public interface ApplyCallBack {
        void dealLink(ClubLinkApplyInfo applyInfo, boolean isMine);

        void showPersonalDialog(String userID);
    }
}
