/*
 * Runs a two-pane video call display: a full-size pane and a draggable floating small pane, each
 * holding an NERtcVideoView bound to the local camera when its account equals
 * DemoCache.getAccount() and to that user's remote stream otherwise. init() creates both render
 * views and the drag/tap handler; callers then fill the panes with initLargeSurfaceView and
 * initSmallSurfaceView. A tap on the small pane swaps the two accounts, rebuilds both render views
 * through switchRender, then flips localPreviewInSmallSize and re-applies any camera-off state.
 * The peer and local camera on/off methods pick which pane to show or hide from
 * localPreviewInSmallSize, and closeSession releases both render views.
 */
package com.netease.nim.nertc.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.rabbit.view.VideoCallSurfaceView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * description: videoCall中底部SurfaceView控制
 */
public class NertcVideoSurfaceView extends BaseFrameView {

    /**
     * 从语音切换到视频,等待对方接受的过渡
     */
    private final static int AUDIO_TO_VIDEO_WAIT = 2;
    /**
     * 本地摄像头被关闭
     */
    private final static int LOCAL_CLOSE_CAMERA = 1;
    /**
     * 对方摄像头关闭
     */
    private final static int PEER_CLOSE_CAMERA = 0;
    /**
     * 对方打开摄像头
     */
    private final static int PEER_OPEN_CAMERA = 3;

    /**
     * 对方摄像头开关
     */
    private boolean isPeerVideoOff = false;
    /**
     * 本地摄像头开关
     */
    private boolean isLocalVideoOff = false;

    /**
     * Accounts currently shown in the large and small panes; a tap swaps them, and while either is
     * still null the tap does nothing.
     */
    private String largeAccount;
    private String smallAccount;

    /**
     * Raw screen coordinates of the last ACTION_DOWN. They are not updated during ACTION_MOVE, so
     * both the drag slop and the tap test on ACTION_UP measure total distance from the press
     * point.
     */
    private int lastX;
    private int lastY;

    /**
     * Finger offset inside the small pane at press time, so the pane keeps the same spot under the
     * finger while dragged; touching 30px right of its left edge keeps that 30px gap.
     */
    private int inX;
    private int inY;
    /**
     * Edge margins the dragged pane must keep, built on the first drag: 10dp left and right, 20dp
     * top, 70dp bottom.
     */
    private Rect paddingRect;

    /**
     * Once the finger is this many pixels from the press point on either axis, every further move
     * repositions the pane.
     */
    private static final int TOUCH_SLOP = 10;

    /**
     * 点击事件
     */
    private VideoCallSurfaceView.DefTouch defTouch;

    /**
     * 本地小窗口状态标志(默认为小窗口)
     */
    private boolean localPreviewInSmallSize = true;

    @BindView(R2.id.large_size_preview)
    LinearLayout largeSizePreview;
    @BindView(R2.id.iv_large_cover)
    ImageView ivLargeCover;
    @BindView(R2.id.notificationLayout)
    TextView notificationLayout;
    @BindView(R2.id.small_size_preview)
    LinearLayout smallSizePreview;
    @BindView(R2.id.smallSizePreviewCoverImg)
    ImageView smallSizePreviewCoverImg;
    @BindView(R2.id.iv_guard_label)
    ImageView ivGuardLabel;

    // 本地、对方小窗口的布局 用于切换大小窗口的管理
    @BindView(R2.id.small_size_preview_layout)
    FrameLayout smallSizePreviewLayout;

    /**
     * Replaced by new instances on every swap, so these fields always point at the views currently
     * attached to the panes.
     */
    private NERtcVideoView largeVideoView;
    private NERtcVideoView smallVideoView;

    /**
     * Shared call object; every render setup and every local camera toggle goes through it.
     */
    private NERTCVideoCall nertcVideoCall;

    public NertcVideoSurfaceView(Context context) {
        super(context);
    }

    public NertcVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NertcVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_video_nertc_surface;
    }

    @Override
    protected void init() {
        super.init();
        nertcVideoCall = NERTCVideoCall.sharedInstance();

        // Created but not yet attached; initLargeSurfaceView and initSmallSurfaceView add them to
        // their panes.
        largeVideoView = new NERtcVideoView(getContext());
        smallVideoView = new NERtcVideoView(getContext());

        smallSizePreviewLayout.setFocusable(true);
        smallSizePreviewLayout.requestDisallowInterceptTouchEvent(true);

        smallSizePreviewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                // 触摸悬浮窗时拖动悬浮窗移动
                int touchX = (int) ev.getRawX();
                int touchY = (int) ev.getRawY();
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录手指按下时的位置
                        lastX = touchX;
                        lastY = touchY;

                        int[] locationOnScreen = new int[2];
                        smallSizePreviewLayout.getLocationOnScreen(locationOnScreen);

                        // Press position relative to the pane's top-left corner on screen.
                        inX = touchX - locationOnScreen[0];
                        inY = touchY - locationOnScreen[1];
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 滑动时 扩展位置 防止点击
                        int offsetX = lastX - touchX;
                        int offsetY = lastY - touchY;
                        int maxMove = Math.max(Math.abs(offsetX), Math.abs(offsetY));
                        if (maxMove < TOUCH_SLOP) {
                            break;
                        }

                        int endX;
                        int endY;

                        if (paddingRect == null) {
                            paddingRect = new Rect(ScreenUtil.dip2px(10.0F), ScreenUtil.dip2px(20.0F),
                                    ScreenUtil.dip2px(10.0F), ScreenUtil.dip2px(70.0F));
                        }

                        int leftPadding = paddingRect.left;
                        int rightPadding = paddingRect.right;
                        int topPadding = paddingRect.top;
                        int bottomPadding = paddingRect.bottom;

                        // Horizontal clamp: with screen width 1080, pane width 300 and right
                        // padding 30, a wanted left of 900 gives 1200 >= 1050, so endX becomes
                        // 1080 - 300 - 30 = 750; a wanted left at or below the left padding snaps
                        // to it.
                        int overSize = touchX - inX + v.getWidth();
                        if (touchX - inX <= leftPadding) {
                            endX = leftPadding;
                        } else if (overSize >= ScreenUtil.screenWidth - rightPadding) {
                            endX = ScreenUtil.screenWidth - v.getWidth() - rightPadding;
                        } else {
                            endX = touchX - inX;
                        }
                        // Same clamp vertically, using the top and bottom padding.
                        overSize = touchY - inY + v.getHeight();
                        if (touchY - inY <= topPadding) {
                            endY = topPadding;
                        } else if (overSize >= ScreenUtil.screenHeight - bottomPadding) {
                            endY = ScreenUtil.screenHeight - v.getHeight() - bottomPadding;
                        } else {
                            endY = touchY - inY;
                        }
                        // The cast needs the pane's parent to be a FrameLayout; clearing gravity
                        // makes the margins position the pane from the parent's top-left.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        layoutParams.leftMargin = endX;
                        layoutParams.topMargin = endY;
                        v.setLayoutParams(layoutParams);

                        break;
                    case MotionEvent.ACTION_UP:
                        // 点击直接切换大小窗的位置
                        if (Math.max(Math.abs(lastX - touchX), Math.abs(lastY - touchY)) <= 5) {
                            if (largeAccount == null || smallAccount == null) {
                                return true;
                            }
                            // No swap while either camera is off.
                            if (isLocalVideoOff || isPeerVideoOff) {
                                return true;
                            }

                            String tmp = largeAccount;
                            largeAccount = smallAccount;
                            smallAccount = tmp;

                            // switchRender takes (small, large), so after the swap the former
                            // large account renders in the small pane; it also writes both fields
                            // again with the same values.
                            switchRender(smallAccount, largeAccount);
                            switchAndSetLayout();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent chain and the small pane's layout not to intercept touches, so drags on
        // the floating pane reach its listener.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        smallSizePreviewLayout.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置远端的画面
     * @param account       远端用户id
     * @param renderView    用于渲染视频画面的view
     */
    private void setupRemoteVideo(String account, NERtcVideoView renderView) {
        nertcVideoCall.setupRemoteView(renderView, account);
    }

    /**
     * 设置本地的画面
     * @param renderView 用于渲染视频画面的view
     */
    private void setupLocalVideo(NERtcVideoView renderView) {
        nertcVideoCall.setupLocalView(renderView);
    }

    /**
     * 加入音视频通话
     * @param largeAccount 用户id，传一个默认id
     */
    public void initLargeSurfaceView(String largeAccount) {
        // Set before initLargeImgCover, which reads this field.
        this.largeAccount = largeAccount;
        initLargeImgCover();

        // 大窗口的音视频通话界面
        largeSizePreview.setVisibility(View.VISIBLE);
        largeVideoView.setScalingType(2);
        // equals is called on the cached account, so it must be non-null here.
        if (DemoCache.getAccount().equals(largeAccount)) {
            setupLocalVideo(largeVideoView);
        } else {
            setupRemoteVideo(largeAccount, largeVideoView);
        }

        // Not a media overlay, so the small view, which is one, draws above it.
        largeVideoView.setZOrderMediaOverlay(false);

        // Each call adds the current largeVideoView; switchRender empties the pane and makes a new
        // view before calling this again.
        largeSizePreview.addView(largeVideoView);
    }
    private void initLargeImgCover() {
        UserInfo cacheUserInfo = NimUIKitImpl.getUserInfoProvider().getUserInfo(largeAccount);
        if (cacheUserInfo!= null) {
            // Blurred avatar used as the large pane's backdrop when the peer's camera is off; with
            // no cached user info the image is left unchanged.
            GlideImageUtil.load(cacheUserInfo.getAvatar(), ivLargeCover, new BlurTransformation(90));
        }
    }

    /**
     * 加入小窗口
     * @param smallAccount 用户id，传一个默认id
     */
    public void initSmallSurfaceView(String smallAccount) {
        this.smallAccount = smallAccount;

        // 小窗口的音视频通话界面
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
        smallSizePreview.setVisibility(View.VISIBLE);
        smallVideoView.setScalingType(2);

        if (DemoCache.getAccount().equals(smallAccount)) {
            setupLocalVideo(smallVideoView);
        } else {
            setupRemoteVideo(smallAccount, smallVideoView);
        }

        smallVideoView.setZOrderMediaOverlay(true);

        // Raises the small pane and the guard label above the large pane.
        smallSizePreviewLayout.bringToFront();
        ivGuardLabel.bringToFront();
        smallSizePreview.addView(smallVideoView);
    }

    /**
     * 对方开启摄像头
     */
    public void peerVideoOn() {
        isPeerVideoOff = false;
        // 若本地预览是大图的话，则对方肯定是小图
        if (localPreviewInSmallSize) {
            // Local is small, so the peer fills the large pane: show the video and hide the
            // blurred cover.
            largeSizePreview.setVisibility(View.VISIBLE);
            ivLargeCover.setVisibility(View.GONE);
        } else {
            // Local is large, so the peer is the small pane.
            smallSizePreviewLayout.setVisibility(View.VISIBLE);
            smallSizePreview.setVisibility(View.VISIBLE);
        }
        showNotificationLayout(PEER_OPEN_CAMERA);
    }

    /**
     * 对方关闭摄像头
     */
    public void peerVideoOff() {
        isPeerVideoOff = true;
        // 若本地预览是大图的话，则对方肯定是小图
        if (localPreviewInSmallSize) {
            largeSizePreview.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        } else {
            smallSizePreviewLayout.setVisibility(View.GONE);
            smallSizePreview.setVisibility(View.GONE);
        }
        showNotificationLayout(PEER_CLOSE_CAMERA);
    }

    /**
     * 开启本地摄像头
     */
    public void localVideoOn() {
        isLocalVideoOff = false;
        // The pane hidden is the one holding the local preview, chosen by localPreviewInSmallSize.
        nertcVideoCall.enableLocalVideo(true);
        if (localPreviewInSmallSize) {
            smallSizePreview.setVisibility(View.VISIBLE);
        } else {
            largeSizePreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭本地摄像头
     */
    public void localVideoOff() {
        isLocalVideoOff = true;
        nertcVideoCall.enableLocalVideo(false);
        if (localPreviewInSmallSize) {
            smallSizePreview.setVisibility(View.GONE);
        } else {
            largeSizePreview.setVisibility(View.GONE);
        }
    }

    /**
     * 大小窗口切换后设置相关效果
     */
    private void switchAndSetLayout() {
        initLargeImgCover();
        // Must flip before the off-state calls below, since they choose panes by this flag;
        // switchRender has just made both panes visible again.
        localPreviewInSmallSize = !localPreviewInSmallSize;
        if (isPeerVideoOff) {
            peerVideoOff();
        }
        if (isLocalVideoOff) {
            localVideoOff();
        }
    }

    /**
     * 显示或隐藏守护标签
     */
    public void setGuardLabelVisibility(int visibility) {
        if (null != ivGuardLabel) {
            ivGuardLabel.setVisibility(visibility);
        }
    }
    /**
     * 显示或隐藏摄像头关闭讯息通知
     */
    private void showNotificationLayout(final int type) {
        if (notificationLayout == null) {
            return;
        }
        // The constants differ only in text and visibility handling; see the per-case comment
        // below.
        final int strId;
        switch (type) {
            // Opening hides the notice; the peer close and wait cases show it, and the local
            // close case only changes the text.
            case PEER_OPEN_CAMERA:
                strId = R.string.avchat_peer_open_camera;
                notificationLayout.setVisibility(View.GONE);
                break;
            case PEER_CLOSE_CAMERA:
                strId = R.string.avchat_peer_close_camera;
                notificationLayout.setText(strId);
                notificationLayout.setVisibility(View.VISIBLE);
                break;
            case LOCAL_CLOSE_CAMERA:
                strId = R.string.avchat_local_close_camera;
                notificationLayout.setText(strId);
                break;
            case AUDIO_TO_VIDEO_WAIT:
                strId = R.string.avchat_audio_to_video_wait;
                notificationLayout.setText(strId);
                notificationLayout.setVisibility(View.VISIBLE);
                break;
            default:
                // Unknown types return before the toast, so nothing is shown.
                return;
        }
        // Every known type also shows the same string as a toast.
        ToastUtils.toastMsg(strId);
    }

    /**
     * 设置通话界面Root 可见模式
     * @param setVisible true显示，否则隐藏
     */
    private void setSurfaceRoot(boolean setVisible) {
        setVisibility(setVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * 大小窗画面切换 同时切换window
     * @param smallAccount      小窗指定用户
     * @param largeAccount      大窗指定用户
     */
    private void switchRender(String smallAccount, String largeAccount) {
        // Old views are released and detached before new ones are made; small is set up first,
        // then large.
        largeVideoView.release();
        smallVideoView.release();

        smallSizePreview.removeAllViews();
        largeSizePreview.removeAllViews();

        largeVideoView = new NERtcVideoView(getContext());
        smallVideoView = new NERtcVideoView(getContext());

        initSmallSurfaceView(smallAccount);
        initLargeSurfaceView(largeAccount);
    }

    public boolean isLocalPreviewInSmallSize() {
        return localPreviewInSmallSize;
    }

    /**
     * Lets the caller match the flag to which account it put in the small pane; the camera on/off
     * methods rely on it.
     */
    public void setLocalPreviewInSmallSize(boolean localPreviewInSmallSize) {
        this.localPreviewInSmallSize = localPreviewInSmallSize;
    }

    /**
     * 关闭会话 避免内存泄露
     */
    public void closeSession() {
        // Release failures are printed, not thrown; clearing defTouch makes later touch_zone
        // clicks do nothing.
        try {
            largeVideoView.release();
            smallVideoView.release();
            defTouch = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.touch_zone)
    public void onClick() {
        if (defTouch != null) {
            defTouch.hideInputMethod();
        }
    }

    public interface DefTouch {
        void hideInputMethod();
    }

    public void setDefTouch(VideoCallSurfaceView.DefTouch defTouch) {
        this.defTouch = defTouch;
    }
}
