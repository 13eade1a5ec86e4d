/*
 * Full-screen profile viewer for one friend. The friend id from the launching intent goes to a
 * detail presenter, whose getUserSuccess callback fills the header, the tag icons and two
 * horizontal lists that share one album list. The large list snaps to one page at a time. As it
 * scrolls, the first fully visible page either starts its clip, when it has a video URL, or pauses
 * the current player, and the small strip is told which item is selected. The current page's
 * player and play icon are kept in fields, so the mute toggle, tap-to-pause and onDestroy all act
 * on that one player. Leaving for the detail screen stops and releases playback before this screen
 * finishes.
 */
package com.gallarex.heartapp.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.StartCallUtils;
import com.gallarex.heartapp.module.home.adapter.FriendPhotoVideoAdapter;
import com.gallarex.heartapp.module.home.adapter.FriendvidoAdapter;
import com.gallarex.heartapp.module.home.manager.FriendVideoManager;
import com.gallarex.heartapp.module.home.manager.FriendVideoView;
import com.gallarex.heartapp.module.home.manager.HorizontalRecyclerView;
import com.gallarex.heartapp.mvp.mvpview.FriendDetailMvpView;
import com.gallarex.heartapp.mvp.presenter.FriendDetailPresenter;
import com.gallarex.heartapp.utils.ViewUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MyGift;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.Gift;

import java.util.List;

/**
 * Serves as the presenter's view, the pager adapter's child-click handler, the click handler for
 * the header buttons, the pager's swipe-up callback and the shared player's event listener.
 * Several of the presenter and player callbacks below are left empty.
 */
public class FriendVideoActivity extends BaseActivity implements FriendDetailMvpView, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener, HorizontalRecyclerView.UpGlideListener,FriendVideoManager.MeDiaPlayListener {
    /**
     * Intent extra name under which the caller passes the friend id that init reads.
     */
    public final static String KEY_FRIEND_ID = "friendid";
    @BindView(R.id.iv_hander)
    RoundedImageView ivHander;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.friend_vieorlview)
    RecyclerView friendVieorlview;
    /**
     * Backs the small thumbnail strip that marks the page being shown. It is given the same album
     * list as viewAdapter, so positions in the two lists match.
     */
    private FriendvidoAdapter friendvidoAdapter;
    @BindView(R.id.iv_vido)
    TextView ivVido;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.recyclerView)
    HorizontalRecyclerView recyclerView;
    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.rl_hander)
    RelativeLayout rlHander;
    @BindView(R.id.iv_mute)
    ImageView iv_mute;
    private FriendPhotoVideoAdapter viewAdapter;
    private FriendDetailPresenter presenter;
    private String friendId;
    /**
     * Player of the page last found fully visible by the scroll listener, or of page 0 after
     * onError. It is null until one of those finds a view holder, and onDestroy clears it.
     */
    private FriendVideoView videoView;
    private ImageView iv_video_play;
    /**
     * Set when the scroll listener starts a clip and cleared after it pauses one. Scrolling across
     * several pages without video therefore pauses the player only once.
     */
    private boolean Istartorpause = true;
    @Override
    public int getContentViewId() {
        // Runs before the layout is returned, so the window draws under a translucent bar with
        // light status text. initView then moves the content below the bar.
        StatusBarUtils.setTranslucent(this);
        isStatusBarTextBlack = false;
        return R.layout.activity_friend_video;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        View content=findViewById(R.id.content_rl);
        RelativeLayout.LayoutParams re = (RelativeLayout.LayoutParams)content.getLayoutParams();
        // Pushes the content container down by the status bar height, because the window now
        // extends under the translucent bar.
        re.topMargin = ViewUtils.getStatusHeight(getMContext());
        content.setLayoutParams(re);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) friendId = intent.getStringExtra(KEY_FRIEND_ID);
        presenter = new FriendDetailPresenter(this);
        // Registers with the shared player manager singleton so that player events reach the
        // callbacks at the end of this class.
        FriendVideoManager.getInstance().setPlayListener(this);
        friendvidoAdapter= new FriendvidoAdapter();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        friendVieorlview.setLayoutManager(layoutManager);
        friendVieorlview.setAdapter(friendvidoAdapter);
        viewAdapter = new FriendPhotoVideoAdapter();
        viewAdapter.setOnItemChildClickListener(this);
       final LinearLayoutManager phlayoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(phlayoutManager);
        recyclerView.setUpGlideListener(this);
        recyclerView.setAdapter(viewAdapter);
        // Each fling settles on a single page. This keeps findFirstCompletelyVisibleItemPosition
        // pointing at one page in the scroll listener.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is -1 mid-swipe, when no page is fully visible. The listener then returns
                // without touching playback or the selection.
                int childAdapterPosition =  phlayoutManager.findFirstCompletelyVisibleItemPosition();//获取当前位置
                if (childAdapterPosition < 0) return;
                BaseViewHolder view = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(childAdapterPosition);
                if (view==null)return;
                videoView =  view.getView(R.id.videoView);
                iv_video_play= view.getView(R.id.iv_video_play);
                // The adapter position indexes userInfo's album list directly because both
                // adapters hold that list. Volume is 100 when the mute button is selected and 0
                // otherwise, so a selected button means sound on.
                if (!TextUtils.isEmpty(userInfo.realmGet$album_photo().realmGet$album().get(childAdapterPosition).realmGet$avatar_video())&&videoView!=null){
                    videoView.setVisibility(View.VISIBLE);
                    videoView.start(userInfo.realmGet$album_photo().realmGet$album().get(childAdapterPosition).realmGet$avatar_video(), iv_mute.isSelected() ? 100 : 0,true);
                    iv_video_play.setVisibility(View.GONE);
                    Log.d(" videoView"," videoView.start");
                    Istartorpause = true;
                } else{
                    if (iv_video_play==null) return;
                    if (videoView==null) return;
                    // Pauses only if the last action was a start. Later pages without video skip
                    // the call.
                    if (Istartorpause){
                        videoView.pause(true);
                        Log.d(" videoView"," videoView.pause");
                        Istartorpause=false;
                    }
                }
                // Highlights the matching thumbnail whenever a holder was found and neither early
                // return above was taken.
                friendvidoAdapter.setSelectedPosition(childAdapterPosition);

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                XLog.d("onScrollStateChanged",newState+"");
            }
        });
        // Requests the profile. The result arrives in getUserSuccess, which stores userInfo and
        // fills both lists.
        presenter.getUserInfo(friendId, false);
        friendvidoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (userInfo.realmGet$album_photo().realmGet$album().get(position)==null)return;
                // Tapping the thumbnail that is already selected does nothing. Otherwise the pager
                // jumps without animation, and the resulting scroll callback updates the selection
                // and playback.
                if (friendvidoAdapter.getSelectedPosition()==position)return;
                recyclerView.scrollToPosition(position);
            }
        });
        ivClose.setOnClickListener(this);
        rlHander.setOnClickListener(this);
        ivVido.setOnClickListener(this);
        iv_mute.setOnClickListener(this);
        findViewById(R.id.more_detail_tv).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One-second debounce shared by all these buttons. A click within 1000 ms of the last
        // accepted one is dropped.
        if (!isFastClickInSecond()) return;
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_mute:
                iv_mute.setSelected(!iv_mute.isSelected());
                if (videoView!=null) {
                    // A selected button gives volume 100 and an unselected one gives 0. The strip
                    // gets the inverse as its mute flag and is redrawn in full so every item picks
                    // it up.
                    videoView.Volume(iv_mute.isSelected() ? 100 : 0);
                }
                friendvidoAdapter.setMute(iv_mute.isSelected() ? false : true);
                friendvidoAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_vido:
                UserBiz.getUserInfo();
                // No call is started when the intent carried no friend id.
                if (friendId==null)return;
                StartCallUtils.startCall(this, friendId, AVChatType.VIDEO);
                break;
            case R.id.more_detail_tv:
                // Takes the same path as a swipe-up on the pager: leave for the detail screen.
                UpGlide();
                break;
            case R.id.rl_hander:
                ActivityJumper.jumpToFriendDetailsActivity(this,friendId);
                break;
        }
    }

    /**
     * Static, so the debounce window is shared by every instance of this activity in the process.
     * Example: a click at 5000 ms passes and stores 5000; a click at 5600 fails because 600 <
     * 1000; a click at 6000 passes.
     */
    private static long lastSecondClickTime = 0;
    private static boolean isFastClickInSecond(){
        if (System.currentTimeMillis()-lastSecondClickTime>=1000){
            lastSecondClickTime=System.currentTimeMillis();
            return true;
        }
        return false;
    }
    /**
     * Fills the header from the profile and then builds the album list in place. A profile video,
     * if present, is inserted at index 0 as its own item, with the cover pictures as src. An album
     * that is still empty gets a single item showing the avatar.
     */
    private void updateUserInfo(UserInfo userInfo) {
        // 更新标签
        updateFriendTags(userInfo.realmGet$tags());
        GlideImageUtil.load(userInfo.realmGet$avatar(), ivHander);
        // 更新昵称
        tvAge.setBackgroundResource(userInfo.realmGet$gender() == 1 ? R.drawable.bg_male_age : R.drawable.bg_female_age);
        tvName.setText(userInfo.realmGet$nickname());
        tvAge.setCompoundDrawablesWithIntrinsicBounds(userInfo.realmGet$gender() == 1 ? R.drawable.ic_sex_male : R.drawable.ic_sex_female, 0, 0, 0);
        tvAge.setText(String.valueOf(userInfo.realmGet$age()));
        tvAge.setVisibility(View.VISIBLE);
        // When the cache reports the limited state, the button shows only its label. Otherwise the
        // profile's video rate text is appended in parentheses.
        if (DbCacheManager.getInstance().limited()) {
            ivVido.setText("开始约会");
        } else {
            ivVido.setText("开始约会 （" + userInfo.realmGet$videoRateText() + "）");
        }
        ivVido.setVisibility(View.VISIBLE);
        // Viewing your own profile hides the call button.
        if (UserBiz.getUserInfo().realmGet$userid().equals(userInfo.realmGet$userid())) {
            ivVido.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userInfo.realmGet$avatar_video())) {
            Plist plist = new Plist();
            plist.realmSet$avatar_video(userInfo.realmGet$avatar_video());
            plist.realmSet$src(userInfo.realmGet$avatar_video_pictures());
            plist.realmSet$avatar(userInfo.realmGet$avatar());
            userInfo.realmGet$album_photo().realmGet$album().add(0,plist);
        }
        if (userInfo.realmGet$album_photo().realmGet$album().isEmpty()) {
            Plist plist = new Plist();
            plist.realmSet$src(userInfo.realmGet$avatar());
            userInfo.realmGet$album_photo().realmGet$album().add(plist);
        } if (!userInfo.realmGet$album_photo().realmGet$album().isEmpty()) {
            friendvidoAdapter.setNewData(userInfo.realmGet$album_photo().realmGet$album());
            // With only one item there is nothing to switch between, so the thumbnail strip is
            // hidden.
            if (userInfo.realmGet$album_photo().realmGet$album().size()<=1){
                friendVieorlview.setVisibility(View.GONE);
            }
            viewAdapter.setNewData(userInfo.realmGet$album_photo().realmGet$album());
        }else {
            friendVieorlview.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the tag row from scratch, with one ImageView per icon and a 5 dp right gap. A null
     * or empty list leaves the row empty.
     */
    private void updateFriendTags(List<IconInfo> tags) {
        flagLayout.removeAllViews();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (int i = 0; i < tags.size(); i++) {
            ImageView imageView = new ImageView(this);
            IconInfo iconInfo = tags.get(i);
            // The icon's w and h are in dp. For example, w = 40 at density 2.0 gives a load width
            // of 80 px.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$w(), dm);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.realmGet$h(), dm);
            PicassoUtils.loadImageUrl(iconInfo.realmGet$url(), imageView, width, height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            flagLayout.addView(imageView, layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases playback when the screen goes away and drops the player reference.
        if (videoView!=null) {
            videoView.stop();
            videoView.release();
        }
        videoView=null;
    }

    @Override
    public void onError() {
        // Hides the player on page 0, where updateUserInfo puts the profile video, and makes it
        // the current videoView. Nothing happens if that holder is not laid out or the list is
        // empty.
        BaseViewHolder view = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        if (viewAdapter.getData().size() !=0&&view!=null) {
            videoView =  view.getView(R.id.videoView);
            videoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUserSuccess(UserInfo userInfo) {
        // Stored before updateUserInfo so that the scroll listener and the thumbnail click can
        // index the album list.
        this.userInfo = userInfo;
        updateUserInfo(userInfo);
    }

    @Override
    public void getUserGiftSuccess(List<MyGift> gifts) {

    }

    @Override
    public void addFollowSuccess() {

    }

    @Override
    public void unFollowSuccess() {

    }

    @Override
    public void blockedSuccess() {

    }

    @Override
    public void unBlockedSuccess() {

    }

    @Override
    public void greetSuccess(Gift gift) {

    }

    @Override
    public void greetFailed(String msg) {

    }
    /**
     * Profile from the last successful load. Its album list is the data behind both adapters.
     */
    UserInfo userInfo;
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (adapter==null)return;
        if (adapter.getItem(position)==null)return;
        // Only items with a video toggle playback, and the toggle acts on the current videoView
        // rather than the tapped item's own view. Because startorpause starts false, the first tap
        // pauses and shows the play icon, and the next tap calls pause(false) and hides it.
        if (!TextUtils.isEmpty(((Plist) adapter.getItem(position)).realmGet$avatar_video())){
            if (videoView!=null) {
                if (startorpause){
                    videoView.pause(false);
                    iv_video_play.setVisibility(View.GONE);
                }else {
                    iv_video_play.setVisibility(View.VISIBLE);
                    videoView.pause(true);
                }
                startorpause=!startorpause;
            }
        }

    }

    /**
     * Defaults to false, so the first tap pauses.
     */
    private boolean startorpause;

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the first page's clip whenever the screen stops being visible.
        pause();
    }

    /**
     * Looks only at page 0. It pauses only when the item has a video and its play icon is hidden,
     * which is the state a running clip leaves, and then shows the icon.
     */
    private void pause(){
        BaseViewHolder view = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
        if (viewAdapter.getData().size() !=0 &&view!=null &&
                !TextUtils.isEmpty(viewAdapter.getData().get(0).realmGet$avatar_video())){
            ImageView play = view.getView(R.id.iv_video_play);
            FriendVideoView player = view.getView(R.id.videoView);
            if (play != null && player != null && play.getVisibility()==View.GONE){
                player.pause(true);
                play.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void UpGlide() {
        // If a detail screen is already in the activity stack, this screen only finishes, with an
        // opening animation as the enter transition. Otherwise a detail screen is launched first.
        // Both paths stop and release the player before finishing.
        if (!CActivityManager.getInstance().isContains(FriendDetailsActivity.class)){
            ActivityJumper.jumpToFriendDetailsanimActivity(this,friendId);
            if (videoView!=null) {
                videoView.stop();
                videoView.release();
            }
            finish();
        }else {
            if (videoView!=null) {
                videoView.stop();
                videoView.release();
            }
            finish();
            this.overridePendingTransition(R.anim.activity_open,0);
        }
    }

    /**
     * None of the player events below is acted on in this class.
     */
    @Override
    public void onPrepared() {

    }

    @Override
    public void onPaused(long time) {

    }

    @Override
    public void onTipMsg(String msg) {

    }

    @Override
    public void onTipMsg(int what) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onInfo() {

    }
}
