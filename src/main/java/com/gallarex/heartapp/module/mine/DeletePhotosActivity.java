/*
 * Shows the user's selected photos as a horizontal, page-snapping list and lets the current one be
 * deleted on the server. initView parses the JSON photo list and start position from the launching
 * intent, fills the adapter and scrolls to that position. A scroll listener keeps currentPosition
 * on the first fully visible item. After the report view's confirm dialog, deletePhoto sends a
 * one-entry delete request through ManagePhotoPresenter and removes the item locally.
 * managePhotoSuccess then puts the server's updated list into the result intent for the caller.
 */
package com.gallarex.heartapp.module.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.dynamic.VerticalRecyclerView;
import com.gallarex.heartapp.module.mine.adapter.PhotoViewAdapter;
import com.gallarex.heartapp.mvp.mvpview.ManagePhotoMvpView;
import com.gallarex.heartapp.mvp.presenter.ManagePhotoPresenter;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MPhotoList;
import com.dalretec.modellib.data.model.ManageList;
import com.dalretec.modellib.data.model.Plist;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选照片
 */
public class DeletePhotosActivity extends BaseActivity implements ManagePhotoMvpView {
    @BindView(R.id.rv_delete_list)
    VerticalRecyclerView rv_delete_list;
    @BindView(R.id.tv_delete_name)
    TextView tv_delete_name;
    @BindView(R.id.tv_delete_report)
    TextView tv_delete_report;
    private LoginInfo mLoginInfo;
    List<Plist> plists;
    String photoList;
    /**
     * Index of the photo in view. It starts at the intent's "position" extra, or 0 if that is
     * absent, and the scroll listener then updates it. deletePhoto uses it to pick the photo to
     * delete.
     */
    int currentPosition ;
    private PhotoViewAdapter viewAdapter;
    private ManagePhotoPresenter photoPresenter;
    private LoadingDialog mLoadingDialog;
    /**
     * The launching intent is kept so managePhotoSuccess can reuse it, with its original extras,
     * as the result intent.
     */
    Intent intent;
    /**
     * Item count taken in deletePhoto before the local removal. managePhotoSuccess closes the
     * screen when it was 1, meaning the last photo was just deleted.
     */
    private int count;
    @Override
    public int getContentViewId() {

        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);

        return R.layout.activity_delete_photos;
    }

    @Override
    public void initView() {
        mLoginInfo = UserBiz.getLoginInfo();
        mLoadingDialog = new LoadingDialog(this);
        photoPresenter = new ManagePhotoPresenter();
        photoPresenter.attachView(this);
        intent = getIntent();
        photoList = intent.getStringExtra("photoList");
        currentPosition = intent.getIntExtra("position",0);
        // The "photoList" extra must be a JSON array of Plist objects.
        plists = GsonUtils.gson2List(photoList, Plist.class);
        viewAdapter = new PhotoViewAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        rv_delete_list.setLayoutManager(layoutManager);
        viewAdapter.setNewData(plists);
        rv_delete_list.setAdapter(viewAdapter);
       // 设置滚动帮助类： SnapHelper 的派生类， 可以使 item 的边缘重合或者中心重合
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper makes each fling settle on a single item, so one photo fills the list at
        // a time.
        snapHelper.attachToRecyclerView(rv_delete_list);
        // Runs after the adapter is set so the requested position exists to scroll to.
        rv_delete_list.scrollToPosition(currentPosition);

        rv_delete_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int totalItemCount;
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

               int page=layoutManager.findFirstCompletelyVisibleItemPosition();
               // The first fully visible position is -1 mid-swipe, when no item is wholly shown.
               // Returning here keeps the last valid page instead.
               if (page<0)return;
                currentPosition =  page;

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });



    }

    @Override
    public void init() {

    }
    @OnClick({R.id.tv_delete_name, R.id.tv_delete_report,R.id.tv_delete_back})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.tv_delete_back:
                finish();
                break;
            case R.id.tv_delete_report:
                showConfirmDialog();
                break;

        }
    }

    private void showConfirmDialog() {

        new AlertDialog.Builder(this)
                .setMessage(R.string.photo_list_tip)
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePhoto();

                        dialog.dismiss();
                    }
                })
                .show();
    }


    private void deletePhoto() {
        Plist item = viewAdapter.getItem(currentPosition);
        // No request is sent when the adapter has no item at currentPosition.
        if (item==null)return;
        List<ManageList> manageLists = new ArrayList<>();
        ManageList manageList = new ManageList();
        manageList.id = item.realmGet$id();
        manageList.url = item.realmGet$src();
        // order is 1-based: the first photo, at currentPosition 0, is sent as order 1.
        manageList.order = currentPosition+1;
        manageList.status = "2";//删除状态
        manageLists.add(manageList);
        // Counted before remove, so deleting the only photo leaves count at 1. That lets
        // managePhotoSuccess close the screen.
        count = viewAdapter.getItemCount();
        if (count==0){
            ToastUtils.toastMsg("请留下本人一张照片");
        }else {
            // The one-entry list is sent as JSON, and the item is removed from the adapter at
            // once, without waiting for the server's answer.
            photoPresenter.setPhoto(GsonUtils.gson2String(manageLists));
            viewAdapter.remove(currentPosition);
        }


    }

    @Override
    public void managePhotoSuccess(MPhotoList photoList) {
        intent.putExtra("photoList",GsonUtils.gson2String(photoList));
        // The result code is RESULT_FIRST_USER + 1, which is 2, so the caller has to match that
        // value to read the updated "photoList".
        setResult(RESULT_FIRST_USER+1,intent);
        ToastUtils.toastMsg("照片删除成功");
        mLoadingDialog.dismiss();
        // The screen closes only when the last photo was deleted; otherwise it stays open on the
        // remaining photos.
        if (count==1){
            finish();
        }
    }

    @Override
    public void managePhotoError(String msg) {
        ToastUtils.toastMsg(msg);
        mLoadingDialog.dismiss();
    }
    @Override
    public void heardSuccess(String url) {

    }

    @Override
    public void heardError(String msg) {

    }

    @Override
    public void onTipMsg(int msg) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
