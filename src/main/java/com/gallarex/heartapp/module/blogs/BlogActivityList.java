/*
 * Shows a paged list of blog posts for one tab and reacts to the presenter's results through the
 * BlogMvpView callbacks. onRefresh resets mOffset to 0 and requests data. The adapter's load-more
 * requests the next page at the current mOffset. getListSuccess and getListError use mOffset == 0
 * to tell a refresh from a page load. Item clicks fetch a post's detail. Child clicks open a
 * profile, praise, chat or delete, and the presenter's success callbacks update the adapter at the
 * position passed along with the request. A floating send button slides out when scrolling starts
 * and back in when it stops.
 */
package com.gallarex.heartapp.module.blogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.AnimUtil;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.mvp.mvpview.BlogMvpView;
import com.gallarex.heartapp.mvp.presenter.BlogPresenter;
import com.gallarex.heartapp.ui.animor.HeartLayout;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.BlogBannerInfo;
import com.dalretec.modellib.data.model.dynamic.DynamicDetailModel;
import com.dalretec.modellib.data.model.dynamic.DynamicModel;

import io.realm.RealmList;

import java.util.List;

public class BlogActivityList extends BaseActivity implements BlogMvpView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    public static final String TAB = "tab";
    public static final String TOPIC_TITLE = "title";
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_send)
    ImageView btn_send;
    private boolean shown;
    private BlogAdapter adapter;
    /**
     * Offset of the next page to request. 0 means the pending request is a refresh, and
     * getListSuccess adds 20 after each success.
     */
    private int mOffset;
    private BlogPresenter presenter;
    private String tab;
    private int delposition;
    /**
     * Distance the send button slides sideways, taken from its unconstrained measurement in
     * initView.
     */
    private int measuredWidth;


    @Override
    public int getContentViewId() {
        return R.layout.activity_blog_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onRefresh at the end of onCreate calls the presenter, so the presenter must be assigned
        // before that call.
        presenter = new BlogPresenter(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tab = intent.getStringExtra(TAB);
        String stringExtra = intent.getStringExtra(TOPIC_TITLE);
        setTitle(stringExtra);
        setBack();
        // Initial load: it shows the spinner and requests offset 0.
        onRefresh();

    }

    @Override
    public void getBannerSuccess(List<BlogBannerInfo> bean) {

    }

    @Override
    public void getListSuccess(RealmList<DynamicModel> bean) {
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        // A response at offset 0 is a refresh, so it replaces the list and stops the spinner.
        // Otherwise it is a page load: a non-empty page is appended, and a null or empty page ends
        // load-more.
        if (mOffset == 0) {
            adapter.setNewData(bean);
            refreshLayout.setRefreshing(false);
        } else {
            if (bean != null && bean.size() > 0) {
                adapter.addData(bean);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        // The offset advances after every success, including an empty page. For example, a refresh
        // leaves it at 20, so the next pages are requested at 20, then 40.
        mOffset += 20;
    }

    @Override
    public void getListError(String error) {
        if (rv_list.getVisibility() == View.GONE) {
            rv_list.setVisibility(View.VISIBLE);
        }
        // On a refresh failure it only stops the spinner. On a page failure it marks load-more as
        // failed. mOffset is not advanced, so a retry asks for the same page.
        if (mOffset == 0) {
            refreshLayout.setRefreshing(false);
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        mOffset = 0;
        refreshLayout.setRefreshing(true);
        presenter.getListTagData(tab, mOffset);
    }

    @Override
    public void onLoadMoreRequested() {
        // mOffset is shared and a refresh has reset it to 0, so a page requested now would be read
        // back as a refresh and replace the list.
        if (refreshLayout.isRefreshing())
            return;
        presenter.getListTagData(tab, mOffset);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Index of the last child click; each later child click overwrites it.
        delposition = position;
        DynamicModel model = (DynamicModel) adapter.getItem(position);
        // Skips the click when the row has no item or when it repeats a click too quickly.
        if (model == null || DoubleUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.iv_head:
// 跳转他的简历
                ActivityJumper.jumpToFriendDetailsActivity(this, model.realmGet$userid());
                break;
            case R.id.tv_praise:
                // already praised
                if (1 == model.realmGet$praised()) return;
                // The position is sent with the request so that praiseSuccess updates this same
                // row.
                presenter.praise(model.realmGet$blogid(), position);
                break;
            case R.id.tv_chat:
                NimUIKit.startP2PSession(this, model.realmGet$userid());
                break;
            case R.id.tv_delete: {

                EasyAlertDialogHelper.createOkCancelDiolag(this, null, "该条内容删除后不可恢复，确定删除吗？",
                        true, new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {

                            }

                            @Override
                            public void doOkAction() {
                                // The position captured at click time is the index that
                                // deleteBlogSuccess later removes.
                                presenter.deleteBlog(model.realmGet$blogid(), position);
                            }
                        }).show();
            }
            break;
        }
    }

    @Override
    public void praiseSuccess(int position) {
        DynamicModel item = adapter.getItem(position);
        if (item == null)
            return;
        // The row is updated locally instead of reloading: the count goes up by one and the row is
        // marked as praised, which blocks repeat praises in onItemChildClick.
        item.realmSet$praises(item.realmGet$praises() + 1);
        item.realmSet$praised(1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void deleteBlogSuccess(int position) {
        // Removes the item by index from the adapter's backing list and redraws every row.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendFlowerSuccess(Object t, int send_position) {
        DynamicModel item = adapter.getItem(send_position);
        if (item == null)
            return;
        item.realmSet$flowers((String) t);
        // adapter.send_position records the row whose heart animation last ran, and -1 means none.
        // If a different row ran it, that row's HeartLayout is reset first. The null checks skip
        // rows that currently have no view.
        if (adapter.send_position != -1 && adapter.send_position != send_position) {
            HeartLayout heart_layout = (HeartLayout) adapter.getViewByPosition(adapter.send_position, R.id.heart_layout);
            if (heart_layout != null)
                heart_layout.reCount();
        }
        adapter.send_position = send_position;
        HeartLayout heart_layout = (HeartLayout) adapter.getViewByPosition(send_position, R.id.heart_layout);
        if (heart_layout != null)
            heart_layout.addFavor();
        adapter.notifyItemChanged(send_position);

    }

    @Override
    public void getDetailSuccess(DynamicDetailModel bean, int position) {
        // The post is serialized to a JSON string for the detail screen, along with its list
        // position.
        ActivityJumper.jumpToBlogDetail(this, GsonUtils.gson2String(bean.blog), position);
    }

    @Override
    public void onTipMsg(int msg) {

    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        int w = 0;
        int h = 0;
        // A zero size with UNSPECIFIED mode lets the button report its natural width before
        // layout, and that width becomes the slide distance.
        w = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.UNSPECIFIED);
        h = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.UNSPECIFIED);
        btn_send.measure(w, h);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBiz.getUserInfo();
                ActivityJumper.jumpToPostImgActivity(BlogActivityList.this, 2);
            }
        });
        measuredWidth = btn_send.getMeasuredWidth();
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlogAdapter(presenter);
        rv_list.setAdapter(adapter);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (btn_send == null) return;
                // Every idle state slides the button in. Any other state hides it only while shown
                // is true, so the hide animation runs once per scroll rather than on each state
                // change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    btnShow();
                    shown = true;
                } else {
                    if (shown) {
                        btnHide();
                        shown = false;
                    }
                }
            }
        });
        ((SimpleItemAnimator) rv_list.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshLayout.setFocusableInTouchMode(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.blue_57aef5));
        refreshLayout.setOnRefreshListener(this);
        adapter.setEnableLoadMore(true);
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty_hint, null);
        TextView tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("好像有点冷清，你来热个场吧");
        adapter.setEmptyView(view);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Passing rv_list attaches the load-more trigger to this RecyclerView's scrolling.
        adapter.setOnLoadMoreListener(this, rv_list);
    }


    @Override
    public void onTipMsg(String msg) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleUtils.isFastDoubleClick())
            return;
        DynamicModel item = (DynamicModel) adapter.getItem(position);
        if (item == null)
            return;
        presenter.getBlogDetail(item.realmGet$blogid(), position);
    }

    public void btnShow() {
        // Animates translationX from measuredWidth to 0 over 300 ms, sliding the button in from
        // its offset position. btnHide runs the same animation in reverse.
        AnimUtil.animXorY(btn_send, "translationX", measuredWidth, 0, 300, new LinearInterpolator()).start();
    }

    public void btnHide() {
        AnimUtil.animXorY(btn_send, "translationX", 0, measuredWidth, 300, new LinearInterpolator()).start();
    }

}
