/*
 * Shows one incoming gift combo as a row that slides in from the left, counts the combo number up,
 * waits, optionally flies shell icons, then rises and fades out. setData fills the row and runs
 * startAnim. When the slide ends, the GiftNumberView counts from startCombo to multi_amount, and
 * its onNumChangeEnd starts a one-second countdown through dismissRunnable. updateData lets a
 * later combo of the same gift raise the target and restart the stay while the row is up. After
 * three seconds with no update, the shell flight (if an entry exists) and then startMissAnim run,
 * and the end of that fade reports the combo's end to GiftComboUtil.
 */
package com.gallarex.publicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.R;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

/**
 * 简单的接受小礼物的连击的效果，从左到右飞入，然后数字变换
 */
public class GiftSimpleComboAnimView extends BaseFrameView implements GiftNumberView.NumberChangeCallback {

    /**
     * These fields are assigned by GiftSimpleComboAnimView_ViewBinding.
     */
    @BindView(R.id.xIv)
    ImageView xIv;
    @BindView(R.id.tv_num)
    GiftNumberView tvNum;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.v_prize)
    GiftComboPrizeAnimView vPrize;
    @BindView(R.id.ll_anim_shell)
    LinearLayout ll_anim_shell;
    @BindView(R.id.tv_shell)
    TextView tv_shell;
    @BindView(R.id.tv_more_shell)
    TextView tv_more_shell;
    @BindView(R.id.iv_prize_shell)
    ImageView iv_prize_shell;
    @BindView(R.id.iv_more_shell)
    ImageView iv_more_shell;
    @BindView(R.id.tv_more_shell_desc)
    TextView tv_more_shell_desc;


    /**
     * The first model passed in; later models only copy multi_amount, reward and receiveTime into
     * it (see updateModel).
     */
    private GiftModel model;
    /**
     * Countdown tick in milliseconds; MaxStayTime divided by this gives three ticks before
     * dismissal.
     */
    private static final long COUNTDOWN_DUR = 1000;
    //显示时长
    private static final long MaxStayTime = 3000;
    //开关
    private boolean startCountdown;
    //当前时长
    private long currentTime = 0;
    //数字变化时长
    private static final long numberAnimTime = 300;
    //已经开始消失动画
    private boolean startDismiss;
    //播放离开动画
    private Runnable dismissRunnable = new Runnable() {
        // Ticks once per second after the first count ends. Example: ticks at 1, 2 and 3 seconds
        // bring currentTime to 1000, 2000 and 3000, and the third starts dismissal; an updateData
        // at 2.5 seconds sets it back to 0, so three more ticks are needed. Ticks keep running
        // while a new combo counts.
        @Override
        public void run() {
            if (getContext() == null) {
                return;
            }
            currentTime += COUNTDOWN_DUR;
            if (currentTime >= MaxStayTime) {
                //播放消失动画
                startDismiss = true;
                // The shell panel's screen position is written into the helper's start array
                // before the flight starts, and the next tick waits for the flight's show time.
                // Clearing hasShell makes that tick run startMissAnim.
                if (hasShell) {
                    ll_anim_shell.getLocationOnScreen(shellAnimHelper.getStartPoint());
                    updateShellAnim();
                    postDelayed(this, shellAnimHelper.getShowTime());
                    //只放一次
                    hasShell = false;
                } else {
                    startMissAnim();
                }
            } else {
                //继续排期
                postDelayed(this, COUNTDOWN_DUR);
            }
        }
    };
    //是否停留，包括连击
    private boolean isStaying;
    //view的大小
    private int measuredWidth;
    private int measuredHeight;
    /**
     * True when GiftComboUtil held a shell entry for this gift at the last setData or updateData.
     */
    private boolean hasShell;
    private ShellAnimHelper shellAnimHelper;

    public GiftSimpleComboAnimView(Context context) {
        super(context);
    }

    public GiftSimpleComboAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftSimpleComboAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_gift_simple_combo_item;
    }

    /**
     * Widens rootView to the screen width before measuring with unspecified specs, then stores the
     * measured size. The width is the slide-in start offset, and the height sets how far
     * startMissAnim lifts the row. The number view reports back here and counts in TYPE_SIMPLE
     * mode at 300 ms per step.
     */
    @Override
    protected void init() {
        super.init();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.leftMargin = ScreenUtil.dip2px(10);
        //先扩大，防止截留
        layoutParams.width = ScreenUtil.screenWidth;
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        tvNum.setChangeListener(this);
        tvNum.setDurTime(numberAnimTime);
        tvNum.setChangeType(GiftNumberView.NumberChangeCallback.TYPE_SIMPLE);
        shellAnimHelper = new ShellAnimHelper();
    }

    /**
     * Handles a further combo of a gift already shown: merges the counts, refreshes the shell
     * panel, restarts the stay and passes the new total to the number view. Before the slide-in
     * ends, isStaying is false, so the total is only stored, and the slide-in's end starts the
     * count from the merged model.
     */
    public void updateData(GiftModel model) {
        if (getContext() == null) {
            return;
        }
        updateModel(model);
        updateShell(model);
        //重置已经停留显示时长
        currentTime = 0;
        tvNum.updateNumber(model.multi_amount, isStaying);
    }

    private void updateShellAnim() {
        if (!hasShell) {
            return;
        }
        shellAnimHelper.showAnim(getContext());
    }

    /**
     * The first model is kept by reference. Later ones overwrite only three of its fields, so
     * sender, receiver, images and startCombo stay those of the first. Any non-null reward is
     * passed on to the prize view.
     */
    private void updateModel(GiftModel model) {
        if (this.model != null) {
            this.model.multi_amount = model.multi_amount;
            this.model.reward = model.reward;
            this.model.receiveTime = model.receiveTime;
        } else {
            this.model = model;
        }
        if (this.model.reward != null) {
            vPrize.addReward(this.model.reward);
        }
    }

    /**
     * Fills the row from a new model and starts the slide-in; a null model does nothing.
     */
    public void setData(GiftModel model) {
        if (model == null) {
            return;
        }
        updateModel(model);
        updateShell(model);
        GlideImageUtil.load(model.image, ivGift);
        GlideImageUtil.loadCircle(model.sendUserPic, ivHead);
        tvNick.setText(model.sendUserName);
        String str = String.format(getContext().getString(R.string.str_gift_combo_desc), model.receiveUserName);
        // Html.fromHtml with a flags argument exists from API 24; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDesc.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvDesc.setText(Html.fromHtml(str));
        }
        startAnim();
    }

    /**
     * hasShell only reflects whether an entry exists. The panel is shown only when total_shell is
     * non-empty, and only then is the count given to shellAnimHelper and the entry removed from
     * GiftComboUtil. The extra line needs both animMoreShell and animMoreShellDesc.
     */
    private void updateShell(GiftModel model) {
        ChatShellInfo chatShellInfo = GiftComboUtil.getInstance().getShell(GiftComboUtil.getShellKey(model));
        hasShell = chatShellInfo != null;
        if (hasShell) {
            if (TextUtils.isEmpty(chatShellInfo.total_shell)) {
                ll_anim_shell.setVisibility(GONE);
            } else {
                shellAnimHelper.setCount(chatShellInfo.total_shell);
                ll_anim_shell.setVisibility(VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tv_shell.setText(Html.fromHtml(chatShellInfo.animPrizeShell, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_shell.setText(Html.fromHtml(chatShellInfo.animPrizeShell));
                }
                if (TextUtils.isEmpty(chatShellInfo.animMoreShell) || TextUtils.isEmpty(chatShellInfo.animMoreShellDesc)) {
                    iv_more_shell.setVisibility(GONE);
                } else {
                    GlideImageUtil.loadHeightRatio(chatShellInfo.image_url, iv_more_shell, ScreenUtil.dip2px(10));
                    tv_more_shell.setText(chatShellInfo.animMoreShell);
                    tv_more_shell_desc.setText(chatShellInfo.animMoreShellDesc);
                    iv_more_shell.setVisibility(VISIBLE);
                }
                GiftComboUtil.getInstance().removeShell(GiftComboUtil.getShellKey(model));
            }
        } else {
            ll_anim_shell.setVisibility(GONE);
        }
    }

    /**
     * Becomes false once dismissal has begun, even while the row is still visible and fading.
     */
    public boolean isItemShown() {
        return isShown() && !startDismiss;
    }

    /**
     * Slides the row in over one second along translationX keyframes. With a measured width of
     * 1080 they are -1080, -540, 50, 0, 10, 0: a full width to the left, past the rest position
     * and back, then a small second bounce. The end of the slide starts the count.
     */
    public void startAnim() {
        ObjectAnimator slideIn = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", -measuredWidth, -measuredWidth >> 1, 50, 0, 10, 0)
        ).setDuration(1000);
        slideIn.setInterpolator(new LinearInterpolator());
        slideIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isStaying = true;
                vPrize.setReadying();
                tvNum.updateNumber(model.startCombo, model.multi_amount);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        slideIn.start();
    }

    /**
     * Lifts the row by a quarter of its measured height while fading it out over 300 ms. The
     * listener is added just after start, and its end callback still arrives later. At the end,
     * GiftComboUtil is told the combo ended, and every child of the parent is removed, not only
     * this row.
     */
    public void startMissAnim() {
        ObjectAnimator slideIn = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationY", 0, -measuredHeight >> 2),
                PropertyValuesHolder.ofFloat("alpha", 1, 0)
        ).setDuration(300);
        slideIn.start();
        slideIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                GiftComboUtil.getInstance().comboEnd(model);
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeAllViews();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Called by the number view each time a count passes its target. Only the first call starts
     * the countdown; later calls after updateData rely on the countdown already running and on
     * currentTime having been reset. Ignored once dismissal has begun.
     */
    @Override
    public void onNumChangeEnd() {
        if (getContext() == null) {
            return;
        }
        if (startDismiss) {
            return;
        }
        if (!startCountdown) {
            //开始计时
            startCountdown = true;
            postDelayed(dismissRunnable, COUNTDOWN_DUR);
        }
    }


    @Override
    public void onHiddenFinish() {

    }

}
