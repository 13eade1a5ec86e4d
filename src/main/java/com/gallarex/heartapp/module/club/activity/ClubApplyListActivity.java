/*
 * Shows a club's join applications in a white RecyclerView built in code and filled by
 * ClubApplyPresenter, which loads them from the intent's "data" extra. Tapping accept or refuse on
 * a row sends that row's applyId and position to the presenter. Its afterOption callback then
 * updates that one row. Tapping anywhere else on a row opens the applicant's friend details page.
 */
package com.gallarex.heartapp.module.club.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.club.adapter.ClubApplyAdapter;
import com.gallarex.heartapp.mvp.mvpview.ClubApplyMvpView;
import com.gallarex.heartapp.mvp.presenter.ClubApplyPresenter;
import com.dalretec.modellib.data.model.club.ClubApplyInfo;

import java.util.List;

/**
 * 申请记录
 */
public class ClubApplyListActivity extends BaseActivity implements ClubApplyMvpView,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private ClubApplyPresenter presenter;

    private ClubApplyAdapter applyAdapter;

    /**
     * The view is built here rather than from a layout, which is why getContentViewId returns 0.
     * applyAdapter is created here, and both getApplyListSuccess and afterOption write into it.
     */
    @Override
    public View getContentView() {
        RecyclerView rv = new RecyclerView(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        applyAdapter = new ClubApplyAdapter();
        applyAdapter.setOnItemChildClickListener(this);
        applyAdapter.setOnItemClickListener(this);

        rv.setAdapter(applyAdapter);
        return rv;
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        setBack();
        setTitle("申请记录");
    }

    @Override
    public void init() {
        // getStringExtra returns null when the extra is missing, and that null goes to the
        // presenter unchanged.
        String data = getIntent().getStringExtra("data");
        presenter = new ClubApplyPresenter(this);
        presenter.getApplyList(data);
    }

    @Override
    public void onTipMsg(int msg) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void getApplyListSuccess(List<ClubApplyInfo> list) {
        applyAdapter.setNewData(list);
    }

    /**
     * position is the index that onItemChildClick passed to setApplyOption. If the list has
     * changed since and no item is there, the update is skipped. Otherwise only invite_status
     * changes, and notifyItemChanged redraws just that row instead of the whole list.
     */
    @Override
    public void afterOption(String opeType, int position) {
        ClubApplyInfo item = applyAdapter.getItem(position);
        if (item == null) return;
        item.invite_status = opeType;
        applyAdapter.notifyItemChanged(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps that come too soon after the previous one are dropped, so a quick double tap does
        // not send two accept or refuse requests.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        ClubApplyInfo item = (ClubApplyInfo) adapter.getItem(position);
        if (item == null) return;
        switch (view.getId()) {
            case R.id.tv_accept:
                // "1" means accept and "2" means refuse; the position goes along so that
                // afterOption can find the same row again.
                presenter.setApplyOption(item.applyId, "1", position);
                break;
            case R.id.tv_refuse:
                presenter.setApplyOption(item.applyId, "2", position);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        ClubApplyInfo item = (ClubApplyInfo) adapter.getItem(position);
        // Rows with an empty or null userid do nothing when tapped.
        if (item != null && !TextUtils.isEmpty(item.userid)) {
            ActivityJumper.jumpToFriendDetailsActivity(this, item.userid);
        }
    }

}
