/*
 * Shows a two-party video call as one full-size picture and one small window that can be dragged,
 * each drawn by its own AVChat surface renderer. init creates both renderers, and setAccount then
 * binds the small one to account1 and the large one to account2, as the local or a remote render.
 * The peer and local video on/off methods use localPreviewInSmallSize to decide whether to hide
 * the large picture (showing a blurred cover instead) or the small window. A tap on the small
 * window swaps the two accounts between the renderers through switchRender, then
 * switchAndSetLayout flips the flag. release detaches both renderers and drops them.
 */
package com.gallarex.heartapp.module.fastav;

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

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class FastVideoView extends BaseFastView {

    @BindView(R.id.large_size_preview)
    LinearLayout largeSizePreviewLayout;

    @BindView(R.id.small_size_preview)
    LinearLayout smallSizePreviewLayout;

    @BindView(R.id.small_size_preview_layout)
    FrameLayout smallSizePreviewFrameLayout;

    @BindView(R.id.smallSizePreviewCoverImg)
    ImageView smallSizePreviewCoverImg;

    @BindView(R.id.notificationLayout)
    TextView tvTips;

    @BindView(R.id.touch_zone)
    View touchLayout;

    @BindView(R.id.iv_large_cover)
    ImageView ivLargeCover;

    /**
     * Set by init and cleared by release, so release only detaches renderers while this is true.
     */
    private boolean init;//是否初始化

    /**
     * Both renderers are created in init and never move to the other layout; a swap only changes
     * which account each one draws.
     */
    private AVChatSurfaceViewRenderer largeRender;
    private AVChatSurfaceViewRenderer smallRender;

    /**
     * largeAccount and smallAccount name the account currently drawn in the large and small
     * layout, and are exchanged on every swap.
     */
    private String largeAccount;
    private String smallAccount;

    private boolean isPeerVideoOff = false;
    private boolean isLocalVideoOff = false;
    /**
     * True while the small window shows the local user, so a peer-off hides the large picture and
     * a local-off hides the small one; switchAndSetLayout inverts it.
     */
    private boolean localPreviewInSmallSize = true;//本地预览小窗口
    /**
     * Set only when pauseVideo itself muted the stream, so resumeVideo never unmutes something
     * that was already muted before the pause.
     */
    private boolean needRestoreLocalVideo = false;
    private boolean needRestoreLocalAudio = false;

    // 小窗口拖动时的触摸位置
    private int lastX;
    /**
     * lastX and lastY hold the raw screen point of ACTION_DOWN, used to measure how far the finger
     * moved.
     */
    private int lastY;
    /**
     * inX and inY are the finger's offset inside the small window, so the window keeps that offset
     * while dragged instead of jumping its corner under the finger.
     */
    private int inX;
    private int inY;

    /**
     * In pixels; a move shorter than this on both axes is not treated as a drag.
     */
    private static final int TOUCH_SLOP = 10;//触摸误差
    private static final int LOCAL_CLOSE_CAMERA = 1; // 本地关闭摄像头
    private static final int PEER_CLOSE_CAMERA = 0; // 对方关闭摄像头
    /**
     * showNotificationLayout has no case for this value, so passing it returns without showing
     * anything.
     */
    private static final int AUDIO_TO_VIDEO_WAIT = 2; // 纯音频模式，等待对方打开摄像头
    private static final int PEER_OPEN_CAMERA = 3; // 对方打开摄像头

    private View.OnTouchListener touchListener =new View.OnTouchListener(){

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };
    /**
     * Once true, setAccount no longer rebinds the renderers and only updates
     * localPreviewInSmallSize.
     */
    private boolean hasInit = false;//大小画面播放器是否已经配置好

    public FastVideoView(Context context) {
        super(context);
    }

    public FastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        init=true;
        largeRender = new AVChatSurfaceViewRenderer(getContext());
        smallRender = new AVChatSurfaceViewRenderer(getContext());
    }

    /**
     * account1 goes to the small window and account2 to the large one.
     */
    public void setAccount(String account1, String account2, boolean localPreviewInSmallSize) {
        this.localPreviewInSmallSize = localPreviewInSmallSize;
        if(hasInit){
            return;
        }
        initLargeSurfaceView(account2);
        initSmallSurfaceView(account1);
        hasInit=true;
    }

    /**
     * An account equal to DemoCache.getAccount() is treated as the local user and gets the local
     * render; any other account gets a remote render for that account.
     */
    public void initLargeSurfaceView(String account) {
        largeAccount = account;
        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2);
        }
        //添加至大窗口
        addIntoLargeSizePreviewLayout(largeRender);
    }

    public void initSmallSurfaceView(String account) {
        smallAccount = account;
        if (DemoCache.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender, false, 2);
        }
        //添加至小窗口
        addIntoSmallSizePreviewLayout(smallRender);
        // bringToFront keeps the small window above the large layout in its parent.
        smallSizePreviewFrameLayout.bringToFront();
        // The touch listener drags the small window and handles taps on it.
        smallSizePreviewFrameLayout.setOnTouchListener(smallPreviewTouchListener);
    }

    /**
     * A View can have only one parent, so the surface is removed from its old one first; otherwise
     * addView would throw IllegalStateException.
     */
    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }

        largeSizePreviewLayout.addView(surfaceView);
        // The large surface is not a media overlay and the small one is, so the small surface is
        // composited on top.
        surfaceView.setZOrderMediaOverlay(false);
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }

        smallSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Restarts the preview before unmuting, and only undoes what pauseVideo recorded.
     */
    public void resumeVideo() {
        if (needRestoreLocalVideo) {
            AVChatManager.getInstance().startVideoPreview();
            AVChatManager.getInstance().muteLocalVideo(false);
            needRestoreLocalVideo = false;
        }

        if (needRestoreLocalAudio) {
            AVChatManager.getInstance().muteLocalAudio(false);
            needRestoreLocalAudio = false;
        }
    }

    /**
     * Checks the SDK's current mute state so streams that are already muted are left alone and not
     * flagged for restore.
     */
    public void pauseVideo() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            AVChatManager.getInstance().stopVideoPreview();
            needRestoreLocalVideo = true;
        }
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            needRestoreLocalAudio = true;
        }
    }

    /**
     * If the local side is in the small window, the peer is in the large one, so the large layout
     * returns and its cover hides; otherwise the small window is shown.
     */
    public void peerVideoOn() {
        isPeerVideoOff = false;
        if (localPreviewInSmallSize) {
            largeSizePreviewLayout.setVisibility(View.VISIBLE);
            ivLargeCover.setVisibility(View.GONE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
            smallRender.setVisibility(View.VISIBLE);
        }
        showNotificationLayout(PEER_OPEN_CAMERA);
        tvTips.setVisibility(View.GONE);
    }

    /**
     * Mirrors peerVideoOn: the same check on localPreviewInSmallSize decides whether the large
     * picture gives way to the cover or the small window is hidden.
     */
    public void peerVideoOff() {
        isPeerVideoOff = true;
        if (localPreviewInSmallSize) {
            largeSizePreviewLayout.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        } else {
            smallSizePreviewFrameLayout.setVisibility(View.GONE);
            smallRender.setVisibility(View.GONE);
        }
        showNotificationLayout(PEER_CLOSE_CAMERA);
    }

    // 本地开启摄像头
    public void localVideoOn() {
        isLocalVideoOff = false;
        if (localPreviewInSmallSize) {
            smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
            smallRender.setVisibility(View.VISIBLE);
        } else {
            ivLargeCover.setVisibility(View.GONE);
            largeSizePreviewLayout.setVisibility(View.VISIBLE);
        }
        tvTips.setVisibility(View.GONE);
    }

    //本地关闭摄像头
    public void localVideoOff() {
        // The tip is shown only when the local user fills the large area; when the local user is
        // in the small window, that window is just hidden.
        isLocalVideoOff = true;
        if (localPreviewInSmallSize) {
            smallSizePreviewFrameLayout.setVisibility(View.GONE);
            smallRender.setVisibility(View.GONE);
        } else {
            showNotificationLayout(LOCAL_CLOSE_CAMERA);
            largeSizePreviewLayout.setVisibility(View.GONE);
            ivLargeCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after the accounts were swapped. Both callers return early when either video is off, so
     * on those paths the two re-apply branches are skipped.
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

    // 切换角色并设置好Layout
    @OnClick({ R.id.small_size_preview_layout })
    public void click(View view) {
        // No swap is possible until setAccount has bound both accounts.
        if (largeAccount == null || smallAccount == null) {
            return;
        }
        if (isLocalVideoOff || isPeerVideoOff) {
            return;
        }
        // 二者都没有关闭视频则支持切换
        // 切换角色
        switchRender(smallAccount, largeAccount);
        String temp = largeAccount;
        largeAccount = smallAccount;
        smallAccount = temp;
        // 重新设置几个画面的大小
        switchAndSetLayout();
    }

    /**
     * Callers pass (smallAccount, largeAccount). Each account is first unbound by passing a null
     * renderer, then bound again into the other renderer.
     */
    private void switchRender(String account1, String account2) {
        // 先释放两个Render
        if (DemoCache.getAccount().equals(account1)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account1, null, false, 0);
        }
        if (DemoCache.getAccount().equals(account2)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account2, null, false, 0);
        }

        AVChatSurfaceViewRenderer largeSurfaceView;
        AVChatSurfaceViewRenderer smallSurfaceView;

        // Example: small is local A and large is peer B. account1 = A equals smallAccount, so A is
        // bound to largeRender and B to smallRender. The else branch covers a call where account1
        // is the current large account.
        if (account1.equals(smallAccount)) {
            // 当前account1 占的是总区域小
            smallSurfaceView = smallRender;
            largeSurfaceView = largeRender;
        } else {
            // 当前account2 占的是总区域小
            smallSurfaceView = largeRender;
            largeSurfaceView = smallRender;
        }

        if (DemoCache.getAccount().equals(account1)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeSurfaceView, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account1, largeSurfaceView, false, 2);
        }

        if (DemoCache.getAccount().equals(account2)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallSurfaceView, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account2, smallSurfaceView, false, 2);
        }
    }


    /**
     * tvTips becomes null after unbind, hence the check.
     */
    private void showNotificationLayout(int status) {
        if (tvTips == null) {
            return;
        }
        // resId defaults to the local-close string. PEER_OPEN_CAMERA changes only the toast and
        // leaves the tip's text unchanged.
        int resId = R.string.avchat_local_close_camera;
        switch (status) {
            case LOCAL_CLOSE_CAMERA:
                tvTips.setText(R.string.avchat_local_close_camera);
                break;
            case PEER_CLOSE_CAMERA:
                tvTips.setText(R.string.avchat_peer_close_camera);
                resId = R.string.avchat_peer_close_camera;
                break;
            case PEER_OPEN_CAMERA:
                resId = R.string.avchat_peer_open_camera;
                break;
            default:
                return;
        }
        tvTips.setVisibility(View.VISIBLE);
        ToastUtils.toastMsg(resId);
    }

    /**
     * Loads the cover shown in the large area while its video is hidden, blurred through Glide.
     */
    public void setLargeCover(String url) {
        if (ivLargeCover != null) {
            GlideImageUtil.load(url, ivLargeCover,new BlurTransformation());
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.view_fast_video_render;
    }

    /**
     * Created on the first drag, in pixels: 10dp left and right, 20dp top, 70dp bottom. Drags keep
     * the window inside the screen minus these margins.
     */
    private Rect paddingRect;

    /**
     * 初始化点击触摸事件
     */
    private View.OnTouchListener smallPreviewTouchListener = new View.OnTouchListener() {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are screen-based, so moving the view during the drag doesn't shift
            // the reference frame of the event.
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    int[] location = new int[2];
                    smallSizePreviewFrameLayout.getLocationOnScreen(location);
                    // Example: finger at x 300 with the window's left edge at 250 gives inX 50;
                    // moving the finger to 400 then places the left edge at 350.
                    inX = x - location[0];
                    inY = y - location[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    int distance = Math.max(Math.abs(lastX - x), Math.abs(lastY - y));
                    if (distance < TOUCH_SLOP) {
                        break;
                    }

                    if (paddingRect == null) {
                        paddingRect = new Rect(ScreenUtil.dip2px(10), ScreenUtil.dip2px(20), ScreenUtil.dip2px(10), ScreenUtil.dip2px(70));
                    }

                    int left = 0, top = 0;

                    // Clamps each axis to the padded screen. Example: screenWidth 1080, width 300,
                    // right padding 30 px limits left to 750.
                    if (x - inX <= paddingRect.left) {
                        left = paddingRect.left;
                    } else if (x - inX + v.getWidth() >= ScreenUtil.screenWidth - paddingRect.right) {
                        left = ScreenUtil.screenWidth - v.getWidth() - paddingRect.right;
                    } else {
                        left = x - inX;
                    }

                    if (y - inY <= paddingRect.top) {
                        top = paddingRect.top;
                    } else if (y - inY + v.getHeight() >= ScreenUtil.screenHeight - paddingRect.bottom) {
                        top = ScreenUtil.screenHeight - v.getHeight() - paddingRect.bottom;
                    } else {
                        top = y - inY;
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // NO_GRAVITY makes the margins place the view from the parent's top-left
                    // corner instead of being applied relative to a gravity.
                    layoutParams.gravity = Gravity.NO_GRAVITY;
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    v.setLayoutParams(layoutParams);


                    break;
                case MotionEvent.ACTION_UP:
                    int distances = Math.max(Math.abs(lastX - x), Math.abs(lastY - y));
                    // A release within 5 px of the down point counts as a tap and does the same
                    // swap as click. Because this listener returns true, the view's
                    // OnClickListener isn't reached through the touch path.
                    if (distances <= 5) {
                        //can click
                        if (largeAccount == null || smallAccount == null) {
                            return true;
                        }
                        if (isLocalVideoOff || isPeerVideoOff) {
                            return true;
                        }
                        // 二者都没有关闭视频则支持切换
                        // 切换角色
                        switchRender(smallAccount, largeAccount);

                        String temp = largeAccount;
                        largeAccount = smallAccount;
                        smallAccount = temp;

                        // 重新设置几个画面的大小
                        switchAndSetLayout();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    public void release() {
        // Detaching the renderers from their layouts before dropping them leaves no surface
        // attached to the view tree.
        if(init){
            init=false;
            if(largeRender.getParent()!=null){
                ((ViewGroup)largeRender.getParent()).removeView(largeRender);
            }
            if(smallRender.getParent()!=null){
                ((ViewGroup)smallRender.getParent()).removeView(smallRender);
            }
            largeRender=null;
            smallRender=null;
        }
        // Called even when init never ran.
        destroyView();
    }
}
