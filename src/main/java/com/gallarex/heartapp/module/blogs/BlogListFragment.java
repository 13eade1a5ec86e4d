/*
 * Shows a paged, pull-to-refresh list of blog posts for the feed named by the "type" argument,
 * with a topic header above the rows, and turns taps on rows into presenter requests.
 * BlogPresenter fetches pages and performs the delete, praise, flower and detail actions, and its
 * results come back through the BlogMvpView callbacks, which update BlogAdapter rows in place.
 * mOffset is shared by refresh and load-more: a refresh resets it to 0, and each non-null page
 * moves it on by 20. Edits made on the detail screen return through onActivityResult, keyed by the
 * row index sent when that screen was opened, and scroll-state changes go out to an optional
 * BlogListCallback.
 */
package com.gallarex.heartapp.module.blogs;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.BlogMvpView;
import com.gallarex.heartapp.mvp.presenter.BlogPresenter;
import com.gallarex.heartapp.ui.animor.HeartLayout;
import com.gallarex.heartapp.utils.ViewUtils;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.UserFlower;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.realm.RealmList;

import java.util.Date;
import java.util.List;

public class BlogListFragment extends BasePagerFragment implements BlogMvpView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Feed type read from the "type" argument and passed unchanged to every list request.
     */
    private String tab;

    private UserInfo userInfo;
    private BlogAdapter adapter;
    /**
     * Offset of the next page to request; while it is 0, an arriving page replaces the list
     * instead of being appended.
     */
    private int mOffset = 0;
    private BlogPresenter presenter;
    /**
     * The flower popup currently shown, kept so that its own buttons can dismiss it.
     */
    private CustomPopWindow customPop2Window;
    /**
     * Toggle inside the flower popup; its selected state decides what is saved about showing the
     * popup again.
     */
    private View tip_ll;
    private ObjectAnimator animator;
    /**
     * Guards the one-time list setup in initView.
     */
    private boolean inited;

    /**
     * May be null; it receives scroll-state changes and, on the "follow" tab, a notice each time a
     * first page arrives.
     */
    private BlogListCallback scrollCallback;

    public void setScrollCallback(BlogListCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // BlogMineActivity passes "myblog" here.
        tab = bundle.getString("type");
    }

    @Override
    public void init() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_blog_list;
    }

    @Override
    public void initView() {
        // The presenter and user are re-read on every call, before the guard, while the adapter,
        // listeners and header below are set up once so that they are not added twice.
        presenter = new BlogPresenter(this);
        userInfo = UserBiz.getUserInfo();
        // the list is set up only once
        if (inited) {
            return;
        }
        inited = true;

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlogAdapter(presenter, true);
        rv_list.setAdapter(adapter);
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);

        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);

        adapter.setEnableLoadMore(true);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_hint, null);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("好像有点冷清，你来热个场吧");
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Binding to rv_list lets the adapter call onLoadMoreRequested when the list is scrolled
        // near its end.
        adapter.setOnLoadMoreListener(this, rv_list);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollCallback != null) {
                    scrollCallback.onScrollStateChanged(BlogListFragment.this, newState);
                }
            }
        });

        // 广告banner
        presenter.getBlogBanner();
        rv_list.setNestedScrollingEnabled(false);
        BlogTopicView topicView = new BlogTopicView(getContext());
        // The header shifts adapter layout positions by getHeaderLayoutCount, so code below that
        // finds row views adds that count to a data index.
        adapter.addHeaderView(topicView); // 话题
    }

    /**
     * Presenter messages are ignored in this screen.
     */
    public void onTipMsg(int tip) {
    }

    public void onTipMsg(String tip) {
    }

    @Override
    public void onRealVisible(boolean isVisible, boolean isRealVisible) {
        // Reloads the first page each time the fragment becomes both visible and really visible.
        if (isRealVisible && isVisible) {
            onRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityJumper.REQUEST_BLOG_DETAIL) { //请求刷新当前的item.
            if (null == data) return;
            // from_tag is the data index that getDetailSuccess passed to the detail screen; it is
            // checked against the current size because the list may have changed meanwhile, so a
            // tag of 3 with 3 rows is ignored.
            int tag = data.getIntExtra("from_tag", -1);
            String type = data.getStringExtra("type");
            if (tag < 0 || adapter == null) return;
            if (adapter.getData().size() > tag) {
                if ("blog_delete".equals(type)) {
                    adapter.getData().remove(tag);
                    adapter.notifyDataSetChanged();
                } else {
                    String info = data.getStringExtra("data");
                    DynamicModel model = GsonUtils.gson2T(info, DynamicModel.class);
                    if (model != null) {
                        adapter.setData(tag, model);
                    }
                }
            }
        }
    }

    //标识是否不显示  true为不显示 false为显示
    private boolean isHidden = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden) {
            onHiddenChanged(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
    }

    @Override
    public void getListSuccess(RealmList<DynamicModel> blogList) {
        if (rv_list == null) return;
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        if (mOffset == 0) {
            if ("follow".equals(tab)) {
                if (scrollCallback != null) {
                    scrollCallback.onBlogFocusRefresh();
                }
            }
            adapter.setNewData(blogList);
            refreshLayout.setRefreshing(false);
        } else {
            // During load-more a null page counts as a failure, an empty page ends paging, and any
            // other page is appended.
            if (blogList == null) {
                adapter.loadMoreFail();
            } else if (blogList.size() > 0) {
                adapter.addData(blogList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        // Only a non-null page moves the offset, so a failed page is asked for again at the same
        // offset; for example 0 becomes 20 after the first page, and the next load-more asks for
        // 20, then 40.
        if (blogList != null) {
            mOffset += 20;
        }
    }

    @Override
    public void getListError(String message) {
        if (rv_list == null) return;
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void getDetailSuccess(DynamicDetailModel model, int from_position) {
        // The serialized post and the clicked data index go to the detail screen; the index comes
        // back as from_tag in onActivityResult.
        ActivityJumper.jumpToBlogDetail(this, GsonUtils.gson2String(model.blog), from_position);
    }

    @Override
    public void deleteBlogSuccess(int position) {
        // The position is the data index given to presenter.deleteBlog from onItemChildClick;
        // rebinding all rows keeps later positions in step with the shortened list.
        if (position >= 0 && adapter != null) {
            if (adapter.getData().size() > position) {
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void praiseSuccess(int position) {
        // Updates the cached item locally, adding 1 to praises and setting praised to 1, rather
        // than reloading; the row is notified at its layout position, so with one header data
        // index 2 refreshes layout row 3.
        DynamicModel model = adapter.getItem(position);
        if (model == null) return;
        model.realmSet$praises(model.realmGet$praises() + 1);
        model.realmSet$praised(1);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onRefresh() {
        // Resetting the offset first makes getListSuccess take the replace branch.
        mOffset = 0;
        refreshLayout.setRefreshing(true);
        UMengAgentUtil.addMobileClickAgent(getActivity(), "ForumLitst_Count");
        presenter.getListData(tab, mOffset);
    }

    @Override
    public void onLoadMoreRequested() {
        // A load-more is skipped while a refresh is running, so an append at the old offset does
        // not overlap the reload from 0.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        UMengAgentUtil.addMobileClickAgent(getActivity(), "ForumLitst_Count");
        presenter.getListData(tab, mOffset);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position is a data index; taps repeated too quickly are dropped.
        DynamicModel model = (DynamicModel) adapter.getItem(position);
        if (model == null || DoubleUtils.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.iv_head:
                UMengAgentUtil.addMobileClickAgent(getActivity(), "ForumLitst_Head_Click");
                ActivityJumper.jumpToFriendDetailsActivity(getActivity(), model.realmGet$userid());
                break;
            case R.id.btn_chat:
                SessionHelper.startP2PSession(getContext(), model.realmGet$userid());
                break;
            case R.id.tv_delete:
                // The post is deleted only after OK; the presenter then reports back to
                // deleteBlogSuccess with the same position.
                EasyAlertDialogHelper.createOkCancelDiolag(getContext(), null, "该条内容删除后不可恢复，确定删除吗？", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    public void doOkAction() {
                        presenter.deleteBlog(model.realmGet$blogid(), position);
                    }
                }).show();
                break;
            case R.id.tv_praise:
                // A post already praised (praised == 1) sends no request.
                if (1 == model.realmGet$praised()) {
                    return;
                }
                presenter.praise(model.realmGet$blogid(), position);
                break;
            case R.id.open_close_tv:
                // open_close_list is indexed by layout position, header count plus data index; the
                // text toggles between unlimited lines and 6 lines, and if the row view is not
                // found only the flag and the label change.
                if (!this.adapter.getOpen_close_list().get(adapter.getHeaderLayoutCount() + position)) {
                    this.adapter.getOpen_close_list().set(adapter.getHeaderLayoutCount() + position, true);
                    TextView tv_desc = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_desc);
                    if (tv_desc != null) {
                        tv_desc.setMaxLines(Integer.MAX_VALUE);
                    }
                    ((TextView) view).setText("收起");
                } else {
                    this.adapter.getOpen_close_list().set(adapter.getHeaderLayoutCount() + position, false);
                    TextView tv_desc = (TextView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.tv_desc);
                    if (tv_desc != null) {
                        tv_desc.setMaxLines(6);
                    }
                    ((TextView) view).setText("展开");
                }
                break;
            case R.id.flower_ll:
                // The popup shows when this user has no saved record, or when the saved record has
                // is_shown true and the last confirm was on another day; otherwise the flower is
                // sent at once. For example, confirming with the tip selected saves is_shown
                // false, so later taps send directly.
                UserFlower userFlower = FlowerPopInfo.getEntityById(userInfo.realmGet$userid());
                if (userFlower == null) {
                    showFlowerPop(model, view, position);
                } else if (userFlower.realmGet$is_shown() && !FlowerPopInfo.isSameDay(userFlower.realmGet$click_time(), new Date())) {
                    showFlowerPop(model, view, position);
                } else {
                    sendFlower(model, view, position);
                }
                break;
        }
    }

    /**
     * 赠送鲜花弹出框
     */
    public void showFlowerPop(DynamicModel model, View view, int position) {
        // The popup is built fresh on each call, and confirming saves the user's choice and click
        // time before sending the flower.
        View popView = getLayoutInflater().inflate(R.layout.pop_send_flower, null, false);
        tip_ll = popView.findViewById(R.id.tip_ll);
        tip_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tip_ll.setSelected(!tip_ll.isSelected());
            }
        });
        popView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customPop2Window.dissmiss();
            }
        });
        popView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                UserFlower flower = new UserFlower();
                flower.realmSet$uid(userInfo.realmGet$userid());
                flower.realmSet$is_shown(!tip_ll.isSelected()); //记录赠花窗口显示(勾选则显示,不勾选不弹出)
                flower.realmSet$click_time(new Date().getTime());
                FlowerPopInfo.saveUserFlower(flower);
                customPop2Window.dissmiss();
                sendFlower(model, view, position);
            }
        });
        // The width is the window width minus 30dp, and the popup is centred over the clicked
        // view.
        customPop2Window = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setView(popView)
                .size(ViewUtils.getWindowWidth(getActivity()) - ViewUtils.dp2px(getActivity(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        customPop2Window.setFullWidthScreen();
        customPop2Window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 赠送鲜花
     */
    public void sendFlower(DynamicModel model, View view, int position) {
        // The request goes out first and the animation starts at once, whatever the result:
        // iv_flower inside the clicked view scales down to 0.1, back to 1, to 0.6 and back to 1
        // over 1200 ms.
        presenter.sendFlower(model.realmGet$blogid(), position);
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.1f, 1.0f, 0.6f, 1.0f);
        animator = ObjectAnimator.ofPropertyValuesHolder(view.findViewById(R.id.iv_flower), p1, p2).setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator(1));
        animator.start();
    }

    /**
     * The incoming position is reduced by the header count and used as a data index; flowers is
     * set from the result, the heart layout of the previously sent row (send_position, -1 for
     * none) is reset, and the current row gets a favor animation and a rebind.
     */
    @Override
    public void sendFlowerSuccess(Object obj, int position) {
        position -= adapter.getHeaderLayoutCount(); // 减掉头
        DynamicModel model = adapter.getItem(position);
        if (model == null) return;
        model.realmSet$flowers((String) obj);
        if (adapter.send_position != -1 && adapter.send_position != position) {
            // reset the animation of the previously sent item
            HeartLayout previousLayout = (HeartLayout) adapter.getViewByPosition(adapter.send_position + adapter.getHeaderLayoutCount(), R.id.heart_layout);
            if (previousLayout != null) previousLayout.reCount();
        }
        // send_position is recorded before the current row's heart layout is looked up, so the
        // next success can reset this row.
        adapter.send_position = position;
        HeartLayout heartLayout = (HeartLayout) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.heart_layout);
        if (heartLayout != null) heartLayout.addFavor();
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail is fetched first, and the screen opens only from getDetailSuccess.
        if (DoubleUtils.isFastDoubleClick()) return;
        DynamicModel model = (DynamicModel) adapter.getItem(position);
        if (model == null) return;
        presenter.getBlogDetail(model.realmGet$blogid(), position);
    }

    @Override
    public void getBannerSuccess(List<BlogBannerInfo> blogBannerInfos) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in initView, so it is null if the view was never built.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
