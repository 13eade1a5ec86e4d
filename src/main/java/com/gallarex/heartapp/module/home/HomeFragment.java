/*
 * Builds the home screen: a tab pager of friend-list pages plus banners for video verification,
 * call settings, overlay permission and a first-pay shortcut. Tabs come from the InitConfig cached
 * in Realm when the fragment is created; if there are none, initView falls back to fetching them
 * through GlobalBiz.init and refreshing the adapter. onResume and onHiddenChanged share the
 * isHidden and currentIndex state, re-run updateUI and forward the lifecycle call to the current
 * tab's page. A NIM message observer is registered in onCreate and removed in onDestroy. Incoming
 * one-to-one messages become entries in the pop_msg_view popup.
 */
package com.gallarex.heartapp.module.home;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.pagerfragment.BaseFragmentPagerAdapter;
import com.zenrilin.baselibs.pagerfragment.BasePagerFragment;
import com.zenrilin.baselibs.pagerfragment.RealVisibleOnPageChangeListener;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.SysPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseMainFragment;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.rabbit.mvideoplayer.SingleVideoManager;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Tab;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMainFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private TabPagerAdapter adapter;
    private InitConfig initConfig;
    /**
     * Mirrors the last onHiddenChanged value; onResume refreshes the banners and the current page
     * only while this is false.
     */
    private boolean isHidden; // 是否在后台
    @BindView(R.id.rl_video_setting)
    RelativeLayout rl_video_setting;
    @BindView(R.id.rl_alert_setting)
    RelativeLayout rl_alert_setting;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.layout_video_verify_tip)
    View layoutVideoVerifyTip;
    @BindView(R.id.btn_search)
    View btnSearch;
    /**
     * Index of the tab whose title is currently enlarged; used to shrink that title back to 16
     * when another tab is chosen.
     */
    private int currentIndex;
    @BindView(R.id.tv_fail_tips)
    View tv_fail_tips;
    @BindView(R.id.action_drag_iv)
    View action_drag_iv;

    private LoadingDialog loadingDialog;
    /**
     * Last settings read by updateUI; the rl_video_setting click reads its callaccept to choose
     * the value to send.
     */
    private SystemSettings mSystemSettings;
    @BindView(R.id.pop_msg_view)
    PopNewMsgView pop_msg_view;
    @BindView(R.id.iv_rank)
    ImageButton iv_rank;
    private final String rankUrl = "mimilive://webview?url=https://app.example/user/topusers.php";

    /**
     * Tab definitions shared by the adapter, the offscreen page limit and the empty-state check in
     * initView.
     */
    private List<InitConfig_Tab> data = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusDarkMode(false, getActivity());
        // The first InitConfig row is copied out with copyFromRealm so it stays usable after
        // realm.close() below.
        Realm realm = Realm.getDefaultInstance();
        initConfig = realm.where(InitConfig.class).findFirst();
        if (initConfig != null) {
            initConfig = realm.copyFromRealm(initConfig);
        }
        if (initConfig != null && initConfig.realmGet$hometab() != null) {
            List<InitConfig_Tab> list = new ArrayList();
            // Takes at most the first four tabs, e.g. 6 configured tabs give 4 pages and 2 give 2.
            for (int i = 0, count = Math.min(4, initConfig.realmGet$hometab().size()); i < count; i++) {
                list.add(initConfig.realmGet$hometab().get(i));
            }
            data = list;
        }

        if (data == null && initConfig != null) {
            data = initConfig.realmGet$hometab();
        }
        realm.close();
        // Paired with the unregister call in onDestroy so the observer does not outlive the
        // fragment.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(newMessageObserve, true);
    }

    /**
     * Looks only at the first message of each batch; messages from the listed session ids are
     * ignored, and other one-to-one messages trigger the popup.
     */
    Observer newMessageObserve = new Observer<List<IMMessage>>(){
        @Override
        public void onEvent(List<IMMessage> messages) {
            if(messages.size()>0){
                IMMessage msg = messages.get(0);
                if(msg.getSessionId().equals("1000") || msg.getSessionId().equals("10000") || msg.getSessionId().equals("10001") || msg.getSessionId().equals("10003")){

                }else{
                    if(msg.getSessionType().equals(SessionTypeEnum.P2P)){
                        String account = msg.getFromAccount();
                        upNewMessagePop(account);
                    }
                }
            }
        }
    };

    /**
     * Called from initView when no tabs are cached and again from a tap on tv_fail_tips; it shows
     * a loading dialog that both callbacks dismiss.
     */
    private void getInitData() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        GlobalBiz.init().subscribe(new BaseRespObserver<InitConfig>() {
            @Override
            public void onError(String error) {
                tv_fail_tips.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(InitConfig initConfig) {
                // Unlike onCreate, this takes the full hometab list without the four-tab cap.
                if (initConfig != null) {
                    data = initConfig.realmGet$hometab();
                }

                HomeFragment.this.initConfig = initConfig;
                if (data == null || data.isEmpty()) {
                    tv_fail_tips.setVisibility(View.VISIBLE);
                } else {
                    adapter.setData(data);
                    adapter.notifyDataSetChanged();
                    tabLayout.notifyDataSetChanged();
                    tv_fail_tips.setVisibility(View.GONE);
                    // Setting the limit to the tab count keeps every tab's page alive instead of
                    // recreating it on swipe.
                    viewPager.setOffscreenPageLimit(data.size());
                }
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void initView() {
        // The adapter is created even when data is null, so the pager and tab layout are always
        // wired; getInitData fills it in later.
        adapter = new TabPagerAdapter();
        adapter.setData(data);
        viewPager.setAdapter(adapter);
        if (data != null) {
            viewPager.setOffscreenPageLimit(data.size());
        }
        // Either path leaves the offscreen limit equal to the tab count; only the empty case
        // fetches from the network.
        if (data == null || data.isEmpty()) {
            getInitData();
        } else {
            tv_fail_tips.setVisibility(View.GONE);
            viewPager.setOffscreenPageLimit(data.size());
        }
        viewPager.addOnPageChangeListener(new RealVisibleOnPageChangeListener(adapter) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tab 0 starts bold (set below), so leaving it resets it to the default typeface;
                // other titles only change size, 16 when deselected and 18 when selected.
                if (currentIndex == 0) {
                    tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT);
                }
                tabLayout.getTitleView(currentIndex).setTextSize(16);
                tabLayout.getTitleView(position).setTextSize(18);
                currentIndex = position;
            }
        });
        tabLayout.setViewPager(viewPager);
        // getTitleView(0) may fail when there are no tabs yet, so the initial styling is guarded.
        try {
            TextView textView = tabLayout.getTitleView(0);
            textView.setTextSize(18);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only resizes titles; currentIndex itself is updated by the page change listener
                // when the pager follows the tap.
                tabLayout.getTitleView(currentIndex).setTextSize(16);
                tabLayout.getTitleView(position).setTextSize(18);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setCurrentTab(0);
        tabLayout.setSelected(true);

        // Gives the rl_video_setting click an object to read before updateUI's fetch returns.
        mSystemSettings = new SystemSettings();
    }

    /**
     * Sends the values to SettingBiz.set; on success it hides the video-setting banner, re-checks
     * the overlay banner and marks MainActivity online, and on failure it only shows a toast.
     */
    public void uploadSettings(Integer callaccept, Integer recept) {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        SettingBiz.set(callaccept, recept, null, null).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtils.toastMsg(R.string.set_success);

                rl_video_setting.setVisibility(View.GONE);
                setAlertHint();
                loadingDialog.dismiss();

                ((MainActivity)getContext()).setOnline(true);
            }

            @Override
            public void onError(String error) {
                ToastUtils.toastMsg(R.string.set_failed);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * On API 23 and above, the overlay banner is shown exactly when the app cannot draw overlays;
     * on older versions its visibility is left unchanged.
     */
    private void setAlertHint() {
        //判断是否打开了悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (rl_alert_setting != null) {
                if (Settings.canDrawOverlays(getActivity())) {
                    rl_alert_setting.setVisibility(View.GONE);
                } else {
                    rl_alert_setting.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void init() {
        // In limited mode the ranking button is hidden.
        boolean isLimitedMode = DbCacheManager.getInstance().limited();
        iv_rank.setVisibility( isLimitedMode? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden so a resume behind another tab does not reload ads or settings; the
        // overlay banner is still re-checked below.
        if(isHidden==false){
            updateUI();
            if(pop_msg_view != null){
                pop_msg_view.resetData();
                pop_msg_view.inMain = true;
            }
            initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null && action_drag_iv != null) {
                // The shortcut is shown only when is_frist_pay is the string "1"; a null config or
                // view leaves it unchanged.
                if ("1".equals(initConfig.realmGet$is_frist_pay())) {
                    action_drag_iv.setVisibility(View.VISIBLE);
                } else {
                    action_drag_iv.setVisibility(View.GONE);
                }
            }
            // Forwards the resume to the page under the selected tab, since child pages are not
            // otherwise told when the host comes back.
            if( adapter != null && adapter.getmFragmentList() != null && adapter.getmFragmentList().size() > 0){
                adapter.getItem(tabLayout.getCurrentTab()).onResume();
            }
        }
        setAlertHint();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(pop_msg_view != null){
            pop_msg_view.inMain = false;
        }
    }

    /**
     * Shows the popup only for accounts whose user info is already in the local NIM cache; unknown
     * senders are dropped.
     */
    public void upNewMessagePop(String account){
        String avatar;
        String name;
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo == null) {
            return;
        }else{
            avatar = userInfo.getAvatar();
            name = userInfo.getName();
        }
        final String accountFinal = account;
        final String avatarFinal = avatar;
        final String nameFinal = name;

        // new Handler() posts to the current thread's looper, so the lookup runs later; the result
        // is then handed to the UI thread before touching pop_msg_view.
        new Handler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        int unreadNum = 1;
                        // Falls back to an unread count of 1 when there is no recent-contact
                        // record yet.
                        RecentContact info = NIMClient.getService(MsgService.class).queryRecentContact(accountFinal, SessionTypeEnum.P2P);
                        if(info != null){
                            unreadNum = info.getUnreadCount();
                        }
                        final RecentInfo recentInfo = new RecentInfo(avatarFinal, nameFinal, unreadNum, accountFinal);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pop_msg_view.addNewMessage(recentInfo);
                            }
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also tears down the shared video player so playback started from the tab pages stops
        // with this fragment.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(newMessageObserve, false);
        SingleVideoManager.getInstance().onDestroy();
    }

    /**
     * Hiding or showing is passed on to the page at currentIndex; on show the banners are
     * refreshed and the popup cleared, and inMain follows visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
        if (adapter != null && (adapter.getItem(currentIndex) != null)) {
            adapter.getItem(currentIndex).onHiddenChanged(hidden);
        }
        if (!hidden) {
            updateUI();
            if(pop_msg_view != null){
                pop_msg_view.resetData();
            }
        }
        if(pop_msg_view != null){
            pop_msg_view.inMain = !hidden;
        }
    }

    /**
     * Refreshes the verification banner from the cached user, then fetches settings to decide
     * between the call-setting banner and the overlay banner.
     */
    private void updateUI() {
        if (!isHidden) {
            getWebAdData();
        }
        UserInfo userInfo = UserBiz.getUserInfo();
        if(userInfo != null && layoutVideoVerifyTip != null){
            // A verified user never sees the tip; an unverified one sees it only when
            // videoVerifyTip is 1.
            if(userInfo.realmGet$is_real_verifty() != 0){
                layoutVideoVerifyTip.setVisibility(View.GONE);
            }else{
                int videoVerifyTip = userInfo.realmGet$videoVerifyTip();
                if(videoVerifyTip == 1){
                    layoutVideoVerifyTip.setVisibility(View.VISIBLE);
                }else{
                    layoutVideoVerifyTip.setVisibility(View.GONE);
                }
            }
        }
        // When callaccept is 2 the call-setting banner is shown and the overlay banner is left as
        // is; in every other outcome, including errors, the overlay banner is re-evaluated.
        SettingBiz.get(false).subscribeWith(new BaseRequestObserver<SystemSettings>() {
            @Override
            public void onSafeNext(SystemSettings systemSettings) {
                mSystemSettings = systemSettings;
                if (rl_video_setting != null && mSystemSettings != null) {
                    rl_video_setting.setVisibility( mSystemSettings.realmGet$callaccept() == 2 ? View.VISIBLE : View.GONE);

                    if(mSystemSettings.realmGet$callaccept() != 2){
                        setAlertHint();
                    }
                }else{
                    setAlertHint();
                }
            }

            @Override
            public void onError(String error) {
                setAlertHint();
            }
        });

    }

    // 获取广告位弹窗
    public void getWebAdData() {
        // Only MainActivity can show the ad popup, so other hosts are skipped.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getWebAdData();
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Single handler for all clickable views, wired by HomeFragment_ViewBinding with debounced
     * listeners.
     */
    @OnClick({R.id.tv_fail_tips, R.id.layout_video_verify_tip, R.id.btn_search, R.id.action_drag_iv, R.id.rl_video_setting, R.id.rl_alert_setting, R.id.iv_rank})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_drag_iv:
                ActivityJumper.jumpToBrowser(getActivity(), initConfig.realmGet$prize_url(), null, true);
                break;
            case R.id.btn_search:
                ActivityJumper.jumpToSearchActivity(getActivity());
                UMengAgentUtil.addMobileClickAgent(getContext(), "SearchBtn_Click");
                break;
            case R.id.tv_fail_tips:
                getInitData();
                break;
            case R.id.layout_video_verify_tip:
                RequestPermissionUtil.requestVideoAudio(getActivity(), new RequestPermissionUtil.RequestListener() {
                    @Override
                    public void onRequestSuccess() {
                        ActivityJumper.jumpToMediaRecorderActivity(getActivity());
                    }

                    @Override
                    public void onRequestFail(String failPermision) {
                        ToastUtils.toastMsg(String.format("请同意%s，用于采集音视频数据", failPermision));
                    }
                });
                break;
            case R.id.rl_video_setting:
                // Toggles the value: callaccept 1 sends 2, and any other value sends 1, as the
                // second argument.
                uploadSettings(null,mSystemSettings.realmGet$callaccept() == 1? 2 : 1);
                break;
            case R.id.rl_alert_setting:
                SysPermissionUtil.setAlertPermission(getActivity());
                break;
            case R.id.iv_rank:
                InternalTagHandler.handle((Activity)getContext(), rankUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Turns each InitConfig_Tab into a pager page whose title comes from the tab's title field.
     */
    private class TabPagerAdapter extends BaseFragmentPagerAdapter<InitConfig_Tab> {

        TabPagerAdapter() {
            super(HomeFragment.this.getActivity(), HomeFragment.this.getChildFragmentManager());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getData(position).realmGet$title();
        }

        @Override
        public Fragment generateFragment(int index, InitConfig_Tab bean) {
            // Only the first page is flagged as first; it is also the only one built from
            // NewFriendListFragment.
            boolean isFirst = (index == 0);
            // The second argument is 3 when the tab name is a trailing part of "discovery", e.g.
            // "discovery", and 2 for a name such as "nearby"; the third is the 1-based position,
            // so index 0 passes 1.
            Bundle bundle = FriendListFragment.newParams(bean.realmGet$name(), ("discovery".endsWith(bean.realmGet$name()) ?
                    3 : 2), index + 1, bean.realmGet$style());

            return BasePagerFragment.newInstance(mContext, index == 0 ? NewFriendListFragment.class : FriendListFragment
                    .class, bundle, isFirst);
        }
    }
}
