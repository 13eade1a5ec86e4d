/*
 * Shows the detail of a red packet. It reads a string from the "data" intent extra, asks
 * RedPacketDetailPresenter to load that packet's list and shows the rows in rv_list through
 * RedPacketDetailAdapter. When the result arrives, a header view built from the sender's user info
 * is added before the list rows are set. The presenter is detached in onDestroy if init created
 * one.
 */
package com.gallarex.heartapp.module.login;

import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.RedPacketDetailAdapter;
import com.gallarex.heartapp.module.RedPacketDetailHeadView;
import com.gallarex.heartapp.mvp.mvpview.RedPacketDetailMvpView;
import com.gallarex.heartapp.mvp.presenter.RedPacketDetailPresenter;
import com.dalretec.modellib.data.model.RedPacketDetailResult;
import com.dalretec.modellib.data.model.RedPacketDetailUser;

public class RedPacketDetailActivity extends BaseActivity implements RedPacketDetailMvpView {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private RedPacketDetailPresenter presenter;
    private RedPacketDetailAdapter detailAdapter;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // Makes the status bar translucent with light text before the layout id is returned for
        // inflation.
        StatusBarUtils.setTranslucent(this);
        isStatusBarTextBlack=false;
        return R.layout.activity_red_packet_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        String data = getIntent().getStringExtra("data");
        // If the extra is missing or empty, a toast is shown and init returns. presenter and
        // detailAdapter stay null and rv_list gets no adapter.
        if (TextUtils.isEmpty(data)){
            ToastUtils.toastMsg("获取红包信息失败");
            return;
        }
        presenter = new RedPacketDetailPresenter(this);
        // The request starts before detailAdapter is assigned. getListInfoSuccess uses the
        // adapter, so the result must arrive after init has finished.
        presenter.getListInfo(data);
        detailAdapter = new RedPacketDetailAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(detailAdapter);
    }

    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

    @Override
    public void onTipMsg(@StringRes int msg) {

    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void getListInfoSuccess(RedPacketDetailResult result) {
        if (result != null){
            RedPacketDetailUser userinfo = result.userinfo;
            if (userinfo!=null){
                // Each result that carries userinfo adds one more header view. setNewData then
                // replaces the list rows, even when userinfo is null.
                RedPacketDetailHeadView detailHead = new RedPacketDetailHeadView(this);
                detailHead.setData(userinfo);
                detailAdapter.addHeaderView(detailHead);
            }
            detailAdapter.setNewData(result.list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null when init returned early on missing data.
        if (presenter != null){
            presenter.detachView();
        }
    }
}
