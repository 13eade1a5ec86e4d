/*
 * Shows a video call as a full-size pane and a small floating pane. Each pane holds an
 * NERtcVideoView that NERtcEx binds to the local camera when its account equals
 * DemoCache.getAccount(), or else to a remote user whose account is parsed as a long. setAccount
 * or startPreview attach the renders. A tap on the small pane rebuilds both renders with the
 * accounts swapped and flips localPreviewInSmallSize, and switchAndSetLayout then replays any
 * camera-off state for the new arrangement. The peer/local video on/off methods show or hide panes
 * and the cover image based on which pane holds the local preview, while pauseVideo and
 * resumeVideo mute and later restore the local streams through flags.
 */
package com.gallarex.heartapp.module.fastav;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 视频通话画面
 * 主要用于显示大小两个画面布局
 */
public class FastNertcView extends BaseFastView {

    // 常量
    private static final int TOUCH_SLOP = 10;

    /**
     * States passed to showNotificationLayout; AUDIO_TO_VIDEO_WAIT and any unknown value return
     * there without showing anything.
     */
    private static final int PEER_CLOSE_CAMERA = 0;
    private static final int LOCAL_CLOSE_CAMERA = 1;
    private static final int AUDIO_TO_VIDEO_WAIT = 2;
    private static final int PEER_OPEN_CAMERA = 3;

    /**
     * Raw screen point of the last ACTION_DOWN; drag and tap distances are measured from it, since
     * ACTION_MOVE never updates it.
     */
    private int lastX;
    private int lastY;
    /**
     * Finger offset inside the small pane at ACTION_DOWN, so the pane keeps the same grab point
     * while dragged: pane at screen x 600 and finger at 650 gives inX 50, and a later finger x of
     * 400 puts the pane's left edge at 350.
     */
    private int inX;
    private int inY;
    /**
     * Margins the dragged pane is kept inside: 10dp on the sides, 20dp at the top, 70dp at the
     * bottom; built on the first drag.
     */
    private Rect paddingRect;

    @BindView(R.id.large_size_preview)
    LinearLayout largeSizePreviewLayout; // 大画面界面

    @BindView(R.id.small_size_preview)
    LinearLayout smallSizePreviewLayout; // 小画面界面

    @BindView(R.id.small_size_preview_layout)
    FrameLayout smallSizePreviewFrameLayout; // 小画面整体界面

    @BindView(R.id.smallSizePreviewCoverImg)
    ImageView smallSizePreviewCoverImg; // 小画面的占位图

    @BindView(R.id.notificationLayout)
    TextView tvTips; // 通知布局, 对方或者自己的状态


    @BindView(R.id.touch_zone)
    View touchLayout; // 触摸层

    @BindView(R.id.iv_large_cover)
    ImageView ivLargeCover; // 大占位图


    /**
     * Both renders are created in init(), replaced by switchRender and set to null by release(),
     * so they must exist before setAccount or startPreview run.
     */
    private NERtcVideoView largeRender; // 大画面

    private NERtcVideoView smallRender; // 小画面

    /**
     * True from init() until release(); it stops release() from freeing the renders twice.
     */
    private boolean init;
    /**
     * Account shown in each pane, set by initLargeSurfaceView and initSmallSurfaceView; while
     * either is null, taps on the small pane do not swap.
     */
    private String largeAccount;
    private String smallAccount;

    private boolean isPeerVideoOff = false;
    private boolean isLocalVideoOff = false;

    private boolean localPreviewInSmallSize = true; // 大小图标识, true 本地画面在小图时


    /**
     * 标识从前台切换到后台时，是否mute了本地视频流/音频流，需要在恢复时还原
     */
    private boolean needRestoreLocalVideo = false;
    private boolean needRestoreLocalAudio = false;


    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * 拖拽监听
     */
    private View.OnTouchListener smallPreviewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are screen-relative, so they stay steady while the pane moves under
            // the finger.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    int[] location = new int[2];
                    smallSizePreviewFrameLayout.getLocationOnScreen(location);
                    inX = x - location[0];
                    inY = y - location[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pastX = Math.abs(lastX - x);
                    int pastY = Math.abs(lastY - y);
                    // Moves closer than TOUCH_SLOP (10px) to the down point are ignored, so finger
                    // jitter does not shift the pane.
                    if (Math.max(pastX, pastY) >= TOUCH_SLOP) {
                        //根据屏幕大小调整移动的坐标，尽量不出屏幕，造成部分或者完成看不到view
                        if (paddingRect == null) {
                            paddingRect = new Rect(ScreenUtil.dip2px(10), ScreenUtil.dip2px(20), ScreenUtil.dip2px(10), ScreenUtil.dip2px(70));
                        }
                        // The new left edge is x - inX, pinned to the left padding if at or below
                        // it, or pinned so the right edge sits at screenWidth minus the right
                        // padding. With screenWidth 1080, pane width 300 and a 30px right padding,
                        // left stops at 750; y is clamped the same way against top and bottom.
                        x = (x - inX <= paddingRect.left ? paddingRect.left : x - inX + v.getWidth() >= ScreenUtil.screenWidth - paddingRect.right ?
                                ScreenUtil.screenWidth - v.getWidth() - paddingRect.right : x - inX);
                        y = (y - inY <= paddingRect.top ? paddingRect.top : y - inY + v.getHeight() >= ScreenUtil.screenHeight - paddingRect.bottom ?
                                ScreenUtil.screenHeight - v.getHeight() - paddingRect.bottom : y - inY);

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // NO_GRAVITY makes the margins position the pane from the parent
                        // FrameLayout's top-left corner instead of a gravity anchor.
                        params.gravity = Gravity.NO_GRAVITY;
                        params.leftMargin = x;
                        params.topMargin = y;
                        v.setLayoutParams(params);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    pastX = Math.abs(lastX - x);
                    pastY = Math.abs(lastY - y);
                    // Counts as a tap only if the finger lifts within 5px of the down point; the
                    // swap is refused while either account is unset or either camera is off.
                    if (Math.max(pastX, pastY) <= 5) {
                        if (largeAccount == null || smallAccount == null) {
                            return true;
                        }

                        if (isLocalVideoOff || isPeerVideoOff) {
                            return true;
                        }

                        switchRender(smallAccount, largeAccount);
                        String temp = largeAccount;
                        largeAccount = smallAccount;
                        smallAccount = temp;
                        switchAndSetLayout();
                    }
                    break;
            }
            return true;
        }
    };

    // 构造函数
    public FastNertcView(Context context) {
        super(context);
    }

    public FastNertcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastNertcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ui初始化
     */
    @Override
    protected void init() {
        super.init();
        init = true;
        largeRender = new NERtcVideoView(getContext());
        smallRender = new NERtcVideoView(getContext());
    }

    /**
     * Called through the binding's debouncing click listener on the small pane container.
     */
    @OnClick(R.id.small_size_preview_layout)
    public void click(View view) {
        //小窗口的点击事件
        if (largeAccount == null || smallAccount == null
                || isLocalVideoOff || isPeerVideoOff) {
            return;
        }
        //交互实际的显示视频
        String oldLarge = largeAccount;
        String oldSmall = smallAccount;
        largeAccount = oldSmall;
        smallAccount = oldLarge;
        switchRender(oldLarge, oldSmall);
        switchAndSetLayout();
    }


    /**
     * 默认都需要视图界面，视图初始化，登录后，在显示
     *
     * @param account
     * @param peerAccount
     */
    private boolean hasInit = false;

    /**
     * The peer goes in the large pane and the local user in the small one. The preview flag is
     * stored on every call, but the renders are attached only on the first.
     */
    public void setAccount(String account, String peerAccount, boolean localPreviewInSmallSize) {
        this.localPreviewInSmallSize = localPreviewInSmallSize;
        if (hasInit) {
            return;
        }
        initLargeSurfaceView(peerAccount);
        initSmallSurfaceView(account);
        hasInit = true;
    }

    public void initLargeSurfaceView(String account) {
        largeAccount = account;
        largeRender.setScalingType(2);
        // Any account other than the local one must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        if (DemoCache.getAccount().equals(account)) {
            NERtcEx.getInstance().setupLocalVideoCanvas(largeRender);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(largeRender, Long.parseLong(account));
        }
        // Because of the remove-before-add in the helper, the same render can be re-added safely
        // after it has been moved.
        addIntoLargeSizePreviewLayout(largeRender);
    }

    public void initSmallSurfaceView(String account) {
        smallAccount = account;
        smallRender.setScalingType(2);
        if (DemoCache.getAccount().equals(account)) {
            NERtcEx.getInstance().setupLocalVideoCanvas(smallRender);
        } else {
            NERtcEx.getInstance().setupRemoteVideoCanvas(smallRender, Long.parseLong(account));
        }
        addIntoSmallSizePreviewLayout(smallRender);
        // Raises the floating pane above the large pane in the parent's drawing order.
        smallSizePreviewFrameLayout.bringToFront();
    }

    /**
     * 大视频界面
     *
     * @param surfaceView
     */
    private void addIntoLargeSizePreviewLayout(NERtcVideoView surfaceView) {
        // A View can have only one parent, and addView throws IllegalStateException if the render
        // is still attached elsewhere.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreviewLayout.addView(surfaceView);
        // The large surface is not a media overlay, so the small pane's surface, which is, draws
        // above it.
        surfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * 小视频界面
     *
     * @param surfaceView
     */
    private void addIntoSmallSizePreviewLayout(NERtcVideoView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes only what pauseVideo muted, then clears the flags so a second call does nothing.
     */
    public void resumeVideo() {
        if (needRestoreLocalVideo) {
            NERtcEx.getInstance().enableLocalVideo(true);
            NERtcEx.getInstance().muteLocalVideoStream(false);
            needRestoreLocalVideo = false;
        }
        if (needRestoreLocalAudio) {
            NERtcEx.getInstance().muteLocalAudioStream(false);
            needRestoreLocalAudio = false;
        }
    }

    public void pauseVideo() {
        // Streams the user had already muted are left alone and not flagged, so resumeVideo will
        // not unmute them.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            NERtcEx.getInstance().enableLocalVideo(false);
            NERtcEx.getInstance().muteLocalVideoStream(true);
            needRestoreLocalVideo = true;
        }
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            NERtcEx.getInstance().muteLocalAudioStream(true);
            needRestoreLocalAudio = true;
        }
    }

    public void peerVideoOn() {
        isPeerVideoOff = false;
        // With the local preview small, the peer is in the large pane; otherwise the peer is in
        // the small pane.
        if (localPreviewInSmallSize) {
            largeSizePreviewLayout.setVisibility(View.VISIBLE); // 显示大图框
            ivLargeCover.setVisibility(View.GONE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(View.VISIBLE); // 显示小图视频框
            smallRender.setVisibility(View.VISIBLE);
        }
        // The tip text is made visible there and hidden on the next line, so only the toast stays
        // shown.
        showNotificationLayout(PEER_OPEN_CAMERA);
        tvTips.setVisibility(GONE);
    }

    public void peerVideoOff() {
        isPeerVideoOff = true;
        // Hides whichever pane holds the peer; in the large case the cover image takes its place.
        if (localPreviewInSmallSize) {
            largeSizePreviewLayout.setVisibility(View.GONE);
            // 显示替换图片
            ivLargeCover.setVisibility(View.VISIBLE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(View.GONE); // 隐藏小图视频框
            smallRender.setVisibility(View.GONE);
        }
        showNotificationLayout(PEER_CLOSE_CAMERA); //对方关闭视频 显示提示语句
    }


    public void localVideoOn() {
        isLocalVideoOff = false;
        if (localPreviewInSmallSize) {
            smallSizePreviewFrameLayout.setVisibility(VISIBLE);
            smallRender.setVisibility(VISIBLE);
        } else {
            ivLargeCover.setVisibility(GONE);
            largeSizePreviewLayout.setVisibility(View.VISIBLE);
        }
        tvTips.setVisibility(GONE);
    }

    public void localVideoOff() {
        isLocalVideoOff = true;
        // The "local camera closed" tip appears only when the local preview is in the large pane;
        // in the small case the floating pane simply disappears.
        if (localPreviewInSmallSize) {
            smallSizePreviewFrameLayout.setVisibility(GONE);
            smallRender.setVisibility(GONE);
        } else {
            showNotificationLayout(LOCAL_CLOSE_CAMERA);
            largeSizePreviewLayout.setVisibility(View.GONE);
            ivLargeCover.setVisibility(VISIBLE);
        }
    }

    /**
     * Only camera-off states are replayed after the flip; panes that were visible stay visible.
     */
    private void switchAndSetLayout() {
        localPreviewInSmallSize = !localPreviewInSmallSize;
        if (isPeerVideoOff) {
            peerVideoOff();
        }

        if (isLocalVideoOff) {
            localVideoOff();
        }
    }


    /**
     * 显示自己的预览图像
     */
    public void startPreview() {
        // Starts the local camera preview and places the local user in the small pane.
        NERtcEx.getInstance().startVideoPreview();
        initSmallSurfaceView(DemoCache.getAccount());
    }

    /**
     * 画面切换
     */
    private void switchRender(String large, String small) {
        // Both old renders are released and both containers emptied before fresh renders are
        // built, so no released view stays attached. The small pane is set up first and then
        // raised to the front.
        largeRender.release();
        smallRender.release();
        smallSizePreviewLayout.removeAllViews();
        largeSizePreviewLayout.removeAllViews();

        largeRender = new NERtcVideoView(getContext());
        smallRender = new NERtcVideoView(getContext());
        initSmallSurfaceView(large);

        initLargeSurfaceView(small);
    }

    /**
     * 显示消息通知布局
     */
    private void showNotificationLayout(int state) {
        if (tvTips == null) {
            return;
        }
        // Each case that shows something sets its own string; PEER_OPEN_CAMERA changes only the
        // toast and leaves the tip's earlier text unchanged.
        int strId = R.string.avchat_local_close_camera;
        switch (state) {
            case PEER_CLOSE_CAMERA:
                tvTips.setText(R.string.avchat_peer_close_camera);
                strId = R.string.avchat_peer_close_camera;
                break;
            case LOCAL_CLOSE_CAMERA:
                strId = R.string.avchat_local_close_camera;
                tvTips.setText(R.string.avchat_local_close_camera);
                break;
            case AUDIO_TO_VIDEO_WAIT:
                return;
            case PEER_OPEN_CAMERA:
                strId = R.string.avchat_peer_open_camera;
                break;
            default:
                return;
        }
        tvTips.setVisibility(View.VISIBLE);
        ToastUtils.toastMsg(strId);
    }

    /**
     * View释放时
     */
    @Override
    public void release() {
        // The renders are detached and released only once; destroyView runs on every call.
        if (init == true) {
            init = false;

            if (largeRender.getParent() != null) {
                ((ViewGroup) largeRender.getParent()).removeView(largeRender);
            }

            if (smallRender.getParent() != null) {
                ((ViewGroup) smallRender.getParent()).removeView(smallRender);
            }

            largeRender.release();
            smallRender.release();
            largeRender = null;
            smallRender = null;
        }
        destroyView();
    }

    /**
     * Loads a blurred image into the large cover and does nothing if the cover view is not bound.
     */
    public void setLargeCover(String url) {
        if (ivLargeCover != null) {
            GlideImageUtil.load(url, ivLargeCover, new BlurTransformation());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.view_fast_video_render;
    }
}
