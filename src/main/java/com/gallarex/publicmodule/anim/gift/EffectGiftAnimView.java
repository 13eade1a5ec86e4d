/*
 * Plays queued gift effects one at a time. Each GiftModel is shown as an SVGA animation, as a
 * decoded frame sequence, or otherwise as a common gift animation in normalGiftAnimView. showAnim
 * appends to giftInfos, and showGiftAnim starts the head of the queue unless isStart is set.
 * Loading goes through EffectGiftAnimUtil, whose callbacks post messages to handler; FINISH, ERROR
 * or the SVGA onFinished callback leads to finishAndNext, which drops the head and starts the next
 * gift. When the gift has a shell entry in GiftComboUtil, the shell animation runs first and a
 * delayed FINISH follows it.
 */
package com.gallarex.publicmodule.anim.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.Constant;
import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.AnimUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.R2;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;
import com.dalretec.modellib.util.EffectGiftAnimListener;
import com.dalretec.modellib.util.EffectGiftAnimUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EffectGiftAnimView extends BaseFrameView implements EffectGiftAnimListener, AnimUtil.GiftAnimListener {
    @BindView(R2.id.normal_gift_anim_view)
    GiftCommonAnimView normalGiftAnimView;
    @BindView(R2.id.svga_img)
    SVGAImageView svgaImg;
    //消息类型的标志
    private static final int FINISH = 3;
    private static final int ERROR = 1;
    private static final int SVGA_SUCCESS = 2;
    private static final int NORMAL = 5;
    private static final int FRAME_COUNTINUE = 4;


    /**
     * FIFO queue in which index 0 is the gift currently playing. The head is removed only in
     * finishAndNext, and the list is null after clear().
     */
    private List<GiftModel> giftInfos;//礼物信息集合
    private Handler handler;

    /**
     * Position in animationDrawable of the next frame to decode; it is reset to 0 on FINISH or
     * ERROR.
     */
    private int index;//当前第几帧
    private SVGAVideoEntity svgaData;
    private SVGAParser svgaParser;

    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.rl_gift_info)
    RelativeLayout rlGiftInfo;
    @BindView(R2.id.ll_info)
    LinearLayout llInfo;
    @BindView(R2.id.tv_more_shell)
    TextView tv_more_shell;
    @BindView(R2.id.iv_more_shell)
    ImageView iv_more_shell;
    @BindView(R2.id.iv_prize_shell)
    ImageView iv_prize_shell;
    @BindView(R2.id.tv_more_shell_desc)
    TextView tv_more_shell_desc;
    @BindView(R2.id.ll_anim_shell)
    LinearLayout ll_anim_shell;
    @BindView(R2.id.tv_shell)
    TextView tv_shell;

    private UserInfo mUserInfo;//用户信息
    /**
     * Set by setShellView when a shell exists for the current gift. The first end-of-animation
     * event clears it and schedules a delayed FINISH, so that second FINISH goes straight to
     * finishAndNext.
     */
    private boolean hasShell;
    private ShellAnimHelper shellAnimHelper;

    public EffectGiftAnimView(Context context) {
        super(context);
    }

    public EffectGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.dialog_svga_gift;
    }

    @Override
    protected void init() {
        super.init();
        initSvga();
        shellAnimHelper = new ShellAnimHelper();
        normalGiftAnimView.setAnimListener(this);
    }

    /**
     * 展示礼物动画
     *
     * @param giftEffect 最新的一个礼物
     */
    public void showAnim(GiftModel giftEffect) {
        // A null gift is ignored. Otherwise the gift is queued, and playback starts only if no
        // animation is running.
        if (giftEffect == null)
            return;
        giftInfos.add(giftEffect);
        showGiftAnim();
    }

    public void showAnim(List<GiftModel> giftEffectList) {
        if (giftEffectList == null)
            return;
        for (int i = 0; i < giftEffectList.size(); i++) {
            if (giftEffectList.get(i) != null) {
                // Each shell is stored in GiftComboUtil before its gift is queued, so setShellView
                // finds it when that gift reaches the head. Null entries skip the store and are
                // then dropped by showAnim(GiftModel).
                GiftComboUtil.getInstance().addShell(GiftComboUtil.getShellKey(giftEffectList.get(i)), giftEffectList.get(i).shellInfo);
            }
            showAnim(giftEffectList.get(i));
        }
    }

    private void initSvga() {
        giftInfos = new ArrayList<>();
        mUserInfo = UserBiz.getUserInfo();
        // inMutable allows each decoded frame to be passed as inBitmap to the next decode.
        options = new BitmapFactory.Options();
        //允许复用Bitmap
        options.inMutable = true;
        RelativeLayout.LayoutParams layoutParams;
        // Handler(Callback) binds to the Looper of the calling thread, so init must run on the UI
        // thread for these view updates.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Once clear() has run, every message is ignored, including ones posted later by
                // callbacks that check only for a non-null handler.
                if (isDestroy) {
                    return false;
                }
                switch (msg.what) {
                    case SVGA_SUCCESS:
                        if (svgaData != null){
                            svgaImg.setVideoItem(svgaData);
                            svgaImg.startAnimation();
                        }
                        svgaImg.setVisibility(VISIBLE);
                        rlGiftInfo.setVisibility(VISIBLE);
                        if(hasShell){
                            ll_anim_shell.setVisibility(VISIBLE);
                        }
                        break;
                    // The frame list and index are reset so the next frame-sequence gift starts
                    // from its first file.
                    case FINISH:
                    case ERROR:
                        index = 0;
                        if (animationDrawable != null) {
                            animationDrawable = null;
                        }
                        // With a shell pending, the gift view stays up while the shell animation
                        // starts from ll_anim_shell's screen position, and FINISH is re-sent after
                        // shellAnimHelper.getShowTime(). hasShell is cleared first so that this
                        // second FINISH takes the else branch.
                        if(hasShell){
                            //获取壳子的位置，开始执行壳子动画
                            updateShellAnim();
                            hasShell = false;
                            //礼物区域动画时间和壳子动画时间算法
                            handler.sendEmptyMessageDelayed(FINISH,shellAnimHelper.getShowTime());
                        }else {
                            //处理完成，getToKnow最新集合
                            finishAndNext();
                        }
                        break;
                    case FRAME_COUNTINUE:
                        // Shows one frame per message and reschedules itself dur ms later. For
                        // example, 20 files with dur 50 play for about one second, then index
                        // reaches the size and FINISH follows 10 ms later.
                        if (animationDrawable != null && !animationDrawable.isEmpty() && index < animationDrawable.size()) {
                            File bitmapFile = animationDrawable.get(index);
                            Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
                            // The bitmap just shown becomes inBitmap, so the next decode writes
                            // into that same Bitmap.
                            options.inBitmap = bitmap;
                            svgaImg.setImageBitmap(bitmap);
                            index++;
                            handler.sendEmptyMessageDelayed(FRAME_COUNTINUE, dur);
                            svgaImg.setVisibility(VISIBLE);
                            rlGiftInfo.setVisibility(VISIBLE);
                            if(hasShell){
                                ll_anim_shell.setVisibility(VISIBLE);
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(FINISH, 10);
                        }
                        break;
                    case NORMAL:
                        // An empty queue turns NORMAL into ERROR. Otherwise the head goes to
                        // normalGiftAnimView, which has this view as its listener and reports back
                        // through onAnimFinish.
                        if (giftInfos == null || giftInfos.isEmpty()) {
                            handler.sendEmptyMessage(ERROR);
                            return false;
                        }
                        normalGiftAnimView.addNewCommonGift(giftInfos.get(0));
                        break;
                }
                return false;
            }
        });
        // With a single loop, onFinished fires once per SVGA gift and runs the same shell-or-next
        // logic as FINISH.
        svgaImg.setLoops(1);
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                if(hasShell){
                    updateShellAnim();
                    hasShell = false;
                    //礼物区域动画时间和壳子动画时间算法
                    handler.sendEmptyMessageDelayed(FINISH,shellAnimHelper.getShowTime());
                }else {
                    //处理完成，getToKnow最新集合
                    finishAndNext();
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        //动画以屏幕宽高为基准
        layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
        svgaImg.setLayoutParams(layoutParams);
        svgaImg.setVisibility(GONE);
        svgaParser = new SVGAParser(getContext());
    }

    //是否正在执行动画
    private boolean isStart = false;

    /**
     * 处理完成，getToKnow最新集合
     */
    private void finishAndNext() {
        if (isDestroy) return;
        Log.e("anim", "finishAndNext isStart = " + isStart);
        // isStart is cleared before the head is removed so the showGiftAnim call at the end can
        // start the next gift.
        isStart = false;
        if (giftInfos != null && !giftInfos.isEmpty()) {
            giftInfos.remove(0);
        }

        svgaImg.setVisibility(GONE);
        rlGiftInfo.setVisibility(GONE);
        ll_anim_shell.setVisibility(GONE);

        showGiftAnim();
    }

    /**
     * 展示礼物区域动画
     */
    private void showGiftAnim() {
        // Returns early when nothing is queued, when a gift is already playing or after clear().
        if (giftInfos == null || giftInfos.isEmpty()) return;
        Log.e("anim", "showGiftAnim isStart = " + isStart);
        //防止重复动画
        if (isStart) return;
        if (isDestroy) return;
        //初始化
        isStart = true;
        GiftModel mGiftInfo = giftInfos.get(0);
        if (mGiftInfo == null) return;
        //先判断是否有zip格式的动画 没有的话在检查是否有帧动画
        if (TextUtils.isEmpty(mGiftInfo.special_zip_md5) || TextUtils.isEmpty(mGiftInfo.special_zip)) {
            // SVGA is used only when both special_zip and its md5 are set; otherwise the frame zip
            // is used when both frame_zip and its md5 are set; otherwise the common animation. The
            // md5 string doubles as the cached file name under Constant.SVGA_DIR.
            if (!TextUtils.isEmpty(mGiftInfo.frame_zip) && !TextUtils.isEmpty(mGiftInfo.frame_zip_md5 ))   {
                // A missing cache file triggers a download, and the outcome comes back through
                // this view's EffectGiftAnimListener callbacks.
                if (!new File(String.format("%s/%s", Constant.SVGA_DIR.getAbsolutePath(), mGiftInfo.frame_zip_md5)).exists()) {
                    //本地没有，下载
                    EffectGiftAnimUtil.downLoadGiftMsg(mGiftInfo, svgaParser, this);
                    return;
                }
                //有 解析
                EffectGiftAnimUtil.loadFrameFile(mGiftInfo.frame_zip_md5, mGiftInfo.frame_num, this);
                return;
            }
            //若也没有帧动画 则直接显示普通礼物动画
            handler.sendEmptyMessage(NORMAL);
            return;
        }

        File file = new File(Constant.SVGA_DIR, mGiftInfo.special_zip_md5);
        if (!file.exists()) {
            //本地没有，下载
            EffectGiftAnimUtil.downLoadGiftMsg(mGiftInfo, svgaParser, this);
            return;
        }
        //有 解析
        String specialName = mGiftInfo.special_zip_md5;
        EffectGiftAnimUtil.loadAnimation(svgaParser, mGiftInfo.special_zip, specialName, this);

    }

    /**
     * Frame files for the current frame-sequence gift and the delay in ms between them; both are
     * set together in onFrameFileSuccess.
     */
    private List<File> animationDrawable;
    private int dur;
    private BitmapFactory.Options options;

    @Override
    public void onSVGAnimSuccess(SVGAVideoEntity svgaDataIn) {
        svgaData = svgaDataIn;
        // The head of giftInfos is taken as the gift that was loaded, since only showGiftAnim
        // starts loads and it waits for isStart to clear.
        if (handler != null && !isDestroy) {
            //通知展示svga
            setGiftUserInfo(giftInfos.get(0));
            handler.sendEmptyMessage(SVGA_SUCCESS);
        }
    }

    @Override
    public void onFrameFileSuccess(List<File> animationDrawable, int durationTime) {
        // durationTime must be positive; it becomes the per-frame delay used by FRAME_COUNTINUE.
        if (handler != null && !isDestroy && durationTime > 0) {
            setGiftUserInfo(giftInfos.get(0));
            EffectGiftAnimView.this.animationDrawable = animationDrawable;
            dur = durationTime;
            handler.sendEmptyMessage(FRAME_COUNTINUE);
        }
    }

    @Override
    public void onEffectError() {
        // If a gift is still queued, an SVGA or frame failure falls back to the common animation;
        // with nothing queued, ERROR ends the cycle.
        if (handler != null) {
            if (giftInfos == null || giftInfos.isEmpty()) {
                handler.sendEmptyMessage(ERROR);
            } else {
                handler.sendEmptyMessage(NORMAL);
            }
        }
    }

    @Override
    public void onAnimFinish(int giftId) {
        if (handler != null) {
            handler.sendEmptyMessage(FINISH);
        }
    }

    @Override
    public void onAnimStart(int giftId) {

    }

    /**
     * 对专属礼物进行装载
     *
     * @param giftEffect 礼物信息
     */
    private void setGiftUserInfo(GiftModel giftEffect) {
        tvNickName.setText(giftEffect.sendUserName);
        GlideImageUtil.loadCircle(giftEffect.sendUserPic, ivHead);
        // For example, receiver A and gift name Rose give 送给A一个Rose.
        tvDesc.setText(String.format("送给%s一个%s", giftEffect.receiveUserName, giftEffect.name));
        setShellView(giftEffect);
    }

    /**
     * 显示壳子相关信息
     * @param giftEffect 礼物信息
     */
    private void setShellView(GiftModel giftEffect){
        // The shell is read and then removed from GiftComboUtil, so it is shown only the first
        // time this gift's key reaches the view.
        ChatShellInfo shellInfo = GiftComboUtil.getInstance().getShell(GiftComboUtil.getShellKey(giftEffect));
        hasShell = shellInfo != null;
        if(hasShell){
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell,Html.FROM_HTML_MODE_LEGACY));
            }else {
                tv_shell.setText(Html.fromHtml(shellInfo.animPrizeShell));
            }
            GlideImageUtil.loadHeightRatio(shellInfo.image_url,iv_prize_shell,ScreenUtil.dip2px(10));
            // The extra shell image is hidden unless both texts exist, and in that case its texts
            // keep their old values. Both shell images load the same image_url.
            if(TextUtils.isEmpty(shellInfo.animMoreShell) || TextUtils.isEmpty(shellInfo.animMoreShellDesc)){
                iv_more_shell.setVisibility(GONE);
            }else {
                GlideImageUtil.loadHeightRatio(shellInfo.image_url,iv_more_shell,ScreenUtil.dip2px(10));
                tv_more_shell.setText(shellInfo.animMoreShell);
                tv_more_shell_desc.setText(shellInfo.animMoreShellDesc);
                iv_more_shell.setVisibility(VISIBLE);
            }
            GiftComboUtil.getInstance().removeShell(GiftComboUtil.getShellKey(giftEffect));
        }else {
            ll_anim_shell.setVisibility(GONE);
        }
    }


    /**
     * 更新壳子动画
     */
    private void updateShellAnim(){
        if(!hasShell){
            return;
        }
        // getLocationOnScreen fills the helper's start-point array in place, so that array must
        // hold at least two ints.
        ll_anim_shell.getLocationOnScreen(shellAnimHelper.getStartPoint());
        shellAnimHelper.showAnim(getContext());

    }

    //是否已销毁
    private boolean isDestroy = false;

    /**
     * 用户离开页面的一些处理
     */
    public void clear() {
        // isDestroy is set first so that messages and callbacks already in flight are ignored. The
        // listener, queue and SVGA references are then released; showAnim must not be called
        // afterward because giftInfos is null.
        isDestroy = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (normalGiftAnimView != null) {
            normalGiftAnimView.setAnimListener(null);
        }
        if (giftInfos != null) {
            giftInfos.clear();
            giftInfos = null;
        }
        if (svgaImg != null) {
            svgaImg.stopAnimation();
            svgaImg = null;
            svgaParser = null;
        }
    }
}
