/*
 * Shows a user's blog posts in a RecyclerView and acts as BlogPresenter's view, so that server
 * results update the list. updateDynamic fills the adapter from the user's stored blog. Tapping a
 * row fetches its detail and opens the detail screen. Child clicks send flowers, expand or
 * collapse text, delete or praise through the presenter, and the presenter callbacks then change
 * the row at the given position in place. Results from the detail screen come back through
 * onActivityResult to remove or replace the row they came from. init creates the presenter and
 * adapter, so it must run before the rest.
 */
package com.gallarex.heartapp.module.blogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.BlogMvpView;
import com.gallarex.heartapp.mvp.presenter.BlogPresenter;
import com.gallarex.heartapp.ui.animor.HeartLayout;
import com.gallarex.heartapp.utils.ViewUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

/**
 * 好友动态
 */
public class FriendBlogView extends BaseFrameView implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BlogMvpView {

    /**
     * The host activity, used for the layout manager and for launching the detail screen.
     */
    private Activity activity;
    private BlogAdapter adapter;
    private ObjectAnimator animator;//送花动画
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    private TextView tvEmptyHint;
    private BlogPresenter presenter;
    /**
     * The current user, read once in init; its id keys the saved flower-pop settings.
     */
    private UserInfo userInfo;

    public FriendBlogView(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected int getViewId() {
        return R.layout.include_friend_dynamic;
    }

    @Override
    protected void init() {
        super.init();
        presenter = new BlogPresenter(this);
        userInfo = UserBiz.getUserInfo();

        rvDynamic.setLayoutManager(new LinearLayoutManager(activity));
        ((SimpleItemAnimator) rvDynamic.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new BlogAdapter(presenter);
        // The empty view holds the hint text that updateDynamic sets later, which is why
        // tvEmptyHint is kept.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        tvEmptyHint = (TextView) view.findViewById(R.id.tv_empty);
        adapter.setEmptyView(view);
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        rvDynamic.setFocusable(false);
        rvDynamic.clearFocus();
        // Passing a null listener registers no load-more callback.
        adapter.setOnLoadMoreListener(null, rvDynamic);
    }

    public void updateDynamic(UserInfo userInfo, boolean self) {
        // The hint is set before the checks, so it shows even if the list stays empty: "你" on the
        // user's own page, "TA" otherwise. Any early return leaves the adapter's current data as
        // it was.
        tvEmptyHint.setText(String.format("%s还没有可查看的内容哦~", self ? "你" : "TA"));
        if (userInfo == null) {
            return;
        }
        if (userInfo.realmGet$blog() == null) {
            return;
        }
        if (userInfo.realmGet$blog().realmGet$dynamicModels() == null) {
            return;
        }
        List<DynamicModel> dynamicList = userInfo.realmGet$blog().realmGet$dynamicModels();
        if (dynamicList.isEmpty()) {
            return;
        }
        // Each post is given the owner's user id and avatar before display.
        for (int i = 0; i < dynamicList.size(); i++) {
            dynamicList.get(i).realmSet$userid(userInfo.realmGet$userid());
            dynamicList.get(i).realmSet$avatar(userInfo.realmGet$avatar());
        }
        rvDynamic.setVisibility(View.VISIBLE);
        adapter.setNewData(dynamicList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
        if (dynamicModel == null) {
            return;
        }
        // The row position goes along with the request so that getDetailSuccess can pass it on to
        // the detail screen.
        presenter.getBlogDetail(dynamicModel.realmGet$blogid(), position);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msgId) {

    }

    @Override
    public void getBannerSuccess(List<BlogBannerInfo> data) {

    }

    @Override
    public void getListSuccess(RealmList<DynamicModel> data) {

    }

    @Override
    public void getListError(String info) {

    }

    @Override
    public void praiseSuccess(int position) {
        DynamicModel dynamicModel = adapter.getItem(position);
        if (dynamicModel == null) {
            return;
        }
        // The praise count rises by one locally, e.g. 4 becomes 5, and praised is set to 1, which
        // onItemChildClick checks to block a second praise.
        dynamicModel.realmSet$praises(dynamicModel.realmGet$praises() + 1);
        dynamicModel.realmSet$praised(1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void getDetailSuccess(DynamicDetailModel dynamicDetailModel, int position) {
        // The detail's blog is sent as a JSON string together with the row position.
        ActivityJumper.jumpToBlogDetail(activity, GsonUtils.gson2String(dynamicDetailModel.blog), position);
    }

    @Override
    public void deleteBlogSuccess(int position) {
        // Removes by index, so position must still point at the deleted row; the whole list is
        // redrawn afterwards.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendFlowerSuccess(Object obj, int send_position) {
        DynamicModel dynamicModel = adapter.getItem(send_position);
        if (dynamicModel == null) {
            return;
        }
        // The presenter's result object is stored as the post's new flowers value.
        dynamicModel.realmSet$flowers((String) obj);
        // adapter.send_position holds the last row that got a flower, or -1 for none. If that was
        // a different row, its heart layout is reset with reCount before this row's heart gets
        // addFavor. getViewByPosition gives null for rows that are not on screen, hence the null
        // checks.
        if ((adapter.send_position != -1) && (adapter.send_position != send_position)) {
            HeartLayout heartLayout = (HeartLayout) adapter.getViewByPosition(adapter.send_position, R.id.heart_layout);
            if (heartLayout != null) {
                heartLayout.reCount();
            }
        }
        adapter.send_position = send_position;
        HeartLayout heartLayout = (HeartLayout) adapter.getViewByPosition(send_position, R.id.heart_layout);
        if (heartLayout != null) {
            heartLayout.addFavor();
        }
        adapter.notifyItemChanged(send_position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the blog detail's result is handled. from_tag is a row index and defaults to -1 when
        // absent.
        if (requestCode == ActivityJumper.REQUEST_BLOG_DETAIL) {
            if (data == null) {
                return;
            }
            int from_tag = data.getIntExtra("from_tag", -1);
            String type = data.getStringExtra("type");
            // from_tag must be a valid index into the current list, e.g. 3 needs at least 4 rows;
            // otherwise the result is ignored.
            if (from_tag >= 0) {
                if (adapter != null) {
                    if (adapter.getData().size() > from_tag) {
                        // Type "blog_delete" removes the row. Any other type replaces the row with
                        // the post parsed from the "data" JSON, and a null parse leaves it
                        // unchanged.
                        if ("blog_delete".equals(type)) {
                            adapter.getData().remove(from_tag);
                            adapter.notifyDataSetChanged();
                        } else {
                            String result = data.getStringExtra("data");
                            DynamicModel dynamicModel = GsonUtils.gson2T(result, DynamicModel.class);
                            if (dynamicModel != null) {
                                adapter.setData(from_tag, dynamicModel);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tears down the view and detaches it from the presenter.
     */
    public void onDestroy() {
        destroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final DynamicModel dynamicModel = (DynamicModel) adapter.getItem(position);
        // Clicks on rows without data, and fast repeat clicks, are ignored.
        if ((dynamicModel == null) || DoubleUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.flower_ll: {
                // The saved entry for the current user decides whether to ask first. With no entry
                // the pop is shown. With is_shown true, the pop shows again only if the last click
                // was on a different day; otherwise the flower is sent directly. With is_shown
                // false, the flower is always sent directly.
                UserFlower userFlower = FlowerPopInfo.getEntityById(userInfo.realmGet$userid());
                if (userFlower == null) {
                    showFlowerPop(dynamicModel, view, position);
                } else {
                    if (userFlower.realmGet$is_shown()) {
                        if (!FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date())) {
                            showFlowerPop(dynamicModel, view, position);
                        } else {
                            sendFlower(dynamicModel, view, position);
                        }
                    } else {
                        sendFlower(dynamicModel, view, position);
                    }
                }
            }
            break;
            case R.id.open_close_tv:
                // open_close_list holds one expanded flag per row. Expanding removes the line
                // limit and sets the toggle to "收起"; collapsing goes back to 6 lines and "展开".
                if (!this.adapter.getOpen_close_list().get(position)) {
                    this.adapter.getOpen_close_list().set(position, true);
                    TextView tv_desc = (TextView) adapter.getViewByPosition(position, R.id.tv_desc);
                    tv_desc.setMaxLines(Integer.MAX_VALUE);
                    TextView tv = (TextView) view;
                    tv.setText("收起");
                } else {
                    this.adapter.getOpen_close_list().set(position, false);
                    TextView tv_desc = (TextView) adapter.getViewByPosition(position, R.id.tv_desc);
                    tv_desc.setMaxLines(6);
                    TextView tv = (TextView) view;
                    tv.setText("展开");
                }
                break;
            case R.id.tv_delete:
                // Deleting needs confirmation: only OK calls the presenter, and deleteBlogSuccess
                // removes the row later.
                EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        presenter.deleteBlog(dynamicModel.realmGet$blogid(), position);
                    }
                }).show();
                break;

            case R.id.tv_praise:
                // A post already praised (praised == 1) is not sent again.
                if (1 == dynamicModel.realmGet$praised())
                    return;
                presenter.praise(dynamicModel.realmGet$blogid(), position);
                break;
        }
    }

    /**
     * Kept as fields so the pop's click listeners can reach them; each showFlowerPop call replaces
     * both.
     */
    private View tip_ll;
    private CustomPopWindow customPop2Window;

    /**
     * Builds a centered pop that asks before sending a flower. Tapping tip_ll toggles its selected
     * state. Confirming saves a UserFlower for the current user, with is_shown set to the inverse
     * of that state and the current time as click time, then dismisses the pop and sends the
     * flower. So with tip_ll selected, is_shown is stored as false, and onItemChildClick skips the
     * pop from then on.
     */
    public void showFlowerPop(final DynamicModel dynamicModel, final View view, final int position) {
        View contentView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);
        tip_ll = contentView.findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tip_ll.setSelected(!tip_ll.isSelected());
            }
        });
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customPop2Window.dissmiss();
            }
        });
        contentView.findViewById(R.id.sure_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFlower userFlower = new UserFlower();
                userFlower.realmSet$uid(userInfo.realmGet$userid());
                userFlower.realmSet$is_shown(!tip_ll.isSelected());
                userFlower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(userFlower);
                customPop2Window.dissmiss();
                sendFlower(dynamicModel, view, position);
            }
        });
        customPop2Window = new CustomPopWindow.PopupWindowBuilder(getContext())
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setView(contentView)//显示的布局，还可以通过设置一个View
                .size(ViewUtils.getWindowWidth(getContext()) - ViewUtils.dp2px(getContext(), 30), WindowManager.LayoutParams.WRAP_CONTENT) //设置宽高
                .create();
        customPop2Window.setFullWidthScreen();
        //弹出的位置
        customPop2Window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void sendFlower(final DynamicModel dynamicModel, final View view, final int position) {
        // The request goes out first, and the animation plays at once without waiting for the
        // result.
        presenter.sendFlower(dynamicModel.realmGet$blogid(), position);
        // Over 1200 ms both axes scale 1, 0.1, 1, 0.6, 1 on the row's iv_flower, slowing down
        // toward the end; the animator field holds only the latest run.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.1f, 1f, 0.6f, 1f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.1f, 1f, 0.6f, 1f);
        animator = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.iv_flower), p1, p2).setDuration(1200);//设置缩放时间
        animator.setInterpolator(new DecelerateInterpolator(1f));//逐渐减速
        animator.start();
    }
}
