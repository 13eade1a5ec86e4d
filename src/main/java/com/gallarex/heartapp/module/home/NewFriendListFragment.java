/*
 * Shows a two-column, paged grid of friend cards with pull-to-refresh and load-more. A
 * HomeListPresenter supplies the data and reports back through the HomeListMvpView callbacks.
 * onCreate reads the tab arguments, and initView builds the grid, adapter and decoration once.
 * onRealVisible runs the first load and attaches the video autoplay and floating-ad scroll
 * helpers, while onResume and onHiddenChanged go through autoRefresh, which reloads when the list
 * is empty or the last request started more than three minutes ago. A successful hello marks the
 * card and saves an outgoing audio message locally through the NIM SDK. The quick-match button
 * slides out while the list scrolls and back in when it settles.
 */
package com.gallarex.heartapp.module.home;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.utils.AnimUtil;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.CommonDialog;
import com.gallarex.heartapp.module.home.adapter.HomListAdapter;
import com.gallarex.heartapp.module.home.floatad.FloatAdHelper;
import com.gallarex.heartapp.module.home.floatad.FloatAdView;
import com.gallarex.heartapp.mvp.mvpview.HomeListMvpView;
import com.gallarex.heartapp.mvp.presenter.HomeListPresenter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.heartapp.web.BrowserView;
import com.gallarex.heartapp.widget.HomeItemDecoration;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

//交友主页
public class NewFriendListFragment extends BasePagerFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HomeListMvpView, HomeClickStateCallBack {
    /**
     * Argument keys; newParams writes the tab name, span count and position, and onCreate reads
     * the tab name, style and position.
     */
    private static final String KEY_TAB_NAME = "tabName";
    private static final String KEY_TAB_STYLE = "tabStyle";
    private static final String KEY_SPAN_COUNT = "spanCount";
    private static final String KEY_POS = "pos";
    /**
     * Passed to the presenter on every request; the grid layout manager and decoration use a
     * literal 2.
     */
    private static final int SPAN_COUNT = 2;
    /**
     * Fallback position when the arguments lack the pos key.
     */
    private static final int DEFAULT_POS = 1;

    /**
     * Builds the argument bundle for this fragment; onCreate reads the tab name and position back
     * from it.
     */
    public static Bundle newParams(String tabName, int spanCount,int pos) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAB_NAME, tabName);
        bundle.putInt(KEY_SPAN_COUNT, spanCount);
        bundle.putInt(KEY_POS, pos);
        return bundle;
    }

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView mFriendRecycleView;
    /**
     * 悬浮广告
     */
    @BindView(R.id.fl_ad)
    FloatAdView floatAdView;

    /**
     * Passed to every presenter request to choose which list is loaded.
     */
    private String mTabName;
    private String mTabStyle;
    private int mPos = DEFAULT_POS;
    private HomListAdapter mFriendListAdapter;
    private HomeItemDecoration mItemDecoration;
    private HomeListPresenter presenter;
    /**
     * Paging offset for getListMoreData. onRefresh resets it to 0, and each successful refresh or
     * page adds 20, so a refresh followed by two pages leaves 60.
     */
    private int mOffset;
    /**
     * Set at the end of initView's setup block, so the presenter, adapter, layout manager and
     * decoration are built only once per fragment instance.
     */
    private boolean mViewInited;
    /**
     * Created lazily by addTopFriend or setRecommendConfig, and attached as header 0 only while
     * the recommend config is on.
     */
    private HomeRecommendHeadView recommendHeadView;
    /**
     * 首页暂停装置
     */
    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;
    private FloatAdHelper floatAdHelper;
    /**
     * Last visibility reported by onRealVisible; onResume auto-refreshes only while it is true.
     */
    private boolean tabChangeVisible;
    /**
     * Start time of the latest refresh or load-more request; autoRefresh measures the three-minute
     * window from it.
     */
    private long refreshTime;
    /**
     * webview轮播图头部
     */
    private View headerView;
    /**
     * Web banner headers added by addWebHead, kept so refreshDataSuccess can remove them before
     * adding new ones.
     */
    private final List<View> webHeaderViews = new ArrayList<>();
    /**
     * Loaded in initView; the first load in onRealVisible is skipped while it is null.
     */
    private UserInfo userInfo;

    /**
     * True after the idle slide-in, so a drag or settle hides the button once, not on every state
     * change.
     */
    private boolean shown;
    /**
     * Width of the quick-match button, used as the slide distance in btnShow and btnHide.
     */
    private int measuredWidth;
    /**
     * Mirrors onHiddenChanged; onResume does not auto-refresh while hidden.
     */
    private boolean isHidden;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTabName = arguments.getString(KEY_TAB_NAME);
            mTabStyle = arguments.getString(KEY_TAB_STYLE);
            mPos = arguments.getInt(KEY_POS, DEFAULT_POS);
        }
        // The check avoids a second registration if onCreate runs again; onDestroy unregisters.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    /**
     * 显示快捷入口
     */
    @Override
    public void init() {
        // The quick-match button is hidden when the cache manager reports the user as limited.
        boolean limited = DbCacheManager.getInstance().limited();
        iv_supei.setVisibility(limited ? View.GONE : View.VISIBLE);
    }

    /**
     * Lets the first onResume after creation pass without calling autoRefresh; later resumes may
     * refresh.
     */
    private boolean isFirst = true;
    /**
     * Set by clickItemState when a card or avatar is opened. autoRefresh clears it and skips one
     * time-based refresh, so coming back from an opened item does not reload the list.
     */
    private boolean listClick = false;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public void initView() {

        // Zero-sized UNSPECIFIED specs let the button measure its natural size before layout, so
        // measuredWidth is known before any animation runs.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        iv_supei.measure(w,h);
        iv_supei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToFastVideo(getContext(),null,null);
            }
        });
        measuredWidth = iv_supei.getMeasuredWidth();

        // Idle slides the button in; any other state slides it out, but only if it was last shown.
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Callbacks can arrive after the bound views are cleared, so a null button ends
                // the handler.
                if (iv_supei==null)return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    btnShow();
                    shown = true;
                } else if (shown) {
                    btnHide();
                    shown = false;
                }
            }
        });


        // With no activity, none of the one-time setup below runs.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!mViewInited) {
            if (presenter == null) {
                presenter = new HomeListPresenter(this);
            }
            userInfo = UserBiz.getUserInfo();
            // Without user info, setup stops before mViewInited is set, so a later initView call
            // tries again.
            if (userInfo == null) {
                return;
            }
            // True for users with gender 2 whose videoVerified is not 1. These users, and gender
            // 1, get the three-argument decoration; everyone else gets the six-argument form.
            boolean verifyFlag = userInfo.realmGet$videoVerified() != 1 && userInfo.realmGet$gender() == 2;
            int spaceWidth = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            mFriendRecycleView.setLayoutManager(gridLayoutManager);
            mFriendListAdapter = new HomListAdapter(new ArrayList<>());
            mFriendListAdapter.setItemClickStateCallback(this);
            if (userInfo.realmGet$gender() == 1 || verifyFlag) {
                mItemDecoration = new HomeItemDecoration(mFriendListAdapter, 2, spaceWidth);
            } else {
                mItemDecoration = new HomeItemDecoration(mFriendListAdapter, 2, spaceWidth, 0, spaceWidth, 0);
            }
            mFriendRecycleView.addItemDecoration(mItemDecoration);
            // Binding to the RecyclerView lets the adapter call onLoadMoreRequested as the end of
            // the list nears.
            mFriendListAdapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(mFriendListAdapter);
            // Items of type 0 take both columns as full-width rows; every other item takes one
            // column, and a null item also gets one.
            mFriendListAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    BaseMultiItem item = mFriendListAdapter.getItem(position);
                    if (item != null && item.getItemType() == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            mRefreshLayout.setFocusable(true);
            mRefreshLayout.setFocusableInTouchMode(true);
            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            mViewInited = true;
        }
    }

    /**
     * Moves translationX from the button's width to 0 over 300 ms, bringing it back into place;
     * btnHide runs the reverse and pushes it right by its own width.
     */
    public void btnShow() {
        AnimUtil.animXorY(iv_supei,"translationX",measuredWidth,0,300,new LinearInterpolator()).start();
    }
    public void btnHide() {

        AnimUtil.animXorY(iv_supei,"translationX",0,measuredWidth,300,new LinearInterpolator()).start();
    }

    /**
     * 绑定视频滑动监听
     */
    private void addScrollListener() {
        // Hands the list and the player view id to the autoplay helper, which chooses what plays
        // from the visible range.
        if (homeSingleRecyclerHelper == null) {
            //视频自动播放暂停辅助,将recycleView和播放器控件ID传入
            homeSingleRecyclerHelper = new HomeSingleRecyclerHelper(mFriendRecycleView, R.id.videoView);
        }
        if (floatAdHelper == null) {
            floatAdHelper = new FloatAdHelper(floatAdView);
            // Starts the ad helper in the idle state so the floating ad begins in its settled
            // position.
            floatAdHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean headInit;
            private int head;//头部条目数量

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both helpers get every state change: the video helper to play or pause, the ad
                // helper to move the floating ad.
                homeSingleRecyclerHelper.onScrollStateChanged(newState);
                floatAdHelper.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because the grid's GridLayoutManager is a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int min = layoutManager.findFirstCompletelyVisibleItemPosition();
                int max = layoutManager.findLastCompletelyVisibleItemPosition();
                // The header count is read once, on the first scroll event, and kept for this
                // listener's lifetime.
                if (!headInit) {
                    //初始化头部条目数量
                    head = mFriendListAdapter.getHeaderLayoutCount();
                    headInit = true;
                }
                //去除head后的首和尾
                min = min - head > 0 ? min - head : 0;
                max = max - head > 0 ? max - head : 0;
                homeSingleRecyclerHelper.onScroll(min, max);
            }
        });
    }
    /**
     * 条目点击事件
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            onItemClickEvent(adapter, position);
        }
    };

    /**
     * 条目点击处理
     *
     * @param adapter
     * @param position
     */
    private void onItemClickEvent(BaseQuickAdapter adapter, int position) {
        // Ignored while detached or within the double-click window.
        FragmentActivity activity = getActivity();

        if (activity == null || DoubleUtils.isFastDoubleClick()) {
            return;
        }
        final BaseMultiItem item = (BaseMultiItem) adapter.getItem(position);
        // Full-width type 0 rows and empty items open nothing.
        if (item == null || item.item == null || item.itemType == 0) {
            //没有数据或通栏条目
            return;
        }
        clickItemState();
        final Friend friend = item.item;
        // The clicked friend is written to the in-memory Realm in a transaction before navigating
        // away.
        DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(friend);
            }
        });

        // A non-empty new_target is routed through the tag handler; otherwise the friend's detail
        // screen opens by user id.
        if (!TextUtils.isEmpty(friend.realmGet$new_target())) {
            InternalTagHandler.handle(activity, friend.realmGet$new_target());
        } else {
            ActivityJumper.jumpToFriendDetailsActivity(activity, friend.realmGet$userid());
        }
    }

    @Override
    public void onRealVisible(boolean needRefresh, boolean tabChangeVisible) {
        // Stored first, so onResume can check it even when the views are not bound.
        this.tabChangeVisible = tabChangeVisible;
        // Loading runs only when the tab becomes visible and the views are bound.
        if (tabChangeVisible && mRefreshLayout != null) {
            if (presenter == null) {
                presenter = new HomeListPresenter(this);
            }
            if (needRefresh) {
                refreshTime = System.currentTimeMillis();
                //加载数据
                mRefreshLayout.setRefreshing(true);
                addScrollListener();
                // Only this first load may read the cache, and it defaults to false; onRefresh
                // always passes false.
                boolean readCache = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false);
                if (userInfo != null) {
                    presenter.refreshData(mTabName, readCache, userInfo, SPAN_COUNT, mPos, true);
                }
            } else {
                // Without a forced refresh, autoRefresh decides whether to reload, and the
                // autoplay helper's play listener is reset.
                autoRefresh();
                homeSingleRecyclerHelper.reSetPlayListener();
            }
            presenter.getRecommendConfig();
        }
        // On becoming visible, an idle state lets autoplay pick a video; on leaving, playback
        // pauses.
        if (homeSingleRecyclerHelper != null) {
            if (tabChangeVisible) {
                homeSingleRecyclerHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                homeSingleRecyclerHelper.pause();
            }
        }
    }

    /**
     * 添加webview首页广告
     *
     * @param bannerInfoList
     */
    private void addWebHead(List<BannerInfo> bannerInfoList) {
        // Only banners whose container is "webview" become headers. Each gets its own inflated
        // header, appended after the existing headers and recorded in webHeaderViews; headerView
        // keeps the last one.
        if (bannerInfoList != null) {
            for (BannerInfo bannerInfo : bannerInfoList) {
                if ("webview".equals(bannerInfo.realmGet$container())) {
                    headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                    BrowserView webView = headerView.findViewById(R.id.webView);
                    webView.load(bannerInfo.realmGet$url());
                    webView.setFocusableInTouchMode(false);
                    mFriendListAdapter.addHeaderView(headerView);
                    webHeaderViews.add(headerView);
                }
            }
        }
    }

    /**
     * 添加推荐头像列表
     *
     * @param friends
     */
    private void addTopFriend(List<Friend> friends) {
        // A null or empty list leaves the current avatars unchanged; this method never attaches
        // the header, which is left to setRecommendConfig.
        if (getActivity() == null) {
            return;
        }
        if (friends != null && !friends.isEmpty()) {
            if (recommendHeadView == null) {
                recommendHeadView = new HomeRecommendHeadView(getActivity());
                recommendHeadView.setItemClickStateCallback(this);
            }
            recommendHeadView.refresh(friends);
        }
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Starting from offset 0 makes the next page follow the fresh first page.
        mOffset = 0;
        refreshTime = System.currentTimeMillis();
        //请求网络获取数据
        if (presenter != null) {
            presenter.refreshData(mTabName, false, userInfo, SPAN_COUNT, mPos, true);
        }
    }

    /**
     * 上滑加载监听
     */
    @Override
    public void onLoadMoreRequested() {
        // Load-more is skipped while a pull-refresh is running, so a page cannot be appended to a
        // list about to be replaced.
        if (mRefreshLayout == null || mRefreshLayout.isRefreshing()) {
            return;
        }
        refreshTime = System.currentTimeMillis();
        presenter.getListMoreData(mTabName, mOffset, userInfo, SPAN_COUNT);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming shown again goes through autoRefresh's empty-list and time rules.
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            autoRefresh();
        }
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {
        //超过三分钟刷新一次
        boolean needRefresh = System.currentTimeMillis() - refreshTime > 3 * 60 * 1000;
        // An empty list always reloads with the spinner shown. Otherwise a reload needs more than
        // 180000 ms since refreshTime: at 190 s it reloads unless listClick is set, in which case
        // the flag is cleared and this one refresh is skipped; at 170 s nothing happens.
        if (mFriendListAdapter != null && mFriendListAdapter.getData().size() <= 0) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(true);
            }
            onRefresh();
        } else {
            if (!needRefresh) {
                return;
            } else if (listClick) {
                listClick = false;
                return;
            }
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resumes after the first, while the tab is shown and visible, check for a refresh;
        // the recommend config is fetched on every resume.
        if (isFirst) {
            isFirst = false;
        } else if (!isHidden && isVisible() && tabChangeVisible) {
            autoRefresh();
        }
        if (presenter != null) {
            presenter.getRecommendConfig();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback and detaching the presenter stop late results from reaching this
        // destroyed fragment.
        if (recommendHeadView != null) {
            recommendHeadView.setItemClickStateCallback(null);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (homeSingleRecyclerHelper != null) {
            homeSingleRecyclerHelper.destroy();
        }
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    /**
     * Resource-id tips show nothing here.
     */
    @Override
    public void onTipMsg(int msgRes) {

    }

    @Override
    public void getListDataFail(String msg, boolean refresh) {
        ToastUtils.toastMsg(msg);
        if (refresh) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mFriendListAdapter.loadMoreFail();
        }
    }

    @Override
    public void getListDataSuccess(List<BaseMultiItem> list) {
        // A null list changes nothing, the offset included.
        if (list != null) {
            mFriendListAdapter.addData(list);
            // An empty page ends load-more for good; the offset still advances by 20.
            if (list.size() == 0) {
                mFriendListAdapter.loadMoreEnd();
            } else {
                mFriendListAdapter.loadMoreComplete();
            }
            mOffset += 20;
        }
    }

    @Override
    public void refreshDataSuccess(List<BaseMultiItem> list, List<BannerInfo> bannerInfos, List<Friend> friendList, FloatAdInfo floatAdInfo) {
        // Order matters: headers are removed and added first, then the decoration learns the
        // header count so its spacing starts after the headers, and only then is the data
        // replaced.
        mRefreshLayout.setRefreshing(false);
        // The previous web banner headers are removed before new ones are added; otherwise each
        // refresh would stack more copies.
        for (View webHeader : webHeaderViews) {
            if (webHeader.getParent() != null) {
                mFriendListAdapter.removeHeaderView(webHeader);
            }
        }
        webHeaderViews.clear();
        addTopFriend(friendList);
        addWebHead(bannerInfos);
        mItemDecoration.setStartFrom(mFriendListAdapter.getHeaderLayoutCount());
        mFriendListAdapter.setNewData(list);
        mFriendRecycleView.scrollToPosition(0);
        // After onRefresh reset it to 0, this makes the next page start at 20.
        mOffset += 20;
    }

    @Override
    public void setRecommendConfig(boolean recommendConfig) {
        if (mFriendListAdapter == null) {
            return;
        }
        if (recommendHeadView == null) {
            recommendHeadView = new HomeRecommendHeadView(getActivity());
            recommendHeadView.setItemClickStateCallback(this);
        }
        if (recommendConfig && recommendHeadView.getParent() == null) {
            mFriendListAdapter.addHeaderView(recommendHeadView, 0);
        } else if (!recommendConfig && recommendHeadView.getParent() != null) {
            mFriendListAdapter.removeHeaderView(recommendHeadView);
        }
    }

    @Override
    public void sendHelloSuccess(String url, String duration, String uid, int position) {
        // Marks that card's say-hello flag as "1" and redraws the whole list so the change shows.
        BaseMultiItem item = mFriendListAdapter.getItem(position);
        if (item != null) {
            item.item.realmSet$index_say_hello("1");
        }
        mFriendListAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(url)) {
            UpLoadAudio(url, duration, uid);
        }
    }

    /**
     * Runs on a new thread. The local file is the URL's last path segment, so "a/b/voice.aac"
     * becomes "voice.aac" in the app's external music folder. A missing file is downloaded first.
     * Both paths save an outgoing, already-read P2P audio message only in local history, with no
     * unread count, timestamped now. dur must parse as a long, or Long.parseLong throws.
     */
    public void UpLoadAudio(final String url, final String dur, final String uid) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(url)) {
                    return;
                }
                String filename = url.substring(url.lastIndexOf("/") + 1);
                final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), filename);
                if (!file.exists()) {

                    GlobalBiz.downloadFile(url, file.getAbsolutePath()).subscribeWith(new BaseRequestObserver<ResponseBody>() {

                        // A failed download is ignored, and no message is saved.
                        @Override
                        public void onError(String error) {

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            IMMessage audioMessage = MessageBuilder.createAudioMessage(
                                    uid, // 聊天对象帐号
                                    SessionTypeEnum.P2P, // P2P单聊，Team群聊，
                                    file, // 音频文件
                                    Long.parseLong(dur) // 音频时长
                            );
                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enableUnreadCount = false;
                            audioMessage.setConfig(config);
                            audioMessage.setDirect(MsgDirectionEnum.Out);
                            audioMessage.setStatus(MsgStatusEnum.read);
                            // false means no notification for this local insert; the current time
                            // becomes the message time.
                            NIMClient.getService(MsgService.class).saveMessageToLocalEx(audioMessage, false, System.currentTimeMillis());
                        }
                    });

                } else {
                    IMMessage audioMessage = MessageBuilder.createAudioMessage(
                            uid, // 聊天对象帐号
                            SessionTypeEnum.P2P, // P2P单聊，Team群聊，
                            file, // 音频文件
                            Long.parseLong(dur) // 音频时长
                    );
                    CustomMessageConfig config = new CustomMessageConfig();
                    config.enableUnreadCount = false;
                    audioMessage.setConfig(config);
                    audioMessage.setDirect(MsgDirectionEnum.Out);
                    audioMessage.setStatus(MsgStatusEnum.read);
                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(audioMessage, false, System.currentTimeMillis());


                }

            }
        });
        thread.start();

    }


    @Override
    public void sendHelloError(String error) {
        // Shows the server's error in a dialog whose button listener is empty.
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.setTitle("温馨提示")
                .setContent(error)
                .setButton("我确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show(mFriendRecycleView);
    }

    @Override
    public void clickItemState() {
        listClick = true;
    }

    @Override
    public void sayHello(int pos, String to_user_id) {
        // The position travels with the request so sendHelloSuccess can update that row.
        presenter.sendHelloMsg(pos, to_user_id);
    }

    @BindView(R.id.iv_supei)
    ImageView iv_supei;

    @Override
    public void onFreshComplete() {
        if (this.homeSingleRecyclerHelper != null) {
            this.homeSingleRecyclerHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
    }
    private CustomPopWindow popView;
    /**
     * The popup is the window width minus 30 dp wide, dims the background to 0.5 alpha, and opens
     * centered over v; its button dismisses it.
     */
    public void showSelfPop(String msg, View v) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_reverify_face, null, false);
        final TextView contentTv = contentView.findViewById(R.id.content_tv);
        popView = new CustomPopWindow.PopupWindowBuilder(getContext())
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setView(contentView)
                .size(ViewUtils.getWindowWidth(getContext()) - ViewUtils.dp2px(getContext(), 30), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        popView.setFullWidthScreen();
        contentView.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dissmiss();
            }
        });
        contentTv.setText(msg);
        popView.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            // The two tag icons choose which explanation text the popup shows; other child views
            // do nothing.
            switch (view.getId()) {
                case R.id.tag_img1:
                    showSelfPop(getString(R.string.face_self_content), mFriendRecycleView);
                    break;
                case R.id.tag_img2:
                    showSelfPop(getString(R.string.face_real_content), mFriendRecycleView);

                    break;


            }
        }
    };
}
