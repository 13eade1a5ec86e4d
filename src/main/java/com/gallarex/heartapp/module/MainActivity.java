package com.gallarex.heartapp.module;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.gallarex.heartapp.dialog.ChargePop207Dialog;
import com.gallarex.heartapp.dialog.ErrorCode207Dialog;
import com.gallarex.heartapp.dialog.GreetDialog;
import com.gallarex.heartapp.dialog.HeadTipsDialog;
import com.gallarex.heartapp.dialog.NotifyPermissionDialog;
import com.gallarex.heartapp.module.blogs.BlogMainFragment;
import com.gallarex.heartapp.module.blogs.BlogNewsManager;
import com.gallarex.heartapp.module.face.FaceVerifyManager;
import com.gallarex.heartapp.module.home.HomeFragment;
import com.gallarex.heartapp.module.home.adapter.RecommendAdapter;
import com.gallarex.heartapp.module.live.LiveListFragment;
import com.gallarex.heartapp.module.login.RedPacketDialog;
import com.gallarex.heartapp.module.mine.MineFragment;
import com.gallarex.heartapp.module.msg.MsgFragment;
import com.gallarex.heartapp.module.video.VideoChatFragment;
import com.gallarex.heartapp.mvp.mvpview.MainActivityMvpView;
import com.gallarex.heartapp.mvp.presenter.MainActivityPresenter;
import com.gallarex.heartapp.web.BrowserView;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.zenrilin.baselibs.Unread.ReminderManager;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.data.model.GreetResult;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WebAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the bottom tabs (home, video chat, live when the server shows it, dynamics,
 * messages, mine), the fast-match button and tip, and the server's pop-ups at start (greetings,
 * avatar review, a new user's red packet, notification permission) and on the way out (users
 * recommended before leaving). Other parts of the app reach it for the web activity overlay, the
 * custom 207 dialogs, the login face check and the message list.
 */
public class MainActivity extends BaseActivity implements MainActivityMvpView,
        ReminderManager.UnreadNumChangedCallback, BlogNewsManager.OnBlogUnreadListener {

    public static final String KEY_REDPACKET = "redpacket";

    BrowserView webView;
    ImageView iv_hide;
    RelativeLayout rl_web;
    TabLayout bottomNavigation;
    ImageView iv_tab_center;
    RelativeLayout rl_fast_tips;
    TextView tv_option;

    Drawable icBottomTabMsg;
    Drawable icBottomTagDynamic;
    Drawable icBottomTabDiscoverMale;
    Drawable icBottomTabMine;
    Drawable icBottomTabVideo;
    Drawable icBottomTabLive;
    String msg;
    String home;
    String video;
    String mine;
    String dynamic;
    String live;

    private MainActivityPresenter presenter;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> unreadViews = new ArrayList<>();
    private MsgFragment msgFragment;
    private int msgTab = -1;
    private int dynamicTab = -1;
    private Fragment current;
    private boolean leaveAsked;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        boolean showLive = initConfig != null && initConfig.realmGet$config() != null
                && initConfig.realmGet$config().realmGet$liveshow() == 1;
        msgFragment = new MsgFragment();
        addTab(home, icBottomTabDiscoverMale, new HomeFragment());
        addTab(video, icBottomTabVideo, new VideoChatFragment());
        if (showLive) {
            addTab(live, icBottomTabLive, new LiveListFragment());
        }
        dynamicTab = addTab(dynamic, icBottomTagDynamic, new BlogMainFragment());
        msgTab = addTab(msg, icBottomTabMsg, msgFragment);
        addTab(mine, icBottomTabMine, new MineFragment());
        bottomNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showFragment(0);
        // the message list feeds the tab's unread badge: it is there, hidden, from the start
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, msgFragment)
                .hide(msgFragment).commitAllowingStateLoss();
        iv_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWebAd();
            }
        });
        webView.setLoadListener(new BrowserView.WebLoadListener() {
            @Override
            public void loadFinish() {
            }

            @Override
            public void loadClose() {
                hideWebAd();
            }
        });
        applyConfig(initConfig);
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        BlogNewsManager.getInstance().addListener(this);
    }

    private int addTab(String title, Drawable icon, Fragment fragment) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, bottomNavigation, false);
        ((ImageView) tabView.findViewById(R.id.iv_main_tab_icon)).setImageDrawable(icon);
        ((TextView) tabView.findViewById(R.id.tv_main_tab_title)).setText(title);
        unreadViews.add((TextView) tabView.findViewById(R.id.tv_main_tab_unread));
        bottomNavigation.addTab(bottomNavigation.newTab().setCustomView(tabView), fragments.isEmpty());
        fragments.add(fragment);
        return fragments.size() - 1;
    }

    private void showFragment(int index) {
        Fragment target = fragments.get(index);
        if (target == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        if (target.isAdded()) {
            ft.show(target);
        } else {
            ft.add(R.id.fl_main_content, target);
        }
        ft.commitAllowingStateLoss();
        current = target;
    }

    @Override
    public void init() {
        presenter = new MainActivityPresenter(this);
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        if (loginInfo != null) {
            presenter.requestAtLaunch(loginInfo.realmGet$userid());
        }
        presenter.getInitInfo();
        presenter.getDialogInfo();
        UserUpdateResp.Redpacket redpacket = (UserUpdateResp.Redpacket) getIntent().getSerializableExtra(KEY_REDPACKET);
        if (redpacket != null) {
            new RedPacketDialog().setOpened(false).setRedpacket(redpacket).show(getSupportFragmentManager(), null);
        }
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            new NotifyPermissionDialog().show(getSupportFragmentManager(), null);
        }
    }

    /**
     * The fast-match button shows when the server offers matching, and its tip when there is one.
     */
    private void applyConfig(InitConfig initConfig) {
        boolean fastShow = false;
        String fastTips = null;
        if (initConfig != null && initConfig.realmGet$config() != null) {
            fastShow = "1".equals(initConfig.realmGet$config().realmGet$fastAvShow());
            fastTips = initConfig.realmGet$config().realmGet$fastAvTips();
        }
        iv_tab_center.setVisibility(fastShow ? View.VISIBLE : View.GONE);
        rl_fast_tips.setVisibility(fastShow && !TextUtils.isEmpty(fastTips) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_fast_tips)).setText(fastTips);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_tab_center) {
            ActivityJumper.jumpToFastVideo(this, null, null);
        } else if (id == R.id.tv_option) {
            rl_fast_tips.setVisibility(View.GONE);
            ActivityJumper.jumpToFastVideo(this, null, null);
        }
    }

    // ---------------------------------------------------------------- called by other parts

    /**
     * Whether I take calls now; the centre button shows it.
     */
    public void setOnline(boolean online) {
        iv_tab_center.setSelected(online);
    }

    public void getWebAdData() {
        presenter.getAdPopup();
    }

    /**
     * Shows the server's full-screen activity page over the screen.
     */
    public void showWebAd(String url) {
        if (TextUtils.isEmpty(url) || isFinishing()) {
            return;
        }
        rl_web.setVisibility(View.VISIBLE);
        webView.load(url);
    }

    private void hideWebAd() {
        rl_web.setVisibility(View.GONE);
    }

    /**
     * A CUSTOM_BOX message of code 207 or 208: the charge pop-up for new-user goods, else the
     * server's dialog.
     */
    public void setCustomDialog(CommonTextMsg customMsg) {
        ErrorDialogInfo info = customMsg.errorDialogInfo;
        if (info == null || isFinishing()) {
            return;
        }
        if ("new_open_goods".equals(info.status)) {
            new ChargePop207Dialog().init(this);
        } else {
            new ErrorCode207Dialog().setErrorInfo(info).show(getSupportFragmentManager(), null);
        }
    }

    public MsgFragment getMainMsgFrag() {
        return msgFragment;
    }

    // ---------------------------------------------------------------- MainActivityMvpView

    @Override
    public void showLoginFaceVerify() {
        FaceVerifyManager manager = FaceVerifyManager.getInstance(this);
        manager.setmLoadingDialog(new LoadingDialog(this));
        manager.getSignAndStart();
    }

    /**
     * Result of the face check the server asked for after login; failing it ends the login.
     */
    @Override
    public void falseVerify(boolean success) {
        if (success) {
            ToastUtils.toastMsg(R.string.main_face_verify_passed);
        } else {
            ToastUtils.toastMsg(R.string.main_face_verify_failed);
            AppPlusIMBiz.logout(0);
        }
    }

    /**
     * The biz layer has already cached the fresh profile.
     */
    @Override
    public void getMyUserInfoSuccess(UserInfo myUserInfo) {
    }

    @Override
    public void getInitConfigSuccess(InitConfig result) {
        applyConfig(result);
        if (fragments.get(0).isResumed()) {
            fragments.get(0).onResume(); // the home tab reads the account's config (its prize entry) on resume
        }
    }

    @Override
    public void getDialogInfoSuccess(GreetResult greetResult, ErrorDialogInfo needError, WebAdInfo adInfo) {
        if (isFinishing()) {
            return;
        }
        if (greetResult != null && greetResult.list != null && !greetResult.list.isEmpty()) {
            new GreetDialog().setGreetList(greetResult).show(getSupportFragmentManager(), null);
        }
        if (needError != null && !TextUtils.isEmpty(needError.content)) {
            new HeadTipsDialog().setDialogInfo(true, needError).show(getSupportFragmentManager(), null);
        }
        loadWebAd(adInfo);
    }

    /**
     * Shows the activity page that the answer names, if any.
     */
    @Override
    public void loadWebAd(WebAdInfo adInfo) {
        if (adInfo != null) {
            showWebAd(adInfo.target);
        }
    }

    @Override
    public void getRecommendSuccess(List<LeaveRecommendInfo> resultList) {
        if (resultList == null || resultList.isEmpty() || isFinishing()) {
            moveTaskToBack(true);
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_main_leave_recommend, null);
        RecyclerView rv = view.findViewById(R.id.rv_leave_recommend);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        RecommendAdapter adapter = new RecommendAdapter();
        adapter.setNewData(resultList);
        rv.setAdapter(adapter);
        new AlertDialog.Builder(this)
                .setTitle(R.string.main_leave_title)
                .setView(view)
                .setPositiveButton(R.string.main_leave_stay, null)
                .setNegativeButton(R.string.main_leave_exit, (dialog, which) -> moveTaskToBack(true))
                .show();
    }

    @Override
    public void getRecommendFalse() {
        moveTaskToBack(true);
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int msgRes) {
        ToastUtils.toastMsg(msgRes);
    }

    // ---------------------------------------------------------------- badges and back

    @Override
    public void onUnreadNumChanged(int sessionUnread, int topUnread) {
        setUnread(msgTab, sessionUnread + topUnread);
    }

    @Override
    public void onBlogUnread(int unread) {
        setUnread(dynamicTab, unread);
    }

    private void setUnread(int tab, int count) {
        if (tab < 0 || tab >= unreadViews.size()) {
            return;
        }
        TextView view = unreadViews.get(tab);
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Back first closes the activity page, then offers users to meet before leaving (once), then
     * sends the app to the background.
     */
    @Override
    public void onBackPressed() {
        if (rl_web.getVisibility() == View.VISIBLE) {
            hideWebAd();
        } else if (!leaveAsked) {
            leaveAsked = true;
            presenter.getLeaveRecommend();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        BlogNewsManager.getInstance().removeListener(this);
        if (presenter != null) {
            presenter.detachView();
        }
        if (webView != null) {
            webView.onDestroy();
        }
        super.onDestroy();
    }
}
