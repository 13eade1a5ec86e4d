/*
 * Hosts a two-pane video call display: a large pane and a draggable small pane, each holding one
 * SurfaceView renderer that the AV chat manager is bound to for either the local user or a remote
 * account. Callers bind the panes with initLargeSurfaceView and initSmallSurfaceView, which record
 * largeAccount and smallAccount. A tap on the small pane rebinds the two renderers, swaps the
 * accounts and flips localPreviewInSmallSize. The camera on/off methods read that flag to decide
 * which pane to hide behind the blurred avatar. The binding class fills the view fields and wires
 * the touch-zone click.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 音视频切换SurfaceView
 */
public class VideoCallSurfaceView extends BaseFrameView {

    /**
     * Callback for taps on the touch zone; it is set through setDefTouch and cleared by
     * closeSession.
     */
    public interface DefTouch {
        void hideInputMethod();
    }

    // 常量
    private final static int PEER_CLOSE_CAMERA = 0; //对方关闭摄像头
    private final static int LOCAL_CLOSE_CAMERA = 1;//自己关闭摄像头
    private final static int AUDIO_TO_VIDEO_WAIT = 2;   //音频切换视频等待
    private final static int PEER_OPEN_CAMERA = 3;      //对方打开摄像头
    /**
     * Compared against the larger of the x and y distances from the down point, so a 10-pixel move
     * on either axis starts a drag.
     */
    private static final int TOUCH_SLOP = 10;   //小窗口拖动的最小距离，小于此距离不视为拖动
    @BindView(R.id.large_size_preview) LinearLayout largeSizePreview;//大窗口渲染
    @BindView(R.id.iv_large_cover) ImageView ivLargeCover;//大窗口代替用户头像
    @BindView(R.id.notificationLayout) TextView notificationLayout; //提示文字
    @BindView(R.id.small_size_preview) LinearLayout smallSizePreview; //小窗口渲染
    @BindView(R.id.smallSizePreviewCoverImg) ImageView smallSizePreviewCoverImg;//默认的小窗口渲染头像
    @BindView(R.id.iv_guard_label) ImageView ivGuardLabel;
    @BindView(R.id.small_size_preview_layout) FrameLayout smallSizePreviewLayout;//小窗口背景

    // data
    private AVChatSurfaceViewRenderer largeRender;
    private AVChatSurfaceViewRenderer smallRender;

    /**
     * Records which pane shows the local camera; each tap swap flips it, and the four camera
     * on/off methods read it to pick the pane to hide or show.
     */
    private boolean localPreviewInSmallSize = true;//首次进来为自己的画面显示为小画面
    /**
     * Set by the camera on/off methods; while this flag or isLocalVideoOff is true, a tap on the
     * small pane does not swap.
     */
    private boolean isPeerVideoOff = false;//对方摄像头关闭
    private boolean isLocalVideoOff = false;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; they are not updated during a move, so
     * distances are always measured from the start of the gesture.
     */
    private int lastX;
    private int lastY;
    /**
     * Offset of the touch point inside the small pane at ACTION_DOWN, subtracted from later raw
     * coordinates so the pane keeps the same grip point under the finger.
     */
    private int inX;
    private int inY;
    /**
     * Built on the first drag: margins of 10dp left and right, 20dp top and 70dp bottom that the
     * small pane may not cross.
     */
    private Rect paddingRect;
    private DefTouch defTouch;

    /**
     * Account shown in each pane; compared with DemoCache.getAccount() to choose a local or remote
     * render, and swapped on a tap.
     */
    private String largeAccount;
    private String smallAccount;

    public VideoCallSurfaceView(Context context) {
        super(context);
    }

    public VideoCallSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCallSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_video_call_surface;
    }

    @Override
    protected void init() {
        super.init();
        // Both renderers are created once and reused across swaps; closeSession later sets them to
        // null.
        largeRender = new AVChatSurfaceViewRenderer(getContext());
        smallRender = new AVChatSurfaceViewRenderer(getContext());

        //小窗口的touch事件监听：拖动移动位置，点击切换大小窗口
        smallSizePreviewLayout.setFocusable(true);
        // Asks the small pane's ancestors not to intercept its touch events.
        smallSizePreviewLayout.requestDisallowInterceptTouchEvent(true);
        // Returns true for every event so the pane consumes the whole gesture: DOWN records the
        // start, MOVE drags, and an UP with little travel counts as a tap.
        smallSizePreviewLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastX = rawX;
                        lastY = rawY;

                        // getLocationOnScreen uses the same screen coordinates as getRawX/getRawY;
                        // a touch at raw (300, 500) on a pane whose top-left is at (250, 420)
                        // gives inX=50 and inY=80.
                        int[] location = new int[2];
                        smallSizePreviewLayout.getLocationOnScreen(location);
                        inX = rawX - location[0];
                        inY = rawY - location[1];
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Once travel reaches TOUCH_SLOP, the pane follows every later move event,
                        // because lastX and lastY stay at the down point.
                        if (Math.max(Math.abs(lastX - rawX), Math.abs(lastY - rawY)) >= TOUCH_SLOP) {
                            if (paddingRect == null) {
                                paddingRect = new Rect(ScreenUtil.dip2px(10),
                                        ScreenUtil.dip2px(20), ScreenUtil.dip2px(10), ScreenUtil.dip2px(70));
                            }
                            // Clamp horizontally: on a 1080px screen with a 300px pane and 30px
                            // right padding, left=800 gives 800+300 >= 1080-30, so left becomes
                            // 1080-300-30=750.
                            int left = rawX - inX;
                            if (left <= paddingRect.left) {
                                left = paddingRect.left;
                            } else if (left + view.getWidth() >= ScreenUtil.screenWidth - paddingRect.right) {
                                left = ScreenUtil.screenWidth - view.getWidth() - paddingRect.right;
                            }

                            // The same clamp is applied vertically against the top and bottom
                            // margins.
                            int top = rawY - inY;
                            if (top <= paddingRect.top) {
                                top = paddingRect.top;
                            } else if (top + view.getHeight() >= ScreenUtil.screenHeight - paddingRect.bottom) {
                                top = ScreenUtil.screenHeight - view.getHeight() - paddingRect.bottom;
                            }

                            // The cast requires the small pane's parent to use
                            // FrameLayout.LayoutParams.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                            // Gravity is cleared so that leftMargin and topMargin alone place the
                            // pane from the parent's top-left.
                            layoutParams.gravity = Gravity.NO_GRAVITY;
                            layoutParams.leftMargin = left;
                            layoutParams.topMargin = top;
                            view.setLayoutParams(layoutParams);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A tap is an UP within 5 pixels of the down point on both axes; travel of
                        // 6 to 9 pixels is neither a tap nor a drag.
                        if (Math.max(Math.abs(lastX - rawX), Math.abs(lastY - rawY)) <= 5) {
                            // No swap happens until both panes have an account and both cameras
                            // are on.
                            if (largeAccount == null || smallAccount == null || isLocalVideoOff || isPeerVideoOff) {
                                break;
                            }
                            // The renderers are rebound before the account fields are swapped,
                            // because switchRender reads smallAccount to decide which renderer
                            // each account gets.
                            switchRender(smallAccount, largeAccount);//切换大小窗口渲染
                            String largeAccountInSide = largeAccount;//交换大小窗口对应的账号
                            largeAccount = smallAccount;
                            smallAccount = largeAccountInSide;
                            switchAndSetLayout();

                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept, so a drag on the small pane is not taken over by a
        // parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        smallSizePreviewLayout.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 通话状态改变时更新界面
     */
    public void onCallStateChange(CallStateEnum state) {
        // After the per-state changes below, setSurfaceRoot shows or hides the whole view
        // according to CallStateEnum.isVideoMode.
        switch (state) {
            case VIDEO: // 视频通话
                notificationLayout.setVisibility(View.GONE);
                break;
            case AUDIO: // 语音通话
                if (smallSizePreviewLayout != null) {
                    // The small pane stays hidden until initSmallSurfaceView,
                    // addIntoSmallSizePreviewLayout or a camera-on method makes it visible again.
                    smallSizePreviewLayout.setVisibility(INVISIBLE);//切换语音后隐藏小窗口
                }
                break;
            default:
                break;
        }
        setSurfaceRoot(CallStateEnum.isVideoMode(state));//视频模式时才显示
    }

    /**
     * 初始化大窗口渲染
     */
    public void initLargeSurfaceView(String account) {
        // The account is stored first because initLargeImgCover looks up the avatar through
        // largeAccount.
        this.largeAccount = account;
        initLargeImgCover();
        // If the account matches the current one, the local camera is bound; any other account is
        // bound as a remote stream.
        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2); //自己的画面
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2); //其它用户的画面
        }
        addIntoLargeSizePreviewLayout(largeRender);//初始化大窗口渲染
    }

    /**
     * 设置大窗口代替图像
     */
    private void initLargeImgCover() {
        // If the provider has no info for the account, the cover keeps whatever image it already
        // had.
        UserInfo cacheAccount = NimUIKitImpl.getUserInfoProvider().getUserInfo(largeAccount);
        if (cacheAccount != null)
            GlideImageUtil.load(cacheAccount.getAvatar(), ivLargeCover, new BlurTransformation(90));//大窗口显示模糊头像
    }

    /**
     * 初始化小窗口
     */
    public void initSmallSurfaceView(String account) {
        this.smallAccount = account;
        smallSizePreviewLayout.setVisibility(View.VISIBLE);//初始化小窗口
        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender, false, 2);
        }
        //surfaceView 显示内容在任何ViewGroup上面，免得SurfaceView内容显示不出来
        addIntoSmallSizePreviewLayout(smallRender);
        // Bringing the small pane to the front and then the guard label keeps the label above the
        // small pane in the child order.
        smallSizePreviewLayout.bringToFront();
        ivGuardLabel.bringToFront();
    }

    /**
     * 将SurfaceView加入到大窗口
     */
    private void addIntoLargeSizePreviewLayout(SurfaceView targetSurface) {
        // A view can have only one parent, so the surface is detached first; this lets the same
        // renderer move between panes.
        if (targetSurface.getParent() != null) {
            ((ViewGroup) targetSurface.getParent()).removeView(targetSurface);
        }
        largeSizePreview.addView(targetSurface);
        // The large surface is not a media overlay, while the small one is, so the small video
        // draws on top of the large one.
        targetSurface.setZOrderMediaOverlay(false);
    }

    /**
     * 将SurfaceView加入到小窗口
     */
    private void addIntoSmallSizePreviewLayout(SurfaceView targetSurface) {
        smallSizePreviewCoverImg.setVisibility(GONE);//隐藏默认小窗口用户头像
        if (targetSurface.getParent() != null) {
            ((ViewGroup) targetSurface.getParent()).removeView(targetSurface);
        }
        smallSizePreviewLayout.addView(targetSurface);
        targetSurface.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 对方打开摄像头时执行方法
     */
    public void peerVideoOn() {
        // When the local view is in the small pane, the peer is in the large one, so the large
        // preview is shown and its avatar cover hidden; otherwise the peer is in the small pane.
        isPeerVideoOff = false;
        if (localPreviewInSmallSize) {//自己在小窗口，大窗口是对方
            largeSizePreview.setVisibility(View.VISIBLE);
            ivLargeCover.setVisibility(View.GONE);
        } else {
            smallSizePreviewLayout.setVisibility(View.VISIBLE);
            smallRender.setVisibility(View.VISIBLE);
        }
        showNotificationLayout(PEER_OPEN_CAMERA);
    }

    /**
     * 对方关闭摄像头时执行方法
     */
    public void peerVideoOff() {
        // This mirrors peerVideoOn: the pane that holds the peer is hidden, and the large pane
        // falls back to the blurred avatar cover.
        isPeerVideoOff = true;
        if (localPreviewInSmallSize) {
            largeSizePreview.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        } else {
            smallSizePreviewLayout.setVisibility(View.GONE);
            smallRender.setVisibility(View.GONE);
        }
        showNotificationLayout(PEER_CLOSE_CAMERA);
    }

    /**
     * 自己打开摄像头时执行方法
     */
    public void localVideoOn() {
        // The local view's pane is chosen by the same flag, so localPreviewInSmallSize must match
        // the actual binding before this is called.
        isLocalVideoOff = false;
        if (localPreviewInSmallSize) {
            smallSizePreviewLayout.setVisibility(View.VISIBLE);
            smallRender.setVisibility(View.VISIBLE);
        } else {
            ivLargeCover.setVisibility(View.GONE);
            largeSizePreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 自己关闭摄像头时执行方法
     */
    public void localVideoOff() {
        isLocalVideoOff = true;
        if (localPreviewInSmallSize) {
            smallSizePreviewLayout.setVisibility(View.GONE);
            smallRender.setVisibility(View.GONE);
        } else {
            largeSizePreview.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当用户触发切换大小屏幕时执行方法
     */
    private void switchAndSetLayout() {
        // The cover is reloaded for the new largeAccount, which the caller has already swapped.
        initLargeImgCover();
        localPreviewInSmallSize = !localPreviewInSmallSize;//交换自己画面所在的窗口
        // The off state of each camera is applied again using the flipped flag, so the pane that
        // now holds a stopped camera is hidden.
        if (isPeerVideoOff) {
            this.peerVideoOff();
        }
        if (isLocalVideoOff) {
            this.localVideoOff();
        }
    }


    /**
     * 显示护航标志
     *
     * @param visibility
     */
    public void setGuardLabelVisibility(int visibility) {
        // The field is null once the bindings are cleared, so the call then does nothing.
        if (ivGuardLabel != null) {
            ivGuardLabel.setVisibility(visibility);
        }
    }

    /**
     * 视频开关的提示
     */
    private void showNotificationLayout(int type) {
        // notificationLayout becomes null when the bindings are cleared; calls after that do
        // nothing.
        if (notificationLayout == null) {
            return;
        }
        // LOCAL_CLOSE_CAMERA only sets the text, so it shows only if the text view is already
        // visible.
        switch (type) {
            case LOCAL_CLOSE_CAMERA: // 自己关闭摄像头
                notificationLayout.setText(R.string.avchat_local_close_camera);
                ToastUtils.toastMsg(R.string.avchat_local_close_camera);
                break;
            case PEER_CLOSE_CAMERA: // 对方关闭摄像头
                notificationLayout.setText(R.string.avchat_peer_close_camera);   //对方关闭摄像头通知
                notificationLayout.setVisibility(View.VISIBLE);
                ToastUtils.toastMsg(R.string.avchat_peer_close_camera);
                break;
            case PEER_OPEN_CAMERA: // 对方打开摄像头
                notificationLayout.setVisibility(View.GONE);
                ToastUtils.toastMsg(R.string.avchat_peer_open_camera);
                break;
            case AUDIO_TO_VIDEO_WAIT: // 正在切换至视频通话
                notificationLayout.setText(R.string.avchat_audio_to_video_wait);
                notificationLayout.setVisibility(View.VISIBLE);
                ToastUtils.toastMsg(R.string.avchat_audio_to_video_wait);
                break;
            default:
                break;
        }
    }

    /**
     * 修改VideoView根布局的可见性
     */
    private void setSurfaceRoot(boolean isVisibility) {
        setVisibility(isVisibility ? View.VISIBLE : GONE);
    }

    /**
     * 切换大小窗口
     *
     * @param fullScrRenderAccount  切换后显示在大窗口的账号
     * @param needRemoveBigAccount  切换后显示在小窗口的账号
     */
    private void switchRender(String fullScrRenderAccount, String needRemoveBigAccount) {
        //先移除两个用户的渲染
        if (DemoCache.getAccount().equals(fullScrRenderAccount)) {
            // Both accounts are first bound to a null renderer, so each stream is detached before
            // it is given its new renderer.
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);//移除渲染
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(fullScrRenderAccount, null, false, 0);//移除渲染
        }
        if (DemoCache.getAccount().equals(needRemoveBigAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);//移除渲染
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(needRemoveBigAccount, null, false, 0);//移除渲染
        }
        AVChatSurfaceViewRenderer fullSurfaceRender;
        AVChatSurfaceViewRenderer larSurfaceRender;
        // Example: with largeAccount=A and smallAccount=B, a tap calls switchRender(B, A); B
        // equals smallAccount, so B gets largeRender and A gets smallRender, and the panes
        // exchange content without moving any view.
        if (fullScrRenderAccount.equals(smallAccount)) {//判断那个是大窗口那个是小窗口
            fullSurfaceRender = largeRender;
            larSurfaceRender = smallRender;
        } else {
            fullSurfaceRender = smallRender;
            larSurfaceRender = largeRender;
        }
        if (DemoCache.getAccount().equals(fullScrRenderAccount)) {//设置
            AVChatManager.getInstance().setupLocalVideoRender(fullSurfaceRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(fullScrRenderAccount, fullSurfaceRender, false, 2);
        }

        if (DemoCache.getAccount().equals(needRemoveBigAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(larSurfaceRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(needRemoveBigAccount, larSurfaceRender, false, 2);
        }
    }

    /**
     * 重新设置大小窗口的视频渲染
     */
    public void reloadLargeView(String fullScrRender, String needRemoveBigAccount) {
        // Binds fullScrRender to smallRender and needRemoveBigAccount to largeRender without
        // changing the account fields or the layout; if fullScrRender is the local account, its
        // render is cleared instead of bound.
        if (DemoCache.getAccount().equals(fullScrRender)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(fullScrRender, smallRender, false, 2);
        }

        if (DemoCache.getAccount().equals(needRemoveBigAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(needRemoveBigAccount, largeRender, false, 2);
        }
    }

    public boolean isLocalPreviewInSmallSize() {
        return localPreviewInSmallSize;
    }

    public void setLocalPreviewInSmallSize(boolean localPreviewInSmallSize) {
        this.localPreviewInSmallSize = localPreviewInSmallSize;
    }

    /**
     * Detaches both renderers from their panes, then drops them and the callback; any exception is
     * caught and printed.
     */
    public void closeSession() {
        try {
            LogUtil.i("VideoCallSurfaceView", "closeSession");
            if (largeRender.getParent() != null) {
                ((ViewGroup) largeRender.getParent()).removeView(largeRender);
            }
            if (smallRender.getParent() != null) {
                ((ViewGroup) smallRender.getParent()).removeView(smallRender);
            }
            largeRender = null;
            smallRender = null;
            defTouch = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeSmallSizePreview() {
    }

    /**
     * ButterKnife binds this method to the touch_zone view.
     */
    @OnClick(R.id.touch_zone)
    public void onClick() {
        if (defTouch != null) defTouch.hideInputMethod();
    }

    public void setDefTouch(DefTouch def) {
        defTouch = def;
    }
}
