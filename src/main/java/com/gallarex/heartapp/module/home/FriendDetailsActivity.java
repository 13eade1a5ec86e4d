/*
 * Shows one user's profile, chosen by the id in the launching Intent: a square header with an
 * optional muted looping video, tag icons, online state, prices, and a pager with about, gift and
 * post pages. init decides whether the profile belongs to the signed-in user, shows any in-memory
 * Friend as a preview, and then loadUserInfo fetches the UserInfo followed by the gift list.
 * updateUserInfo stores the result in mUserInfo and pushes it to the views. The click handlers
 * read mUserInfo, and some of them patch it after a successful request. onResume fetches again
 * when a video call or setRefresh has flagged it.
 */
package com.gallarex.heartapp.module.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.ViewPagerAdapter;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.VideoCacheManager;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.zenrilin.baselibs.widget.ActionSheetDialog;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.zenrilin.baselibs.widget.TitleLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.adapter.UserVerifyAdapter;
import com.gallarex.heartapp.biz.StartCallUtils;
import com.gallarex.heartapp.dialog.CommonDialog;
import com.gallarex.heartapp.dialog.WeAddDialog;
import com.gallarex.heartapp.dialog.WeRuleDialog;
import com.gallarex.heartapp.dialog.WeSafelyTipDialog;
import com.gallarex.heartapp.module.blogs.FriendBlogView;
import com.gallarex.heartapp.module.home.adapter.FriendUserTagAdapter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.utils.AppBarStateChangeListener;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.ksyun.media.player.IMediaPlayer;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.rabbit.mvideoplayer.MyKSYTextureView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.GlobalAnimView;
import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.guard.GuardUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dalretec.modellib.biz.GiftBiz;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.HomeAdapterRefreshEvent;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.ReportReason;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Growing;
import com.dalretec.modellib.data.model.WeStatusEntity;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The player listener interfaces let the header video view report back to this activity. Only
 * onError does any work; the other callbacks are empty or return false.
 */
public class FriendDetailsActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener {

    /**
     * Intent extra that holds the profile's user id. init closes the screen when this extra is
     * missing or empty.
     */
    public static final String KEY_FRIEND_ID = "friendid";

    /**
     * Boolean Intent extra that defaults to false. When it is true, the chat button closes this
     * screen instead of opening a new P2P session.
     */
    public static final String ISP2P_JUMP = "ISP2P_JUMP";
    @BindView(R.id.bottom_bar)
    View mBottomBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_video_price)
    TextView tvVideoPrice;
    @BindView(R.id.tv_audio_price)
    TextView tvAudioPrice;
    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    @BindView(R.id.btn_chat)
    Button btnChat;
    @BindView(R.id.btn_video)
    Button btnVideo;
    @BindView(R.id.btn_video_loog)
    Button btn_video_loog;
    @BindView(R.id.btn_greet_loog)
    Button btn_greet_loog;

    @BindView(R.id.btn_weCode)
    Button btn_weCode;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.title_bar)
    TitleLayout mTitleBar;
    @BindView(R.id.level_iv)
    ImageView level_iv;

    @BindView(R.id.line_tv)
    TextView line_tv;

    @BindView(R.id.status_iv)
    ImageView status_iv;

    @BindView(R.id.sign_tv)
    TextView sign_tv;
    @BindView(R.id.verify_rv)
    RecyclerView verify_rv;

    @BindView(R.id.video_rl)
    View video_rl;



    /**
     * Created in init, but only after a signed-in user is found. loadUserInfo, follow, unfollow
     * and startReport show it and dismiss it in both their success and error callbacks.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Preview taken from the in-memory store in init. When it is non-null, onDestroy removes that
     * same entry from memory.
     */
    private Friend mFriend;
    private ViewPagerAdapter viewPagerAdapter;
    private UserInfo user;

    /**
     * Index of the selected pager page. onPageSelected keeps it up to date so the previous tab
     * title can be shrunk back from 18 to 16 when the page changes.
     */
    private int currentIndex = 0;
    private FriendAboutView infoView;
    private FriendGiftView giftView;
    private FriendBlogView dynamicView;
    /**
     * Titles read by the adapter's getPageTitle. updateUserInfo replaces these starting values,
     * and the first title there depends on the profile's gender.
     */
    private String title1;
    private String title2;
    private String title3;
    @BindView(R.id.ll_blog_send)
    View ll_blog_send;

    private String friendId = null;
    /**
     * Set from outside through setRefresh. Together with isMe it makes onResume reload the
     * profile, and loadUserInfo clears it again.
     */
    private boolean refresh = false;

    /**
     * Full profile from the server, null until the first fetch succeeds. For this reason most
     * click handlers return early while it is null.
     */
    private UserInfo mUserInfo;
    /**
     * True when friendId equals the signed-in user's id. It switches the title bar to an edit
     * action, hides the bottom action bar and shows the post button.
     */
    private boolean isMe;
    /**
     * Set right after a video call is started, so the next onResume reloads the profile.
     * loadUserInfo clears it.
     */
    private boolean refreshHim = false;

    private UserVerifyAdapter verifyAdapter;
    @BindString(R.string.gender_female)
    String female;
    @BindString(R.string.gender_male)
    String male;
    private CustomPopWindow popView;
    @BindView(R.id.flag2_layout)
    LinearLayout flag2Layout;

    /**
     * User id copied from the fetched profile in updateUserInfo. getTAWxCode sends it with the
     * contact-code request.
     */
    private String userid;
    @BindView(R.id.guard_bar)
    View guardBar;

    /*小视频*/
    @BindView(R.id.fl_video_head)
    FrameLayout flVideoHead;
    /**
     * Created in initView but only added to the header container once updateUserInfo finds a video
     * URL. onDestroy releases it and sets it to null.
     */
    private MyKSYTextureView videoView;
    @BindView(R.id.tags_rv)
    RecyclerView tags_rv;

    private FriendUserTagAdapter userTagAdapter;
    /*等级标志显示*/
    private int gradeShow;
    @BindView(R.id.vGlobAnim)
    GlobalAnimView vGlobAnim;

    /**
     * Popup built by setPopWindow. It is kept in a field so the sure and cancel buttons of the
     * current popup can dismiss it.
     */
    private CustomPopWindow customWxWindow;

    @Override
    public int getContentViewId() {
        // On Lollipop and newer the status bar is made translucent for the coordinator layout. On
        // every level it is switched to dark mode before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setTranslucentForCoordinatorLayout(this, 0);
        }
        StatusBarUtils.setStatusDarkMode(true, this);
        return R.layout.activity_friend_details;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * Builds the parts of the screen that don't depend on data: the header video player, the app
     * bar listener, the verification list, the three-page pager and the horizontal tag list.
     */
    @Override
    public void initView() {

        UMengAgentUtil.putActivityEventType("detail");
        // When there is no cached config or no nested config, gradeShow keeps its default 0, so
        // updateUserInfo hides the level icon.
        InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
        if (initConfig != null && initConfig.realmGet$config() != null) {
            gradeShow = initConfig.realmGet$config().realmGet$grade_show();
        }

        isStatusBarTextBlack = false;

        mTitleBar.setLeftTextAndClick(0, R.mipmap.ic_back_white, this);
        mTitleBar.setRightImageVisibility(0);

        // The player is muted, loops, and sends prepare, error and info events to this activity.
        // It is not attached to any layout until a video URL arrives.
        videoView = new MyKSYTextureView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(layoutParams);
        videoView.setLooping(true);
        videoView.setVolume(0f, 0f);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setVideoScalingMode(2);
        // Setting the header height to the screen width makes the avatar area square. For example,
        // a 1080-pixel-wide screen gives a 1080 by 1080 header.
        ivHead.getLayoutParams().height = ScreenUtil.screenWidth;
        setSupportActionBar(toolbar);

        scrollView.setNeedScroll(false);
        // The collapsed state gets dark icons on the light bar. The expanded state and every
        // in-between state use the white-on-transparent look.
        appbar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    setTitleState(false);
                } else if (state == State.COLLAPSED) {
                    setTitleState(true);
                } else {
                    setTitleState(false);
                }
            }
        });


        verifyAdapter = new UserVerifyAdapter(getMContext());
        verify_rv.setAdapter(verifyAdapter);
        // This layout manager refuses vertical scrolling and nested scrolling is turned off.
        // Together they make the verification list lay out all its rows inside the outer scroll
        // view instead of scrolling by itself.
        verify_rv.setLayoutManager(new LinearLayoutManager(getMContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        verify_rv.setFocusable(false);
        verify_rv.clearFocus();
        verify_rv.setNestedScrollingEnabled(false);

        btnVideo.setVisibility(View.VISIBLE);

        // The page order here (about, gifts, posts) must match getPageTitle's positions 0, 1 and
        // 2. It must also match the title views that updateUserInfo renames by index.
        List<View> viewList = new ArrayList<>();
        infoView = new FriendAboutView(this);
        giftView = new FriendGiftView(this);
        dynamicView = new FriendBlogView(this);
        title1 = "关于TA";
        title2 = "礼物墙";
        title3 = "动态";
        viewPagerAdapter = new ViewPagerAdapter() {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return title1;
                }
                if (position == 1) {
                    return title2;
                }
                return title3;
            }
        };

        viewList.add(infoView);
        viewList.add(giftView);
        viewList.add(dynamicView);
        viewPagerAdapter.setData(viewList, null);
        vp_content.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(vp_content);
        setTitleState(false);


        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first tab starts bold. Its bold typeface is removed the first time a page is
                // selected while index 0 is current, so bold only marks the state at start-up.
                if (currentIndex == 0) {
                    tabLayout.getTitleView(0).setTypeface(Typeface.DEFAULT);
                }
                // Shrinks the old tab, enlarges the new one, and only then remembers the new
                // index. For example, moving from 0 to 2 sets tab 0 to 16 and tab 2 to 18, and
                // currentIndex becomes 2.
                tabLayout.getTitleView(currentIndex).setTextSize(16);
                tabLayout.getTitleView(position).setTextSize(18);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Makes the first tab look selected at start-up: size 18 and bold, matching currentIndex
        // 0.
        TextView firstView = tabLayout.getTitleView(0);
        firstView.setTextSize(18);
        firstView.setTypeface(Typeface.DEFAULT_BOLD);
        // A tab tap resizes the titles here but leaves currentIndex unchanged; only onPageSelected
        // updates it.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.getTitleView(currentIndex).setTextSize(16);
                tabLayout.getTitleView(position).setTextSize(18);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setCurrentTab(0);
        tabLayout.setSelected(true);

        tags_rv.setLayoutManager(new LinearLayoutManager(getMContext(), LinearLayoutManager.HORIZONTAL, false));
        userTagAdapter = new FriendUserTagAdapter();
        tags_rv.setAdapter(userTagAdapter);

    }

    /**
     * Switches the title bar between two looks. Collapsed uses dark back and more icons, a light
     * grey background, a divider colour and black right text. Otherwise it uses white icons and
     * text on a transparent bar. The back and label texts copy the right title's colour list, so
     * all three stay in step.
     */
    private void setTitleState(boolean collapsed) {
        mTitleBar.setLeftIcon(collapsed ? R.mipmap.icon_back : R.mipmap.ic_back_white);
        mTitleBar.setRightIcon(collapsed ? R.mipmap.ic_more_black_option : R.mipmap.ic_more_option);
        mTitleBar.setBackgroundResource(collapsed ? R.color.c_f5f5f5 : R.color.transparent);
        mTitleBar.setTitleBarDividerColor(collapsed ? R.color.common_window_background : R.color.transparent);
        mTitleBar.mRightTitleView.setTextColor(ContextCompat.getColor(this, collapsed ? R.color.black : R.color.white));
        mTitleBar.mBackView.setTextColor(mTitleBar.mRightTitleView.getTextColors());
        mTitleBar.mRightLabelView.setTextColor(mTitleBar.mRightTitleView.getTextColors());
    }

    @Override
    public void init() {
        // Reads the profile id, sets the screen up for an own or a foreign profile, shows a cached
        // preview and starts the network load.
        Intent intent = getIntent();
        if (intent != null) {
            friendId = intent.getStringExtra(KEY_FRIEND_ID);
        }
        // An absent or empty id means nothing can be loaded, so the screen shows a parameter error
        // and closes.
        if (TextUtils.isEmpty(friendId)) {
            ToastUtils.toastMsg(R.string.param_error);
            finish();
            return;
        }
        user = UserBiz.getUserInfo();

        // Without a signed-in user the method stops here. The loading dialog is never created and
        // no request starts.
        if (user == null) {
            return;
        }
        isMe = friendId.equals(user.realmGet$userid());
        if (isMe) {
            mTitleBar.setRightTextAndClick(R.string.edit, this);
        } else {
            mTitleBar.setTitleRightView(R.mipmap.ic_more_option, this);
            mTitleBar.setRightLabel(R.string.ui_more);
            // Asks the IM kit for this user's info without a callback, so nothing on this screen
            // waits for the result.
            NimUIKit.getUserInfoProvider().getUserInfoAsync(friendId, null);
        }
        mBottomBar.setVisibility(isMe ? View.GONE : View.VISIBLE);

        ll_blog_send.setVisibility(isMe ? View.VISIBLE : View.GONE);


        //女性用户隐藏视频通话按钮
        if (user.realmGet$gender() != 1) {
            btn_video_loog.setVisibility(View.GONE);
            btn_greet_loog.setVisibility(View.VISIBLE);
            btn_weCode.setVisibility(View.GONE);

        } else {
            btn_video_loog.setVisibility(View.VISIBLE);
            btn_greet_loog.setVisibility(View.GONE);
            btnVideo.setVisibility(View.GONE);
            btn_weCode.setVisibility(View.GONE);
        }


        // A Friend held in memory for this id fills the avatar, name, video price and tags at
        // once, while the full profile is still loading.
        mFriend = DbCacheManager.getInstance().getFriendInMemory(friendId);
        if (mFriend != null) {
            updateFriendInfo(mFriend);
        }

        mLoadingDialog = new LoadingDialog(this);
        loadUserInfo();
    }

    /**
     * 加载用户资料，再加载礼物墙
     */

    private void loadUserInfo() {
        refreshHim = false;
        refresh = false;
        if (TextUtils.isEmpty(friendId)) {
            return;
        }
        mLoadingDialog.show();
        Single<UserInfo> userInfoSingle = isMe ? UserBiz.getMyUserInfo(friendId)
                : UserBiz.requestUserInfo(friendId);

        userInfoSingle.flatMap(new Function<UserInfo, SingleSource<List<MyGift>>>() {
            @Override
            public SingleSource<List<MyGift>> apply(UserInfo userInfo) throws Exception {
                updateUserInfo(userInfo);
                return GiftBiz.usergift(friendId, 6, 0);
            }
        }).subscribe(new BaseRespObserver<List<MyGift>>() {
            @Override
            public void onSuccess(List<MyGift> giftList) {
                if (giftView != null) {
                    giftView.updateGift(giftList);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.toastMsg(errorMsg);
                mLoadingDialog.dismiss();
            }
        });

    }

    /**
     * Fills the header from the cached Friend. updateUserInfo later overwrites the same views with
     * the fetched data.
     */
    private void updateFriendInfo(final Friend friend) {
        GlideImageUtil.load(friend.realmGet$avatar(), ivHead);
        tvVideoPrice.setText(friend.realmGet$videoRateText());
        tvName.setText(friend.realmGet$nickname());
        updateFriendTags(friend.realmGet$tags());
        updateFriendTopTags(friend.realmGet$tags_top_right());
    }

    /**
     * Rebuilds the tag icon row. Each icon loads at the IconInfo width and height converted from
     * dp to pixels; for example, w 30 and h 15 at density 2 give 60 by 30 px. Each view is added
     * with wrap-content size and a 5 dp bottom margin. A null or empty list just leaves the row
     * cleared.
     */
    private void updateFriendTags(List<IconInfo> tags) {
        flagLayout.removeAllViews();
        if (tags != null && !tags.isEmpty()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            for (int i = 0; i < tags.size(); i++) {
                ImageView iv = new ImageView(this);
                IconInfo iconInfo = tags.get(i);
                int targetW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$w(), dm);
                int targetH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$h(), dm);
                PicassoUtils.loadImageUrl(iconInfo.realmGet$url(), iv, targetW, targetH);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
                flagLayout.addView(iv, lp);
            }
        }
    }

    /**
     * Rebuilds the top-right icon column. Each icon is 16 dp high, with its width scaled by w/h;
     * for example, w 48 and h 32 give 24 dp. Null entries and entries with zero height are
     * skipped, which avoids dividing by zero. Status "2" and status "1" make the icon open the
     * explanation popup with different texts, and any other status removes the click listener.
     */
    private void updateFriendTopTags(List<IconInfo> list) {
        flag2Layout.removeAllViews();
        if (list == null) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (int i = 0; i < list.size(); i++) {
            IconInfo info = list.get(i);
            if (info != null && info.realmGet$h() != 0) {
                ImageView iv = new ImageView(this);
                int targetW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * info.realmGet$w() / info.realmGet$h(), dm);
                int targetH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(targetW, targetH);
                lp.bottomMargin = ScreenUtil.dip2px(5);
                iv.setLayoutParams(lp);
                PicassoUtils.loadImageUrl(info.realmGet$url(), iv);
                flag2Layout.addView(iv);
                if (info.realmGet$status() != null && info.realmGet$status().equals("2")) {
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelfPop(getString(R.string.face_self_content));
                        }
                    });
                } else if (info.realmGet$status() != null && info.realmGet$status().equals("1")) {
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSelfPop(getString(R.string.face_real_content));
                        }
                    });
                } else {
                    iv.setOnClickListener(null);
                }
            }

        }
    }

    /**
     * Stores the fetched profile and pushes it into the header, the three pages, the greeting
     * button, the level icon, the verification and tag lists and the guardian bar. A null profile
     * is stored as null and nothing else changes.
     */
    private void updateUserInfo(UserInfo info) {
        mUserInfo = info;
        if (mUserInfo == null) {
            return;
        }
        // The avatar video URL goes through the cache manager's proxy. The player is attached and
        // prepared only when a URL exists and no data source was set yet, so a later reload from
        // onResume does not restart the video. A failed setDataSource is only logged, and the
        // video container stays visible.
        String videoProxyUrl = VideoCacheManager.getInstance().getProxyUrl(this, mUserInfo.realmGet$avatar_video());
        if (!TextUtils.isEmpty(videoProxyUrl) && TextUtils.isEmpty(videoView.getDataSource())) {
            flVideoHead.removeAllViews();
            video_rl.setVisibility(View.VISIBLE);
            flVideoHead.addView(videoView);
            try {
                videoView.setDataSource(videoProxyUrl);
                videoView.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        userid = mUserInfo.realmGet$userid();
        // isfollowed 0 makes the button offer to follow, and any other value offers to unfollow.
        // onFollowClicked uses the same test to decide which request to send.
        mBtnFollow.setText(mUserInfo.realmGet$isfollowed() == 0 ? R.string.follow
                : R.string.unfollow);
        mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0,
                mUserInfo.realmGet$isfollowed() == 0 ? R.drawable.ic_unfollow : R.drawable.ic_follow, 0, 0);
        GlideImageUtil.load(info.realmGet$avatarL(), ivHead);
        // The titles are renamed by index, so this depends on the three pages added in initView.
        // Gender 1 gets the 他 form and any other value the 她 form.
        title1 = "关于" + (mUserInfo.realmGet$gender() == 1 ? "他" : "她");
        title2 = "礼物墙";
        title3 = "动态";
        tabLayout.getTitleView(0).setText(title1);
        tabLayout.getTitleView(1).setText(title2);
        tabLayout.getTitleView(2).setText(title3);


        // Maps the online code to a label and a dot colour. Codes 1 to 5 each have their own text,
        // and codes 2 to 5 their own colour. Code 0 or any unknown code leaves the label empty and
        // keeps the default green.
        String online = "";
        String colorString = "#00E427";
        switch (info.realmGet$online()) {
            case 0:
                break;
            case 1:
                online = "在线";
                break;
            case 2:
                online = "活跃";
                colorString = "#FF9C00";
                break;
            case 3:
                online = "通话中";
                colorString = "#9841FF";
                break;
            case 4:
                online = "勿扰";
                colorString = "#FF4B4B";
                break;
            case 5:
                online = "离线";
                colorString = "#BFBFBF";
                break;
            default:
                break;
        }

        line_tv.setText(online);
        status_iv.setBackgroundColor(Color.parseColor(colorString));

        tvVideoPrice.setText(info.realmGet$videoRateText());
        tvAudioPrice.setText(info.realmGet$audioRateText());
        tvName.setText(info.realmGet$nickname());
        updateUserTags(info.realmGet$tags());

        updateUserTopTags(info.realmGet$tags_top_right());
        if (infoView != null) {
            infoView.updateUserInfo(info, isMe);
        }
        if (giftView != null) {
            giftView.updateUserInfo(info, isMe);
        }
        if (dynamicView != null) {
            dynamicView.updateDynamic(info, isMe);
        }
        // Any value other than "0", null included, marks the greeting as already sent. The
        // selected state then makes further greet taps do nothing.
        if (!"0".equals(mUserInfo.realmGet$index_say_hello())) {
            btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_greet_p, 0, 0, 0);
            btn_greet_loog.setText("已发送");
            btn_greet_loog.setTextColor(getResources().getColor(R.color.white));
            btn_greet_loog.setSelected(true);
        }

        //等级标志显示
        if (gradeShow == 1) {
            if (info.realmGet$growing() != null && !info.realmGet$growing().isEmpty()) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                if (info.realmGet$gender() == 1) {
                    UserInfo_Growing growing = info.realmGet$growing().get(0);
                    if (growing != null && growing.realmGet$height() != 0) {
                        int targetW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * growing.realmGet$width() / growing.realmGet$height(), dm);
                        int targetH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
                        PicassoUtils.loadImageUrl(growing.realmGet$src(), level_iv, targetW, targetH);
                    }
                } else {
                    if (info.realmGet$growing().size() >= 2 && info.realmGet$growing().get(1) != null && info.realmGet$growing().get(1).realmGet$height() != 0) {
                        UserInfo_Growing growing = info.realmGet$growing().get(1);
                        int targetW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * growing.realmGet$width() / growing.realmGet$height(), dm);
                        int targetH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
                        PicassoUtils.loadImageUrl(growing.realmGet$src(), level_iv, targetW, targetH);
                    }
                }

            }
        }
        // Visibility depends only on gradeShow. With gradeShow 1 but no usable entry, the icon
        // stays visible with whatever it showed before.
        level_iv.setVisibility(gradeShow == 1 ? View.VISIBLE : View.GONE);

        // When the verify entity is null, the list keeps its earlier visibility and data. Only an
        // entity with at least one tag shows the list.
        if (info.realmGet$userVerifyEntity() != null) {
            if (info.realmGet$userVerifyEntity().realmGet$tag() != null && info.realmGet$userVerifyEntity().realmGet$tag().size() > 0) {
                verifyAdapter.setNewData(info.realmGet$userVerifyEntity().realmGet$tag());
                verifyAdapter.notifyDataSetChanged();
                verify_rv.setVisibility(View.VISIBLE);
            } else {
                verify_rv.setVisibility(View.GONE);

            }
        }

        // A null or empty tag list leaves the adapter's earlier data in place.
        if (info.realmGet$user_tags() != null && !info.realmGet$user_tags().isEmpty()) {
            userTagAdapter.setNewData(info.realmGet$user_tags());
        }

        // The guardian click handler is attached again on every profile update.
        setFriendGuardian();

    }

    /**
     * Works like updateFriendTags but for fetched data. Entries with zero width or height are
     * skipped. Each icon gets an explicit 16 dp height with its width scaled by w/h, and it loads
     * through Glide with FIT_CENTER. For w 30 and h 15 the icon is 32 by 16 dp.
     */
    private void updateUserTags(List<IconInfo> tags) {
        flagLayout.removeAllViews();
        if (tags != null && !tags.isEmpty()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            for (int i = 0; i < tags.size(); i++) {
                IconInfo info = tags.get(i);
                if (info != null && info.realmGet$w() != 0 && info.realmGet$h() != 0) {
                    ImageView iv = new ImageView(this);
                    int targetW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * info.realmGet$w() / info.realmGet$h(), dm);
                    int targetH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
                    GlideImageUtil.load(info.realmGet$url(), iv, ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(targetW, targetH);

                    lp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
                    flagLayout.addView(iv, lp);
                }

            }
        }
    }

    /**
     * Uses the same column logic as updateFriendTopTags, except that an empty list returns right
     * after clearing. Once the profile arrives, it replaces the icons that the preview set.
     */
    private void updateUserTopTags(List<IconInfo> list) {
        flag2Layout.removeAllViews();
        if (list != null && !list.isEmpty()) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            for (int i = 0; i < list.size(); i++) {
                IconInfo info = list.get(i);
                if (info != null && info.realmGet$h() != 0) {
                    ImageView iv = new ImageView(this);
                    int targetW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * info.realmGet$w() / info.realmGet$h(), dm);
                    int targetH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(targetW, targetH);
                    lp.bottomMargin = ScreenUtil.dip2px(5);
                    iv.setLayoutParams(lp);
                    PicassoUtils.loadImageUrl(info.realmGet$url(), iv);
                    flag2Layout.addView(iv);
                    if (info.realmGet$status() != null && info.realmGet$status().equals("2")) {
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelfPop(getString(R.string.face_self_content));
                            }
                        });
                    } else if (info.realmGet$status() != null && info.realmGet$status().equals("1")) {
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSelfPop(getString(R.string.face_real_content));
                            }
                        });
                    } else {
                        iv.setOnClickListener(null);
                    }
                }

            }


        }
    }


    /**
     * Inflates the explanation popup and sizes it to the window width minus 30 dp over a
     * background dimmed to 0.5. It is shown centred over the app bar. Each call builds a new popup
     * and stores it in popView, so its close button dismisses the current one.
     */
    public void showSelfPop(String content) {

        View view = getLayoutInflater().inflate(R.layout.pop_reverify_face, null, false);
        TextView content_tv = view.findViewById(R.id.content_tv);
        popView = new CustomPopWindow.PopupWindowBuilder(this)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setView(view)
                .size(ViewUtils.getWindowWidth(this) - ViewUtils.dp2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        popView.setFullWidthScreen();
        view.findViewById(R.id.finish_two_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popView.dissmiss();
            }
        });
        content_tv.setText(content);
        popView.showAtLocation(appbar_layout, Gravity.CENTER, 0, 0);
    }


    /**
     * Routes the bound button clicks. Chat, greet and gift need the fetched profile and return
     * early without it. Video clicks still log their analytics event when no profile is loaded
     * yet.
     */
    @OnClick({R.id.btn_follow, //关注
            R.id.btn_chat,  //私信
            R.id.btn_gift,  //送礼物
            R.id.btn_video,
            R.id.btn_greet_loog, R.id.btn_video_loog, R.id.btn_weCode, R.id.fl_video_head, R.id.ll_blog_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                onFollowClicked();
                break;
            case R.id.btn_weCode:
                watchTaWxCode();
                break;
            case R.id.btn_chat:
                if (mUserInfo == null) {
                    return;
                }
                UMengAgentUtil.addMobileClickAgent(this, "DetailsPage_ChatClick");
                // With the ISP2P_JUMP extra set, the screen just closes instead of opening a P2P
                // session.
                if (getIntent().getBooleanExtra(ISP2P_JUMP, false)) {
                    finish();
                } else {
                    NimUIKit.startP2PSession(this, mUserInfo.realmGet$userid());
                }
                break;
            case R.id.btn_greet_loog:
                if (mUserInfo == null) {
                    return;
                }
                // A selected greet button means a greeting was already sent, so repeated taps send
                // nothing.
                if (!view.isSelected()) {
                    sendHelloMsg(mUserInfo.realmGet$userid());
                }
                break;
            case R.id.btn_gift:
                if (mUserInfo == null) {
                    return;
                }
                // Gift sending is handed to the P2P session customization's listener. It receives
                // the last combo gift, so a combo can continue, and giftShopListener, so results
                // come back here. Nothing happens when no listener is configured.
                SessionCustomization customization = SessionHelper.getP2pCustomization();
                if (customization != null && customization.onSendGiftButtonClickListener != null) {
                    customization.onSendGiftButtonClickListener.onClick(getMContext(), mUserInfo.realmGet$userid(),
                            lastComboGift, MsgUserInfo.from(mUserInfo), giftShopListener);
                }
                break;
            case R.id.btn_video:
            case R.id.btn_video_loog:
                UMengAgentUtil.addMobileClickAgent(this, "DetailsPage_VideoClick");
                if (mUserInfo != null) {
                    StartCallUtils.startCall(this, mUserInfo.realmGet$userid(), AVChatType.VIDEO);
                    // Setting refreshHim makes the next onResume reload the profile.
                    refreshHim = true;
                }

                break;

            case R.id.fl_video_head:
                ActivityJumper.jumpToFriendVideoActivity(getMContext(), friendId);
                break;
            case R.id.ll_blog_send:
                // This button is only visible on one's own profile, because init shows
                // ll_blog_send only when isMe.
                ActivityJumper.jumpToPostImgActivity(this, 2);
                break;
            default:
                break;
        }
    }

    /**
     * The last gift message reported by the gift shop, which is passed back to it on the next gift
     * click. onGiftDismiss overwrites it with whatever it receives.
     */
    private GiftChatMsg lastComboGift;

    private void showGiftMsgAnim(GiftChatMsg giftChatMsg) {
        if (vGlobAnim != null) {
            vGlobAnim.showGiftAnim(giftChatMsg);
        }
    }

    /**
     * Receives gift shop callbacks. A sent gift is remembered and animated over the page, a null
     * send is ignored, and getSpend reports 0.
     */
    private GiftShopListener giftShopListener = new GiftShopListener() {
        @Override
        public void onSendGiftMsg(GiftChatMsg id) {
            if (id == null) {
                return;
            }
            lastComboGift = id;
            showGiftMsgAnim(lastComboGift);
        }

        @Override
        public void onGiftDismiss(GiftChatMsg id) {
            lastComboGift = id;
        }

        @Override
        public int getSpend() {
            return 0;
        }
    };


    /**
     * Lets the user choose the call type from a list: index 0 starts a video call and any other
     * index an audio call. Nothing happens before the profile is loaded.
     */
    private void startCall() {
        if (mUserInfo == null) {
            return;
        }
        new AlertDialog.Builder(this).setItems(R.array.call_type, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StartCallUtils.startCall(FriendDetailsActivity.this, mUserInfo.realmGet$userid(), which == 0 ? AVChatType.VIDEO : AVChatType.AUDIO);
            }
        }).show();
    }

    /**
     * Chooses follow or unfollow from the local isfollowed flag. Each request flips that flag on
     * success, so the next tap does the opposite.
     */
    private void onFollowClicked() {
        if (mUserInfo == null) {
            return;
        }
        if (mUserInfo.realmGet$isfollowed() == 0) {
            follow();
        } else {
            unfollow();
        }
    }

    /**
     * On success, sets isfollowed to 1 and switches the button to unfollow. On error it only shows
     * a toast and leaves the state unchanged.
     */
    private void follow() {
        mLoadingDialog.show();
        UserBiz.addFollow(mUserInfo.realmGet$userid()).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtils.toastMsg(R.string.follow_success);
                mUserInfo.realmSet$isfollowed(1);
                mBtnFollow.setText(R.string.unfollow);
                mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_follow, 0, 0);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.toastMsg(errorMsg);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * On success, sets isfollowed to 0 and switches the button back to follow. On error it only
     * shows a toast and leaves the state unchanged.
     */
    private void unfollow() {
        mLoadingDialog.show();
        UserBiz.delFollow(mUserInfo.realmGet$userid()).subscribe(new BaseRespObserver<VoidObject>() {

            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtils.toastMsg(R.string.del_follow_success);
                mUserInfo.realmSet$isfollowed(0);
                mBtnFollow.setText(R.string.follow);
                mBtnFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_unfollow, 0, 0);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.toastMsg(errorMsg);
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    @OnClick({R.id.iv_title_right, R.id.tv_title_right})
    public void onClick(View view) {
        // The base class handles the click first. The right icon, set when viewing someone else,
        // opens the report menu. The right text, set to edit on one's own profile, opens the edit
        // screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_right:
                report();
                break;
            case R.id.tv_title_right:
                ActivityJumper.jumpToEditMainActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Offers a report item and a block toggle. The label and the action come from blocked at the
     * moment the sheet opens: 1 offers unblock, and any other value offers block.
     */
    private void report() {
        if (mUserInfo == null) {
            return;
        }
        final boolean isInBlack = mUserInfo.realmGet$blocked() == 1;
        new ActionSheetDialog(this).builder()
                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showReportDialog();
                            }
                        }).addSheetItem(isInBlack ? "取消拉黑" : "拉黑", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        toBlackList(isInBlack);
                    }
                }).show();
    }

    /**
     * Lists the reasons from ReportReason.get(). Choosing one sends its type to startReport, and a
     * null item only closes the dialog.
     */
    private void showReportDialog() {
        final ArrayAdapter<ReportReason> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, ReportReason.get());
        new AlertDialog.Builder(this).setTitle(R.string.tip_off).setNegativeButton(
                android.R.string.cancel, null).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ReportReason reason = adapter.getItem(which);
                if (reason != null) {
                    startReport(reason.type);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Reports the fetched user with the chosen type. The error path shows a fixed failure text
     * instead of the server's message.
     */
    private void startReport(int type) {
        mLoadingDialog.show();
        NearbyBiz.report(mUserInfo.realmGet$userid(), type).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject voidObject) {
                ToastUtils.toastMsg(R.string.tip_off_success);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.toastMsg(R.string.tip_off_failed);
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the in-memory Friend only if init found one. It then releases the player and
        // clears the field, so onPause and onResume skip it if they run later.
        super.onDestroy();
        if (mFriend != null) {
            DbCacheManager.getInstance().deleteFriendInMemory(friendId);
        }
        if (videoView != null) {
            videoView.release();
        }
        videoView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the header video only if it is playing. Below API level 24 it also calls
        // runInBackground(false).
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                if (Build.VERSION.SDK_INT < 24) {
                    videoView.runInBackground(false);
                }
            }

        }

    }

    /**
     * An already blocked user is unblocked at once, while blocking first asks for confirmation.
     */
    private void toBlackList(boolean inBlack) {
        if (inBlack) {
            removeFromBlack();
        } else {
            showConfirmDialog();
        }
    }

    /**
     * Only the positive button calls addToBlack. Cancelling or dismissing the dialog changes
     * nothing.
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.black_list_tip).setCancelable(true).setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addToBlack();
                dialog.dismiss();
            }
        }).show();
    }

    public void sendHelloMsg(final String helloId) {
        // Sends the greeting with the current time in whole seconds; for example, 12345678 ms
        // becomes "12345". The success value is read as a map whose info entry holds text_ext, msg
        // and, for audio, duration.
        NearbyBiz.sendHomeHello(helloId, String.valueOf(System.currentTimeMillis() / 1000)).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object value) {
                Map map = (Map) value;
                if (map != null) {
                    if (map.containsKey("info")) {
                        Map map2 = (Map) map.get("info");
                        String text_ext = (String) map2.get("text_ext");
                        String msg = (String) map2.get("msg");
                        // Any text_ext other than "shouye_audio" becomes a custom text message,
                        // saved locally as an outgoing, read message that adds no unread count.
                        // "shouye_audio" instead treats msg as an audio URL and duration as its
                        // length, and hands both to sendHelloSuccess.
                        if (!"shouye_audio".equals(text_ext)) {

                            CommonTextMsg common_tips_msg = new CommonTextMsg();
                            common_tips_msg.text_ext = text_ext;
                            common_tips_msg.msg = msg;
                            IMMessage im_msg = createMessage(helloId, common_tips_msg, SessionTypeEnum.P2P, null, null);
                            CustomMessageConfig customMessageConfig = new CustomMessageConfig();
                            customMessageConfig.enableUnreadCount = false;
                            im_msg.setConfig(customMessageConfig);
                            im_msg.setDirect(MsgDirectionEnum.Out);
                            im_msg.setStatus(MsgStatusEnum.read);
                            NIMClient.getService(MsgService.class).saveMessageToLocal(im_msg, true);
                            // A null URL makes sendHelloSuccess do nothing, because the text
                            // message above is already saved.
                            sendHelloSuccess(null, null, null);
                        } else {
                            String dur = (String) map2.get("duration");
                            sendHelloSuccess(msg, dur, helloId);
                        }
                    }
                }


                // Whatever the response held, the button is marked as sent and a
                // HomeAdapterRefreshEvent carrying this user id is posted on the bus.
                btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_greet_p, 0, 0, 0);
                btn_greet_loog.setText("已发送");
                btn_greet_loog.setSelected(true);
                btn_greet_loog.setTextColor(getResources().getColor(R.color.white));

                HomeAdapterRefreshEvent event = new HomeAdapterRefreshEvent();
                event.id = helloId;
                RxBus.getDefault().post(event);

            }

            @Override
            public void onError(Throwable e) {
                // Only ApiError codes 200 and 205 show the server message, in a dialog whose
                // button handler is empty. Code 205 also marks the greeting as sent, and other
                // errors show nothing.
                if (e instanceof ApiError) {
                    ApiError error = (ApiError) e;
                    if (error.getCode() == 200 || error.getCode() == 205) {
                        String msg = error.getMsg();

                        new CommonDialog(getMContext())
                                .setTitle("温馨提示")
                                .setContent(msg)
                                .setButton("我确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show(scrollView);

                        if (error.getCode() == 205) {
                            btn_greet_loog.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info_greet_p, 0, 0, 0);
                            btn_greet_loog.setText("已发送");
                            btn_greet_loog.setSelected(true);
                            btn_greet_loog.setTextColor(getResources().getColor(R.color.white));

                        }
                    }
                }
            }
        });
    }

    /**
     * Only a non-empty URL leads to storing an audio message; otherwise the call does nothing.
     */
    public void sendHelloSuccess(String url, final String dur, final String uid) {
        if (!TextUtils.isEmpty(url)) {
            UpLoadAudio(url, dur, uid);
        }

    }

    /**
     * Runs on a new thread. The file name is the part of the URL after the last slash; for
     * example, ".../hello/a1.aac" becomes "a1.aac" in the app's external music directory. A
     * missing file is downloaded first and the audio message is saved when the download completes.
     * An existing file is used at once. dur is parsed as a long and used as the audio length.
     */
    public void UpLoadAudio(final String url, final String dur, final String uid) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) return;

                String mAudioFileName = url.substring(url.lastIndexOf("/") + 1);
                File file = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), mAudioFileName);
                if (!file.exists()) {
                    BaseRequestObserver downTask = GlobalBiz.downloadFile(url, file.getAbsolutePath()).subscribeWith(new BaseRequestObserver<ResponseBody>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            IMMessage message = MessageBuilder.createAudioMessage(uid, SessionTypeEnum.P2P, file, Long.parseLong(dur));
                            CustomMessageConfig customMessageConfig = new CustomMessageConfig();
                            customMessageConfig.enableUnreadCount = false;
                            message.setConfig(customMessageConfig);
                            message.setDirect(MsgDirectionEnum.Out);
                            message.setStatus(MsgStatusEnum.read);
                            NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
                        }

                        // A failed download is ignored, so no audio message is saved in that case.
                        @Override
                        public void onError(String errorMsg) {
                        }
                    });
                } else {
                    IMMessage message = MessageBuilder.createAudioMessage(uid, SessionTypeEnum.P2P, file, Long.parseLong(dur));
                    CustomMessageConfig customMessageConfig = new CustomMessageConfig();
                    customMessageConfig.enableUnreadCount = false;
                    message.setConfig(customMessageConfig);
                    message.setDirect(MsgDirectionEnum.Out);
                    message.setStatus(MsgStatusEnum.read);
                    NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, System.currentTimeMillis());
                }
            }
        }).start();


    }

    /**
     * Builds a custom IM message carrying the given attachment, with an optional push text and
     * config.
     */
    private static IMMessage createMessage(String sessionId, MsgAttachment attachment, SessionTypeEnum sessionTypeEnum, String pushContent, CustomMessageConfig config) {
        return MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, pushContent, attachment, config);
    }

    /**
     * On success, resets blocked to 0 so the next report menu offers blocking again. A failure
     * only shows a toast.
     */
    private void removeFromBlack() {
        NearbyBiz.unBlocked(mUserInfo.realmGet$userid()).subscribe(new BaseRespObserver<VoidObject>() {

            @Override
            public void onSuccess(VoidObject data) {
                ToastUtils.toastMsg("移除黑名单成功");
                mUserInfo.realmSet$blocked(0);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg("移除黑名单失败");
            }
        });
    }

    /**
     * On success, sets blocked to 1 so the next report menu offers unblocking. A failure only
     * shows a toast.
     */
    private void addToBlack() {
        NearbyBiz.blocked(mUserInfo.realmGet$userid()).subscribe(new BaseRespObserver<VoidObject>() {

            @Override
            public void onSuccess(VoidObject data) {
                ToastUtils.toastMsg("加入黑名单成功");
                mUserInfo.realmSet$blocked(1);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg("加入黑名单失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 101 are passed to the posts page; everything
        // else is ignored here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    if (dynamicView != null) {
                        dynamicView.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // && binds tighter than ||. So the profile reloads either when a refresh was requested for
        // one's own profile, or after a video call whatever isMe is.
        if (refresh && isMe || refreshHim) {
            loadUserInfo();
        }

        // Brings the header video back to the foreground and restarts it, but only when the player
        // reports that it is playable.
        if (videoView != null && videoView.isPlayable()) {
            videoView.runInForeground();
            videoView.start();
        }

    }

    /**
     * Lets other code ask for an own-profile reload. The next onResume acts on it when isMe is
     * true.
     */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {


    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Logs every player error. Only code -10011 reloads the avatar_video URL directly, not
        // through the cache proxy, and prepares the player again.
        Log.e("live onError", "video reload Exception");
        if (i == -10011) {
            try {
                videoView.reload(mUserInfo.realmGet$avatar_video(), false);
                videoView.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Attaches the guardian bar click handler. A non-empty guardian url goes to
     * InternalTagHandler. Otherwise isAngel 1 opens the guard detail web page for this user id,
     * and any other value asks GuardUtils for the guard conditions. The profile is read at click
     * time, so the latest fetched data decides.
     */
    public void setFriendGuardian() {
        guardBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mUserInfo.realmGet$guardian().realmGet$url())) {
                    InternalTagHandler.handle((Activity) getMContext(), mUserInfo.realmGet$guardian().realmGet$url());
                } else if (mUserInfo.realmGet$guardian().realmGet$isAngel() == 1) {
                    ActivityJumper.jumpToBrowser(FriendDetailsActivity.this, "https://guard.example/user/guarddetail.php?userid=" + mUserInfo.realmGet$userid(), null, true);
                } else {
                    GuardUtils.requestGuardCondition(FriendDetailsActivity.this, mUserInfo.realmGet$userid());
                }
            }
        });
    }

    /**
     * 查看TA的微信联系方式
     */
    public void watchTaWxCode() {
        // we_chat_status "1" requests the code directly. "0" shows the in-check popup, whose
        // confirm button opens a P2P chat. Any other value, null included, shows the not-set
        // popup, whose confirm button still requests the code.
        String mWeStatus = mUserInfo.realmGet$we_chat_status();
        View customView;
        if ("1".equals(mWeStatus)) {
            getTAWxCode();

        } else if ("0".equals(mWeStatus)) {
            customView = getLayoutInflater().inflate(R.layout.pop_we_code_incheck, null, false);
            customView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customWxWindow.dissmiss();
                    SessionHelper.startP2PSession(getMContext(), mUserInfo.realmGet$userid());
                }
            });
            setPopWindow(customView);
        } else {
            customView = getLayoutInflater().inflate(R.layout.pop_we_code_notset, null, false);
            customView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customWxWindow.dissmiss();
                    getTAWxCode();

                }
            });
            setPopWindow(customView);
        }
    }

    /**
     * Builds a popup as wide as the window minus 90 dp over a background dimmed to 0.5, shows it
     * centred over the about page and wires its cancel button. The caller must wire the sure
     * button before calling this.
     */
    private void setPopWindow(View customView) {
        customWxWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setView(customView)
                .size(ViewUtils.getWindowWidth(this) - ViewUtils.dp2px(this, 90), ViewGroup.LayoutParams.WRAP_CONTENT).create();
        customWxWindow.setFullWidthScreen();
        customWxWindow.showAtLocation(infoView, Gravity.CENTER, 0, 0);
        customView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customWxWindow.dissmiss();
            }
        });
    }

    public void getTAWxCode() {

        // Requests the contact code for userid and handles the reply in priority order: safety
        // tips first, then wx_status.
        UserBiz.watchWxCode(userid).subscribe(new BaseRespObserver<WeStatusEntity>() {
            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
            }

            @Override
            public void onSuccess(WeStatusEntity result) {
                //首先查看安全提示
                if (result.safety_tips != null) {
                    // Confirming the safety tip dialog calls getTAWxCode again, so the request
                    // repeats as long as the server keeps returning tips.
                    new WeSafelyTipDialog(getMContext()).show(infoView, result.safety_tips, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getTAWxCode();
                        }
                    });
                } else if (result.wx_status != null) {
                    // "10000" shows the result tips as a toast, "10002" opens WeRuleDialog and
                    // "10003" opens WeAddDialog, each only when result is non-null. Any other code
                    // does nothing.
                    switch (result.wx_status) {
                        case "10000":
                            if (result.result != null) {
                                ToastUtils.toastMsg(result.result.tips);
                            }
                            break;
                        //加微信规则
                        case "10002":
                            if (result.result != null) {
                                new WeRuleDialog(getMContext()).show(infoView, result.result);
                            }
                            break;
                        //加微信正文
                        case "10003":
                            if (result.result != null) {
                                new WeAddDialog(getMContext()).show(infoView, result.result);
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        });

    }
}
