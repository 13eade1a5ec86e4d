/*
 * Shows a two-column grid of home list items inside a swipe-to-refresh layout, built in code once
 * and filled by HomeListPresenter through the HomeListMvpView callbacks. The first load runs when
 * the fragment first becomes really visible. Later reloads go through autoRefresh, which waits at
 * least three minutes after the last request and skips one turn after a list or banner click.
 * Paging keeps an offset that restarts at 0 on each swipe refresh and grows by 20 after every
 * successful page. Banners from a refresh become adapter headers, and both the spacing decoration
 * and the video-scroll helper shift positions by the header count. A successful greeting marks the
 * row and can fetch an audio file, saving it as a local outgoing audio message in the NIM history.
 */
package com.gallarex.heartapp.module.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.zenrilin.baselibs.utils.rxbus2.Subscribe;
import com.zenrilin.baselibs.utils.rxbus2.ThreadMode;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.CommonDialog;
import com.gallarex.heartapp.module.home.adapter.HomListAdapter;
import com.gallarex.heartapp.mvp.mvpview.HomeListMvpView;
import com.gallarex.heartapp.mvp.presenter.HomeListPresenter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.heartapp.web.BrowserView;
import com.gallarex.heartapp.widget.GridSpacingItemDecoration;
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
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.FloatAdInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.HomeAdapterRefreshEvent;
import com.dalretec.modellib.data.model.HomeRefreshEvent;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.home.BaseMultiItem;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The adapter calls back through HomeClickStateCallBack because getContentView passes this
 * fragment to setItemClickStateCallback.
 */
public class FriendListFragment extends BasePagerFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HomeListMvpView, HomeClickStateCallBack {
    /**
     * Argument keys written by newParams; onCreate reads the tab name, style and position back
     * with them.
     */
    private static final String KEY_TAB_NAME = "tabName";
    private static final String KEY_TAB_STYLE = "tabStyle";

    private static final String KEY_SPAN_COUNT = "spanCount";
    private static final String KEY_POS = "pos";

    /**
     * Column count shared by the GridLayoutManager and every GridSpacingItemDecoration built in
     * getContentView.
     */
    private static final int SPAN_COUNT = 2;
    /**
     * Fallback for mPos when the arguments lack a position; mPos is passed to every refreshData
     * call.
     */
    private static final int DEFAULT_POS = 1;
    private String mTabName;
    private String mTabStyle;
    private int mPos = DEFAULT_POS;

    /**
     * Set once the view tree is built, so later calls to getContentView return the same
     * SwipeRefreshLayout instead of building a new one.
     */
    private boolean mViewInited;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mFriendRecycleView;
    private HomListAdapter mFriendListAdapter;
    private GridSpacingItemDecoration mItemDecoration;

    /**
     * Paging offset for load-more. onRefresh resets it to 0 and each successful page adds 20. For
     * example, a refresh leaves it at 20, and the next load-more asks for offset 20 and then moves
     * it to 40.
     */
    private int mOffset;
    /**
     * Created lazily in addScrollListener and bound to the R.id.videoView child of each row;
     * paused or resumed from onRealVisible.
     */
    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;

    private HomeListPresenter presenter;
    private CustomPopWindow popView;
    private UserInfo userInfo;
    /**
     * Start time of the latest refresh or load-more request; autoRefresh measures its three-minute
     * gap from this value.
     */
    private long refreshTime;
    /**
     * Last container visibility reported to onRealVisible; onResume only auto-refreshes while it
     * is true.
     */
    private boolean tabChangeVisible;

    /**
     * Builds the argument bundle for a new instance; onCreate reads it back through getArguments.
     */
    public static Bundle newParams(String tabName, int spanCount, int pos,String tabStyle) {
        Bundle params = new Bundle();
        params.putString(KEY_TAB_NAME, tabName);
        params.putString(KEY_TAB_STYLE, tabStyle);
        params.putInt(KEY_SPAN_COUNT, spanCount);
        params.putInt(KEY_POS, pos);
        return params;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getArguments();
        if (params != null) {
            mTabName = params.getString(KEY_TAB_NAME);
            mTabStyle = params.getString(KEY_TAB_STYLE);
            mPos = params.getInt(KEY_POS, DEFAULT_POS);
        }
        // The isRegistered guard keeps a second onCreate from registering twice; onDestroy
        // unregisters.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getContentView() {
        FragmentActivity activity = getActivity();
        if (activity == null) return null;
        if (!mViewInited) {
            if (presenter == null) presenter = new HomeListPresenter(this);
            userInfo = UserBiz.getUserInfo();
            int space = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
            boolean typeThree = false;
            if(userInfo!= null){
               int firstGender =   userInfo.realmGet$gender();
                // typeThree is true only for a user with gender 2 whose videoVerified is not 1.
                if (userInfo.realmGet$videoVerified() == 1 || userInfo.realmGet$gender() != 2 ){
                    typeThree = false;
                }else {
                    typeThree = true;
                }
                // Gender 1 or typeThree uses symmetric spacing, and a "list" tab style also
                // switches the presenter to its tab-three mode. Any other signed-in user gets the
                // six-argument decoration with space, 0, space, 0. Example: gender 2 with
                // videoVerified 1 gives typeThree false and lands in the else branch.
                if(userInfo.realmGet$gender() == 1 || typeThree){
                    if("list".equals(mTabStyle)){
                        presenter.setTabHomeThree(true);
                    }
                    mItemDecoration = new GridSpacingItemDecoration(SPAN_COUNT, space, true);
                }else {
                    mItemDecoration = new GridSpacingItemDecoration(SPAN_COUNT, space,0,space,0, true);
                }
            }else {
                // With no signed-in user, the symmetric spacing is used and the presenter mode is
                // left unchanged.
                mItemDecoration = new GridSpacingItemDecoration(SPAN_COUNT, space, true);
            }
            mFriendRecycleView = new RecyclerView(activity);
            mFriendRecycleView.addItemDecoration(mItemDecoration);
            mFriendRecycleView.setClipToPadding(false);
            mFriendRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, SPAN_COUNT);
            mFriendRecycleView.setLayoutManager(layoutManager);
            // The adapter starts empty; rows arrive only through refreshDataSuccess and
            // getListDataSuccess.
            mFriendListAdapter = new HomListAdapter(new ArrayList<>());
            // Binding load-more to this recycler makes the adapter call onLoadMoreRequested near
            // the end of the list.
            mFriendListAdapter.setOnLoadMoreListener(this, mFriendRecycleView);
            mFriendRecycleView.setAdapter(mFriendListAdapter);
            mFriendListAdapter.setItemClickStateCallback(this);
            mRefreshLayout = new SwipeRefreshLayout(activity);

            mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.blue_57aef5));
            mRefreshLayout.setOnRefreshListener(this);
            // The recycler's only parent is this refresh layout, and the refresh layout is what
            // the method returns as the content view.
            mRefreshLayout.addView(mFriendRecycleView);
            mViewInited = true;
        }

        return mRefreshLayout;
    }

    /**
     * Called from onRealVisible only on first visibility, because each call adds one more scroll
     * listener.
     */
    private void addScrollListener() {
        if (homeSingleRecyclerHelper == null) {
            homeSingleRecyclerHelper = new HomeSingleRecyclerHelper(mFriendRecycleView, R.id.videoView);
        }
        mFriendRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                homeSingleRecyclerHelper.onScrollStateChanged(newState);
            }

            private int head;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // The header count is read on every scroll event, since a refresh can add or
                // remove banner headers.
                head = mFriendListAdapter.getHeaderLayoutCount();
                // Converts adapter positions to data positions by removing header rows, clamped at
                // 0. With 2 headers, position 5 becomes 3, and position 1 gives -1, which becomes
                // 0.
                firstCompletelyVisibleItemPosition = firstCompletelyVisibleItemPosition - head > 0 ? firstCompletelyVisibleItemPosition - head : 0;
                lastCompletelyVisibleItemPosition = lastCompletelyVisibleItemPosition - head > 0 ? lastCompletelyVisibleItemPosition - head : 0;
                homeSingleRecyclerHelper.onScroll(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
            }
        });
    }


    /**
     * Shows a dimmed popup centred over mview, as wide as the window minus 30dp, showing remark.
     * Each call replaces popView, and the close button dismisses whichever popup was built last.
     */
    public void showSelfPop(String remark, View mview) {
        @SuppressLint("ResourceType")

        View views = LayoutInflater.from(getContext()).inflate(R.layout.pop_reverify_face, null, false);
        TextView content_tv = views.findViewById(R.id.content_tv);
        popView = new CustomPopWindow.PopupWindowBuilder(getContext())
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                //显示的布局，还可以通过设置一个View
                .setView(views)
                //设置宽高
                .size((ViewUtils.getWindowWidth(getContext()) - ViewUtils.dp2px(getContext(), 30)), WindowManager.LayoutParams.WRAP_CONTENT)
                //创建PopWindow
                .create();
        popView.setFullWidthScreen();

        views.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dissmiss();
            }
        });
        content_tv.setText(remark);
        //显示PopWindow
        popView.showAtLocation(mview, Gravity.CENTER, 0, 0);
    }

    /**
     * Ignores rows with no item or with itemType 0. Otherwise it sets listClick so the next due
     * auto-refresh is skipped, then copies the friend into the in-memory Realm before navigating.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            BaseMultiItem item = mFriendListAdapter.getItem(position);
            if (item == null || item.item == null || item.itemType == 0) {
                return;
            }
            listClick = true;
            Friend friend = item.item;
            DBManager.getInMemoryRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    realm.insert(friend);
                }
            });
            // A non-empty new_target goes to InternalTagHandler; otherwise the friend's detail
            // screen opens by user id.
            if(!TextUtils.isEmpty( friend.realmGet$new_target())){
                InternalTagHandler.handle(activity, friend.realmGet$new_target());
            }else {
                ActivityJumper.jumpToFriendDetailsActivity(activity, friend.realmGet$userid());
            }

        }
    };
    /**
     * Only the two tag images react, each opening the popup with its own text; clicks on other
     * child views do nothing.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onTipMsg(int msgCode) {

    }

    /**
     * Requests are only made once the view exists. On first visibility the spinner shows and data
     * loads only for a signed-in user. That first call reads the READ_CACHE preference, which
     * defaults to true. Later visibility goes through the throttled autoRefresh.
     */
    @Override
    public void onRealVisible(boolean firstVisible, boolean myContainerVisible) {
        tabChangeVisible = myContainerVisible;
        if (myContainerVisible && mRefreshLayout != null) {
            // The presenter is recreated here if it is null, because onRealVisible can run without
            // getContentView having set it up in this path.
            if (presenter == null) presenter = new HomeListPresenter(this);
            if (firstVisible) {
                refreshTime = System.currentTimeMillis();
                mRefreshLayout.setRefreshing(userInfo != null);
                addScrollListener();
                if (userInfo != null) {
                    presenter.refreshData(mTabName, PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, true), userInfo, 0, mPos,false);
                }
            }else {
                autoRefresh();
            }
        }
        // Visible sends a synthetic idle state so the helper can restart playback; hidden pauses
        // it.
        if (homeSingleRecyclerHelper != null) {
            if (myContainerVisible) {
                homeSingleRecyclerHelper.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            } else {
                homeSingleRecyclerHelper.pause();
            }
        }
    }

    @Override
    public void setRecommendConfig(boolean enable) {
    }


    @Override
    public void init() {

    }

    @Override
    public void initView() {

    }

    /**
     * Clears old headers first, so repeated refreshes replace banners rather than stacking them.
     * An image container needs a non-empty gallery and becomes an 80dp Banner; a "webview"
     * container loads its url. Other containers are skipped. Example: one image plus one webview
     * gives 2 headers, so spacing starts from position 2.
     */
    private void updateBanner(List<BannerInfo> bannerList) {
        if (mFriendListAdapter != null) {
            mFriendListAdapter.removeAllHeaderView();
        }
        if (bannerList.isEmpty()) {
            // With no banners, spacing starts at the first row again.
            mItemDecoration.setStartFrom(0);
            return;
        }
        for (BannerInfo bannerInfo : bannerList) {
            View view = null;
            if ("image".equals(bannerInfo.realmGet$container()) && bannerInfo.realmGet$gallery() != null && !bannerInfo.realmGet$gallery().isEmpty()) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_image, mFriendRecycleView, false);
                Banner banner = (Banner) view;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewUtils.dp2px(getContext(), 80);
                int space = getResources().getDimensionPixelSize(R.dimen.space_friend_list_item);
                // Left, top and right margins match the list spacing; the bottom is 0.
                lp.setMargins(space, space, space, 0);
                banner.setIndicator(new CircleIndicator(getContext()));
                banner.setIndicatorGravity(1);
                banner.setAdapter(new BannerImageAdapter<BannerInfo_Gallery>(bannerInfo.realmGet$gallery()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerInfo_Gallery data, int position, int size) {
                        GlideImageUtil.loadRound(data.realmGet$src(), holder.imageView, 5);
                    }
                });
                banner.setOnBannerListener(new OnBannerListener<BannerInfo_Gallery>() {

                    @Override
                    public void OnBannerClick(BannerInfo_Gallery data, int position) {
                        // The flag is set before the null check, so even a click with no data
                        // suppresses the next due auto-refresh.
                        listClick = true;
                        if (data == null) return;
                        String href = data.realmGet$href();
                        InternalTagHandler.handle(getActivity(), href);
                    }
                });
                banner.start();
            } else if ("webview".equals(bannerInfo.realmGet$container())) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.header_friend_list_banner_webview, null);
                BrowserView webView = view.findViewById(R.id.webView);
                webView.load(bannerInfo.realmGet$url());
            }
            if (view != null) {
                mFriendListAdapter.addHeaderView(view);
                mFriendListAdapter.notifyDataSetChanged();
            }
        }
        // Tells the decoration how many header rows to leave out of grid spacing.
        mItemDecoration.setStartFrom(mFriendListAdapter.getHeaderLayoutCount());
    }

    /**
     * Used by the swipe gesture, autoRefresh and the reconnect dialog. It always bypasses the
     * cache and restarts paging at offset 0.
     */
    @Override
    public void onRefresh() {
        mOffset = 0;
        refreshTime = System.currentTimeMillis();
        presenter.refreshData(mTabName, false, userInfo, 0, mPos,false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Skipped while a refresh spinner is showing, so a page request never overlaps a full
        // reload.
        if (!mRefreshLayout.isRefreshing()) {
            refreshTime = System.currentTimeMillis();
            presenter.getListMoreData(mTabName, mOffset, userInfo, 2);
        }
    }


    @Override
    public void onFreshComplete() {

    }
    /**
     * Starts true, so onResume does not refresh until onHiddenChanged has reported the fragment
     * shown.
     */
    private boolean isHidden = true;

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        this.isHidden = isHidden;
        if (!isHidden) autoRefresh();
    }

    /**
     * Refreshes only when more than 180000 ms (3 × 60 × 1000) have passed since refreshTime. If
     * listClick is set, the flag is consumed and this one refresh is skipped. refreshTime stays
     * unchanged, so the next call refreshes. Example: returning from a detail screen after 4
     * minutes skips the refresh, and the following visibility reloads.
     */
    private void autoRefresh() {
        long now = System.currentTimeMillis();
        if (now - refreshTime > 3 * 60 * 1000) {
            if (listClick) {
                listClick = false;
                return;
            }
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three must hold: not hidden, attached and visible, and the tab container visible.
        if (!isHidden && isVisible() && tabChangeVisible) {
            autoRefresh();
        }
    }

    /**
     * Detaches the presenter, drops view references, releases the video helper and stops RxBus
     * delivery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        mFriendRecycleView = null;
        mFriendListAdapter = null;
        mRefreshLayout = null;
        if (homeSingleRecyclerHelper != null) {
            homeSingleRecyclerHelper.destroy();
            homeSingleRecyclerHelper = null;
        }
        RxBus.getDefault().unregister(this);
    }


    /**
     * A failed refresh stops the spinner; a failed page marks load-more as failed on the adapter.
     */
    @Override
    public void getListDataFail(String msg, boolean isRefresh) {
        ToastUtils.toastMsg(msg);
        if (isRefresh) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mFriendListAdapter.loadMoreFail();
        }
    }

    /**
     * Appends the page. An empty page ends load-more and a non-empty one completes it. The offset
     * grows by 20 even for an empty page, while a null list leaves both the offset and the
     * load-more state unchanged.
     */
    @Override
    public void getListDataSuccess(List<BaseMultiItem> items) {
        if (items == null) {
            return;
        }
        mFriendListAdapter.addData(items);
        if(items.size() == 0){
            mFriendListAdapter.loadMoreEnd();
        }else {
            mFriendListAdapter.loadMoreComplete();
        }
        mOffset += 20;

    }

    /**
     * The spinner stops before the null check, so even a null result clears it. A null banner list
     * keeps the current headers, and a non-null one replaces them. Items replace the whole list
     * and the view scrolls to the top.
     */
    @Override
    public void refreshDataSuccess(List<BaseMultiItem> items, List<BannerInfo> banners, List<Friend> friends, FloatAdInfo floatAdInfo) {
        mRefreshLayout.setRefreshing(false);
        if (items == null) {
            return;
        }
        // After onRefresh reset it to 0, this leaves the offset at 20 for the first load-more.
        mOffset += 20;
        if(banners != null){
            updateBanner(banners);
        }
        mFriendListAdapter.setNewData(items);
        mFriendRecycleView.scrollToPosition(0);
    }

    /**
     * Marks the row's friend as greeted with index_say_hello "1" and redraws the list. A non-empty
     * result is treated as an audio URL and handed to UpLoadAudio with its duration and target
     * uid.
     */
    @Override
    public void sendHelloSuccess(String result,String dur,String uid,int position) {
			 String targetId = uid;
			 BaseMultiItem data = mFriendListAdapter.getItem(position);
       if (data!=null) {
            Friend friend = data.item;
						friend.realmSet$index_say_hello("1");
       }
       mFriendListAdapter.notifyDataSetChanged();
       if (!TextUtils.isEmpty(result)) {
        UpLoadAudio(result,dur,targetId);
       }
    }

		/**
		 * Runs on a new thread and returns early when there is no activity or url. The file name
		 * is the URL's last segment, so "a/b/c.aac" becomes c.aac in the app's external Music
		 * directory. A missing file is downloaded first, and a failed download saves no message.
		 * tmp_dur must be a decimal integer string, or Long.parseLong throws.
		 */
		public void UpLoadAudio(final String url,final String tmp_dur, final String uid) {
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
					String path = url;
					String audio = path.substring(path.lastIndexOf("/") + 1, path.length());
					File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), audio);
					if (!file.exists()) {
						BaseRequestObserver<ResponseBody> responseBodyBaseRequestObserver = GlobalBiz.downloadFile(url, file.getAbsolutePath()).subscribeWith(new BaseRequestObserver<ResponseBody>() {

							@Override
							public void onComplete() {
								super.onComplete();
								// Builds a P2P audio message to uid, excluded from unread counts
								// and marked outgoing and read, then saves it to local history
								// with the current time.
								IMMessage im = MessageBuilder.createAudioMessage(uid, SessionTypeEnum.P2P, file, Long.parseLong(tmp_dur));
								CustomMessageConfig acircleMsg = new CustomMessageConfig();
								acircleMsg.enableUnreadCount = false;
								im.setConfig(acircleMsg);
								im.setDirect(MsgDirectionEnum.Out);
								im.setStatus(MsgStatusEnum.read);
								NIMClient.getService(MsgService.class).saveMessageToLocalEx(im, false, System.currentTimeMillis());
							}

							@Override
							public void onError(String msg) {

							}
						});
					} else {
						// With the file already on disk, the same local message is saved without a
						// download.
						IMMessage im = MessageBuilder.createAudioMessage(uid, SessionTypeEnum.P2P, file, Long.parseLong(tmp_dur));
						CustomMessageConfig acircleMsg = new CustomMessageConfig();
						acircleMsg.enableUnreadCount = false;
						im.setConfig(acircleMsg);
						im.setDirect(MsgDirectionEnum.Out);
						im.setStatus(MsgStatusEnum.read);
						NIMClient.getService(MsgService.class).saveMessageToLocalEx(im, false, System.currentTimeMillis());
					}
				}
			});
			thread.start();
		}

    /**
     * Shows the presenter's error text in a dialog whose button has an empty handler.
     */
    @Override
    public void sendHelloError(String msg) {
        new CommonDialog(getContext()).setTitle("温馨提示").setContent(msg).setButton("我确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(mFriendRecycleView);
    }

    /**
     * Delivered on the main thread. The reconnect dialog appears only while the list has no data;
     * its button shows the spinner and calls onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFresh(HomeRefreshEvent event){
        if(mFriendListAdapter.getData().size() == 0){
            new CommonDialog(getContext()).setTitle("连接超时").setContent("当前连接已超时，请重新连接哦~").setButton("重新连接", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            }).show(mFriendRecycleView);
        }
    }

    /**
     * Hands the event id to the adapter's upDataItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adapterRefresh(HomeAdapterRefreshEvent event){
        mFriendListAdapter.upDataItem(event.id);
    }

    /**
     * Set by list-item and banner clicks and consumed by autoRefresh, which skips one refresh
     * after each click.
     */
    private boolean listClick = false;
    @Override
    public void clickItemState() {
    }

    /**
     * Forwards the tapped row's position and user id to the presenter; sendHelloSuccess takes the
     * same position and uid pair when it updates that row.
     */
    @Override
    public void sayHello(int position, String uid) {
        presenter.sendHelloMsg(position,uid);
    }
}
