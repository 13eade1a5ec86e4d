/*
 * Shows the current room controllers in a bottom-anchored list and lets each one be removed. init
 * builds a LiveRankAdapter in CONTROLLER mode, wires the click listeners and then calls loadData,
 * which fills the adapter from NearbyBiz.liveController. A tap on an item's btn_del calls
 * NearbyBiz.liveDelController for that user. On success, that row is dropped from the adapter. The
 * adapter field is the shared state: it must exist before any server response arrives.
 */
package com.gallarex.heartapp.module.live.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.live.adapter.LiveRankAdapter;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.data.model.live.LiveRankEnum;
import com.dalretec.modellib.data.model.live.LiveRankInfo;
import com.dalretec.modellib.data.model.live.LiveRankResult;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class LiveControllerListDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_list) RecyclerView rv_list;
    private LiveRankAdapter adapter;

    /**
     * The activity must be a FragmentActivity, since the cast needs its support fragment manager;
     * any other Activity throws ClassCastException here.
     */
    public static void showDialog(Activity activity){
        LiveControllerListDialog listDialog = new LiveControllerListDialog();
        listDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_controllser;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void init() {
        // The adapter is created before loadData runs, so the success callback always has a target
        // for the result.
        adapter = new LiveRankAdapter(LiveRankEnum.CONTROLLER);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Loading starts only after the listeners are attached, so rows are clickable as soon as
        // they appear.
        loadData();
    }

    private void loadData() {
        NearbyBiz.liveController()
                .subscribe(new BaseRespObserver<LiveRankResult>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                    }

                    @Override
                    public void onSuccess(LiveRankResult liveRankResult) {
                        // A null result leaves the list unchanged rather than clearing it; errors
                        // only show the server message as a toast.
                        if(liveRankResult == null || adapter == null){
                            return;
                        }
                        adapter.setNewData(liveRankResult.data);
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field, so the item is read from the adapter that
        // raised the click.
        LiveRankInfo info = (LiveRankInfo) adapter.getItem(position);
        if(view.getId() == R.id.btn_del){
           // 删除场控
            NearbyBiz.liveDelController(info.userid)
                    .subscribe(new BaseRespObserver<VoidObject>() {
                        @Override
                        public void onError(String msg) {
                            ToastUtils.toastMsg(msg);
                        }

                        @Override
                        public void onSuccess(VoidObject voidObject) {
                            super.onSuccess(voidObject);
                            ToastUtils.toastMsg("删除场控成功");
                            // The row is looked up again when the server answers instead of
                            // reusing position, because the list may have changed since the tap.
                            // indexOf matches by equals, and -1 means the row is already gone, so
                            // nothing is removed.
                            int index = LiveControllerListDialog.this.adapter.getData().indexOf(info);
                            if (index >= 0) {
                                LiveControllerListDialog.this.adapter.remove(index);
                            }
                        }
                    });
        }
    }

    /**
     * Taps on the whole row are accepted but do nothing; only child views such as btn_del act.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
