/*
 * Plays one combo-gift banner. setData fills the avatar, names, gift image and shell info from a
 * GiftModel. A chain of animators then slides the row in, counts the number up, pops it, sweeps
 * light effects, may play an SVGA clip, and finally floats the row up while fading it out. Each
 * step starts the next from onAnimationEnd, which tells animators apart by identity with the
 * startAnim, effectAnim, numAnim and endAnim fields; tvNum's onNumChangeEnd callback links the
 * count-up to numAnim. When the exit ends, GiftComboUtil is told the combo is over and the parent
 * is emptied.
 */
package com.gallarex.publicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideCircleBorderform;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.R2;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

public class GiftComboAnimView extends BaseFrameView implements GiftNumberView.NumberChangeCallback,
        Animator.AnimatorListener{

    @BindView(R2.id.cv_item)
    CardView cvItem;
    @BindView(R2.id.xIv)
    ImageView xIv;
    @BindView(R2.id.tv_num)
    GiftNumberView tvNum;
    @BindView(R2.id.iv_effect)
    ImageView iv_effect;
    @BindView(R2.id.iv_shadow)
    ImageView iv_shadow;
    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.tv_nick)
    TextView tvNick;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.iv_gift)
    ImageView ivGift;
    @BindView(R2.id.iv_combo)
    ImageView ivCombo;
    @BindView(R2.id.rootView)
    ViewGroup rootView;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.svg_anim)
    SVGAImageView svgAnim;
    @BindView(R2.id.svg_bg_anim)
    SVGAImageView svg_bg_anim;
    @BindView(R2.id.ll_anim_shell)
    LinearLayout ll_anim_shell;
    @BindView(R2.id.tv_shell)
    TextView tv_shell;
    @BindView(R2.id.tv_more_shell)
    TextView tv_more_shell;
    @BindView(R2.id.iv_prize_shell)
    ImageView iv_prize_shell;
    @BindView(R2.id.iv_more_shell)
    ImageView iv_more_shell;
    @BindView(R2.id.tv_more_shell_desc)
    TextView tv_more_shell_desc;

    /**
     * Set by setData; onAnimationEnd reads giftCount from it at every step of the chain.
     */
    private GiftModel model;//数据
    /**
     * Milliseconds that stayAndDismiss waits through postDelayed before starting the exit
     * animation.
     */
    private long stayTime = 3000;//礼物特效停留时间
    /**
     * Each animator is rebuilt on every run, and onAnimationEnd compares the finished one against
     * these fields to choose the next step.
     */
    private ObjectAnimator startAnim;
    private ObjectAnimator effectAnim;
    private ObjectAnimator endAnim;
    private ObjectAnimator numAnim;
    private ObjectAnimator shadowAnim;
    /**
     * Filled once in init. Width is the slide distance for entry and the sweeps; height sets how
     * far the exit rises.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Only created for counts of 30 or more; playSvgaAnim does nothing while it is null.
     */
    private SVGAParser parser;
    private ShellAnimHelper shellAnimHelper;//泡泡动画帮助类
    /**
     * Set by setShellView. It stays true even when total_shell is empty and the shell row is
     * hidden, and it gates updateShellAnim.
     */
    private boolean hasShell;//是否存在贝壳信息


    public GiftComboAnimView(Context context) {
        super(context);
    }

    public GiftComboAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftComboAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_gift_combo_item;
    }

    @Override
    protected void init() {
        super.init();
        // Forcing the root to screen width before measuring makes measuredWidth roughly the screen
        // width, so the row starts fully off screen.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = ScreenUtil.screenWidth;
        // Both specs are size 0 with mode UNSPECIFIED, so the view measures to its own wanted
        // size.
        measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        tvNum.setChangeListener(this);
        cvItem.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        // Attached to the main combo SVGA only. onFinished moves on to the shell animation and
        // exit once at least one loop has repeated.
        svgAnim.setCallback(new SVGACallback() {
            int repeat = 0;

            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                if (repeat > 0) {
                    updateShellAnim();
                    startMissAnim();
                }
            }

            @Override
            public void onRepeat() {
                repeat++;
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        shellAnimHelper = new ShellAnimHelper();
    }

    /**
     * Null input is ignored. Otherwise views are filled and sized from the model, and startAnim
     * begins the chain.
     */
    public void setData(GiftModel data) {
        if(data == null){
            return;
        }
        model = data;
        int giftCount = data.giftCount;
        GlideImageUtil.load(data.image, ivGift);
        // From 9999 the avatar gets a 1-px yellow circular border instead of a plain circle crop.
        if (giftCount >= 9999) {//连击数大于9999，头像有特效
            GlideImageUtil.load(data.sendUserPic, ivHead, new GlideCircleBorderform(getContext(), 1, Color.parseColor("#FFF600")));
        } else {
            GlideImageUtil.loadCircle(data.sendUserPic, ivHead);
        }
        tvNick.setText(data.sendUserName);
        ViewGroup.LayoutParams layoutParams = svgAnim.getLayoutParams();
        String formatDesc = String.format(getContext().getString(R.string.str_gift_combo_desc), data.receiveUserName);
        // The two-argument fromHtml with a mode flag exists only from API 24.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tvDesc.setText(Html.fromHtml(formatDesc, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvDesc.setText(Html.fromHtml(formatDesc));
        }

        // 设置泡泡展示
        setShellView(data);

        // Below 520 ivCombo keeps whatever image it already has.
        if (giftCount >= 520) {
            ivCombo.setImageResource(R.drawable.ic_gift_combo);
        }

        // The combo SVGA size grows by tier. For example, 2000 is under 3344 but not under 1314,
        // so it gets 75×100 dp.
        if (giftCount < 1314) {
            layoutParams.width = ScreenUtil.dip2px(50);
            layoutParams.height = ScreenUtil.dip2px(75);
        } else if (giftCount < 3344) {
            layoutParams.width = ScreenUtil.dip2px(75);
            layoutParams.height = ScreenUtil.dip2px(100);
        } else if (giftCount < 9999) {
            layoutParams.width = ScreenUtil.dip2px(95);
            layoutParams.height = ScreenUtil.dip2px(125);
        } else {
            layoutParams.width = ScreenUtil.dip2px(130);
            layoutParams.height = ScreenUtil.dip2px(150);
        }

        ivBg.setImageResource(GiftComboUtil.getComboEffectBg(giftCount));
        // playSvgaAnim is only reached for counts of 520 or more, which this threshold covers.
        if (giftCount >= 30) {
            parser = new SVGAParser(getContext());
        }

        startAnim();
    }


    /**
     * 设置贝壳信息
     *
     * @param data
     */
    private void setShellView(GiftModel data) {
        // Looks up a shell record prepared under this gift's key in the GiftComboUtil singleton.
        ChatShellInfo chatShellInfo = GiftComboUtil.getInstance().getShell(GiftComboUtil.getShellKey(data));
        hasShell = chatShellInfo != null;
        if (hasShell){
            // With an empty total the row is hidden and the record is left in place; it is removed
            // only in the branch below.
            if (TextUtils.isEmpty(chatShellInfo.total_shell)){
                ll_anim_shell.setVisibility(View.GONE);
            }else{
                shellAnimHelper.setCount(chatShellInfo.total_shell);
                // 设置更多报偶信息
                ll_anim_shell.setVisibility(View.VISIBLE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    tv_shell.setText(Html.fromHtml(chatShellInfo.animPrizeShell, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_shell.setText(Html.fromHtml(chatShellInfo.animPrizeShell));
                }

                // The extra line needs both texts; if either is empty only iv_more_shell is
                // hidden.
                if (TextUtils.isEmpty(chatShellInfo.animMoreShell) || TextUtils.isEmpty(chatShellInfo.animMoreShellDesc)){
                    iv_more_shell.setVisibility(View.GONE);
                }else{
                    GlideImageUtil.loadHeightRatio(chatShellInfo.image_url, iv_more_shell, ScreenUtil.dip2px(10));
                    // 有更多报偶信息时候
                    tv_more_shell.setText(chatShellInfo.animMoreShell);
                    tv_more_shell_desc.setText(chatShellInfo.animMoreShellDesc);
                    iv_more_shell.setVisibility(View.VISIBLE);
                }
                ll_anim_shell.setBackgroundResource(GiftComboUtil.getComboShellBg(data.giftCount));

                // 使用过展示过数据，就直接移除掉
                GiftComboUtil.getInstance().removeShell(GiftComboUtil.getShellKey(data));
            }
        }else{
            ll_anim_shell.setVisibility(View.GONE);
        }
    }

    /**
     * Entry keyframes for translationX, over 1000 ms linear. With measuredWidth 1080 they are
     * -1080, -540, 50, 0, 10, 0: slide in, overshoot 50 px, then a small bounce.
     */
    public void startAnim() {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", -measuredWidth, -measuredWidth >> 1, 50f, 0f, 10f, 0f);
        startAnim = ObjectAnimator.ofPropertyValuesHolder(this, pvhX).setDuration(1000);
        startAnim.setInterpolator(new LinearInterpolator());
        startAnim.addListener(this);
        startAnim.start();
        // effectAnim and shadowAnim share this full-width sweep from -measuredWidth to
        // +measuredWidth. They are only built here; effectAnim starts when startAnim ends, and
        // shadowAnim starts when effectAnim ends.
        pvhX = PropertyValuesHolder.ofFloat("translationX", -measuredWidth, measuredWidth);
        effectAnim = ObjectAnimator.ofPropertyValuesHolder(iv_effect, pvhX).setDuration(1250);
        effectAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        effectAnim.addListener(this);
        shadowAnim = ObjectAnimator.ofPropertyValuesHolder(iv_shadow, pvhX).setDuration(2750);
        shadowAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // The sweep runs until numAnim ends and cancels it.
        shadowAnim.setRepeatCount(ObjectAnimator.INFINITE);
    }


    //消失动画
    public void startMissAnim() {
        // Rises a quarter of measuredHeight while fading out over 500 ms. For example, 200 gives
        // -50; the shift binds after the unary minus. The listener is added after start() because
        // the end only fires on a later frame.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0f, -measuredHeight >> 2);
        PropertyValuesHolder aY = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        endAnim = ObjectAnimator.ofPropertyValuesHolder(this, pvhY, aY).setDuration(500);
        endAnim.start();
        endAnim.addListener(this);
    }


    @Override
    public void onHiddenFinish() {

    }

    @Override
    public void onNumChangeEnd() {
        // Called by tvNum when its count-up ends. The number pops from 4× through 0.5, 1.5, 0.8
        // and 1.2 down to 1× over 1000 ms.
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", 4f, .5f, 1.5f, .8f, 1.2f, 1f);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", 4f, .5f, 1.5f, .8f, 1.2f, 1f);
        numAnim = ObjectAnimator.ofPropertyValuesHolder(tvNum, sx, sy).setDuration(1000);
        numAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        numAnim.start();
        numAnim.addListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Drives the chain. After startAnim: count-up, background SVGA at 9999+, sweep at 520+. After
     * effectAnim: looping shadow. After numAnim: stop the shadow, then either play the combo SVGA
     * or stay and dismiss. After endAnim: notify and detach.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        int giftCount = model.giftCount;
        if (animation == startAnim) {
            // Step time per number is 200 ms divided by the digit count, with a floor of 50. So 99
            // gives 100 ms, 1314 gives 50, and 12345 gives 40, raised to 50.
            int len = String.valueOf(giftCount).length();
            tvNum.setDurTime(Math.max(200 / len, 50));
            tvNum.updateNumber(1, giftCount);
            if (giftCount >= 9999) {
                playSvgaAnim(svg_bg_anim, "effect_max_2.svga");
            }
            if (giftCount >= 520) {
                iv_effect.setImageResource(GiftComboUtil.getComboShadowEffect(giftCount));
                effectAnim.start();
            }
            // Shown even below 520, where no sweep runs and its image is not replaced.
            iv_effect.setVisibility(VISIBLE);
        } else if (animation == effectAnim) {
            iv_shadow.setVisibility(VISIBLE);
            shadowAnim.start();
        } else if (animation == numAnim) {
            if (shadowAnim != null) {
                shadowAnim.cancel();
                iv_shadow.setVisibility(GONE);
            }
            if (giftCount >= 520) {
                // Five loops make the SVGA callback's repeat count positive, so its onFinished
                // leads on to the exit.
                svgAnim.setLoops(5);
                playSvgaAnim(svgAnim, GiftComboUtil.getComboEffect(giftCount));
            } else {
                stayAndDismiss();
            }
        } else if (animation == endAnim) {
            GiftComboUtil.getInstance().comboEnd(model);
            // Removes every child of the parent, not only this view.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
        }
        // Stripping the listeners means a finished animator no longer calls back into this view.
        animation.cancel();
        animation.removeAllListeners();
    }

    //更新泡泡效果默认
    private void updateShellAnim() {
        // Runs from both the SVGA onFinished path and stayAndDismiss.
        if(!hasShell){
            return;
        }
        // 起始位置取贝壳视图在屏幕上的位置
        ll_anim_shell.getLocationOnScreen(shellAnimHelper.getStartPoint());
        //播放动画
        shellAnimHelper.showAnim(getContext());
    }

    /**
     * 播放Svga
     *
     * @param svgAnim
     * @param anim
     */
    private void playSvgaAnim(final SVGAImageView svgAnim, final String anim) {
        // Parsing is asynchronous, and the clip plays only once loading completes.
        if (parser == null) {
            return;
        }
        parser.parse(anim, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgAnim.setVisibility(VISIBLE);
                svgAnim.setVideoItem(videoItem);
                svgAnim.startAnimation();
            }

            @Override
            public void onError() {
                // Only a failure of the main combo clip falls back to the timed dismiss; a failed
                // background clip is ignored.
                if (svgAnim == GiftComboAnimView.this.svgAnim) {
                    stayAndDismiss();
                }
            }
        });
    }

    /**
     * The shell animation plays at once, and the exit follows stayTime ms later.
     */
    private void stayAndDismiss() {
        // 有贝壳就要提前播放掉
        updateShellAnim();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                startMissAnim();
            }
        }, stayTime);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
