/*
 * Queues couples as four strings each (two names, two icon URLs) and plays them one at a time.
 * showAnim appends to userInfoList, and showLoveAnim takes the first four strings and plays the
 * love_anim frame drawable. Once its summed frame durations have passed, it slides in both side
 * panels and shows a colored congratulation line. A second later the names appear and addHeart
 * sends four heart images along random Bezier paths; 1400 ms after that, finishAndNext hides the
 * panels, drops the played four strings and calls showLoveAnim again. isStart keeps a second
 * couple from starting while one plays, and the heart paths use the size captured in onMeasure.
 */
package com.gallarex.heartapp.module.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.live.periscope.BezierEvaluator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoveHeadAnimView extends FrameLayout {
    private LinearLayout line_left, line_right;
    private RelativeLayout rela_info;
    private ImageView left_icon, right_icon;
    private TextView tv_leftname, tv_rightname;
    private ImageView img_show;
    private TextView tv_name;
    /**
     * Flat queue with four entries per couple in the order left name, right name, left icon, right
     * icon; indexes 0 to 3 always belong to the couple being shown, since strings are only added
     * and removed in groups of four.
     */
    List<String> userInfoList;
    /**
     * True from the start of a couple until finishAndNext, so a showAnim call made meanwhile only
     * queues its couple.
     */
    private boolean isStart = false;

    public LoveHeadAnimView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoveHeadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoveHeadAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_love_head, this);
        img_show = (ImageView) view.findViewById(R.id.img_show);
        left_icon = (ImageView) view.findViewById(R.id.left_icon);
        right_icon = (ImageView) view.findViewById(R.id.right_icon);
        rela_info = (RelativeLayout) view.findViewById(R.id.rela_info);
        line_left = (LinearLayout) view.findViewById(R.id.line_left);
        line_right = (LinearLayout) view.findViewById(R.id.line_right);
        tv_leftname = (TextView) view.findViewById(R.id.tv_leftname);
        tv_rightname = (TextView) view.findViewById(R.id.tv_rightname);
        image1 = (ImageView) view.findViewById(R.id.image1);
        image2 = (ImageView) view.findViewById(R.id.image2);
        image3 = (ImageView) view.findViewById(R.id.image3);
        image4 = (ImageView) view.findViewById(R.id.image4);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        userInfoList = new ArrayList<>();
        // The three interpolators are field initializers, which run before any constructor body,
        // so they already exist here; the heart animators later pick one of them with
        // random.nextInt(3).
        interpolators = new Interpolator[3];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = accelerateDecelerateInterpolator;

    }

    /**
     * A null or empty argument drops the whole couple, so the queue never holds a partial group of
     * four. When nothing is playing the couple starts at once; otherwise it waits until
     * finishAndNext reaches it.
     */
    public void showAnim(String leftName, String rightName, String leftIcon, String rightIcon) {
        if (TextUtils.isEmpty(leftName) || TextUtils.isEmpty(rightName) || TextUtils.isEmpty(leftIcon) || TextUtils.isEmpty(rightIcon)) {
            return;
        }
        userInfoList.add(leftName);
        userInfoList.add(rightName);
        userInfoList.add(leftIcon);
        userInfoList.add(rightIcon);
        showLoveAnim();
    }

    /**
     * Runs from the last timer set in leftAppearanceAnimation and hides every view that
     * showLoveAnim and the side animations made visible, so the next couple starts from the same
     * hidden state.
     */
    private void finishAndNext() {
        isStart = false;
        rela_info.setVisibility(GONE);
        line_left.setVisibility(GONE);
        line_right.setVisibility(GONE);
        tv_leftname.setVisibility(INVISIBLE);
        tv_rightname.setVisibility(INVISIBLE);
        tv_name.setVisibility(INVISIBLE);
        if (null != userInfoList && !userInfoList.isEmpty()) {
            // Removes the played couple from the head of the queue; Math.min keeps subList in
            // range if fewer than four strings remain.
            userInfoList.subList(0, Math.min(4, userInfoList.size())).clear();
        }
        showLoveAnim();
    }

    /**
     * Entry point both for a newly queued couple and for the chain from finishAndNext; the isStart
     * check turns a call made while playing into a no-op.
     */
    private void showLoveAnim() {
        if (null == userInfoList || userInfoList.isEmpty() || isStart) {
            return;
        }
        isStart = true;
        rela_info.setVisibility(VISIBLE);
        String leftName = userInfoList.get(0);
        String rightName = userInfoList.get(1);
        setUserInfo(leftName, rightName, userInfoList.get(2), userInfoList.get(3));

        String haoxi = "恭喜";
        String he = "和";
        String yuehui = "约会成功";
        String namecolor = "#BF3B7D";
        // Both names sit inside font tags with namecolor, so Html.fromHtml renders them in that
        // color between the plain greeting words.
        String text = haoxi + "<font color=\"" + namecolor + "\">" + leftName + "</font>" + he + "<font color=\"" + namecolor + "\">" + rightName + "</font>" + yuehui;
        tv_name.setText(Html.fromHtml(text));
        AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.love_anim);
        img_show.setImageDrawable(animationDrawable);
        animationDrawable.start();
        // Total frame time of love_anim, e.g. 12 frames of 80 ms give 960, so the panels start
        // once the frame sequence has run through once.
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        // The panels and the congratulation line wait for the frame animation.
        // leftAppearanceAnimation owns the timers that end this couple, so a full cycle lasts the
        // frame total plus 1000 plus 1400 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                leftAppearanceAnimation();
                rightAppearanceAnimation();
                tv_name.setVisibility(VISIBLE);
            }
        }, duration);
    }


    private void setUserInfo(String leftName, String rightName, String leftIcon, String rightIcon) {
        tv_leftname.setText(leftName);
        tv_rightname.setText(rightName);
        GlideImageUtil.loadCircle(leftIcon, left_icon);
        GlideImageUtil.loadCircle(rightIcon, right_icon);
    }

    /**
     * Left panel entrance: a 1000 ms set that scales and fades line_left from 0 to 1 with an
     * AnticipateOvershootInterpolator, plus the two timers that drive the rest of the cycle.
     */
    private void leftAppearanceAnimation() {
        line_left.setVisibility(VISIBLE);
        ObjectAnimator mObjectAnimatorOut1 = new ObjectAnimator();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(line_left, "translationX", 0f, -300f);
        ObjectAnimator mObjectAnimatorIn1 = new ObjectAnimator();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(line_left, "translationX", -300f, 0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(line_left, "scaleX", 0.0f, 1.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(line_left, "scaleY", 0.0f, 1.0f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(line_left, "alpha", 0.0f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AnticipateOvershootInterpolator());
        animSet.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5);
        animSet.setDuration(1000);
        animSet.start();
        // Matches the 1000 ms set duration, so names and hearts come only after both panels, which
        // run the same length, have finished.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_leftname.setVisibility(VISIBLE);
                tv_rightname.setVisibility(VISIBLE);
                addHeart();
                // Leaves 1400 ms for the hearts, whose longest animator lasts 1000 ms, before the
                // couple is cleared and the next one is looked for.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishAndNext();
                    }
                }, 1400);
            }
        }, 1000);
    }

    /**
     * Mirror of the left entrance for line_right, using +300 where the left side uses -300. It
     * sets no timers, because the left side ends the cycle.
     */
    private void rightAppearanceAnimation() {
        line_right.setVisibility(VISIBLE);
        ObjectAnimator mObjectAnimator1 = new ObjectAnimator();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(line_right, "translationX", 0f, 300f);
        ObjectAnimator mObjectAnimator3 = new ObjectAnimator();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(line_right, "translationX", 300f, 0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(line_right, "scaleX", 0.0f, 1.0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(line_right, "scaleY", 0.0f, 1.0f);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(line_right, "alpha", 0.0f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AnticipateOvershootInterpolator());
        animSet.play(animator1).with(animator2).with(animator3).with(animator4).with(animator5);
        animSet.setDuration(1000);
        animSet.start();
    }

    private ImageView image1, image2, image3, image4;
    /**
     * Divisors passed to getPointF: Y limits a control point to the upper half of the height,
     * while X allows the full height.
     */
    private final int X = 1, Y = 2;
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;
    private Random random = new Random();
    /**
     * mWidth and mHeight come from onMeasure; dHeight and dWidth are the heart drawable's
     * intrinsic size, set in addHeart before the paths are built.
     */
    private int dHeight, dWidth, mHeight, mWidth;
    private Context context;
    /**
     * Set by the first onMeasure; addHeart returns early before it because the paths need the
     * measured size.
     */
    private boolean isMeasure = false;

    /**
     * Stores the measured size on every pass, so the heart paths follow the latest layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        isMeasure = true;
    }

    /**
     * Builds one animator per heart image and starts them together: image1 and image2 rise from a
     * quarter of the width, image3 and image4 from the middle, each toward a random point on the
     * top edge.
     */
    public void addHeart() {
        if (!isMeasure) {
            return;
        }
        // 1.获取图片的高宽
        Drawable drawable = getResources().getDrawable(R.drawable.pl_red);
        dHeight = drawable.getIntrinsicHeight();
        dWidth = drawable.getIntrinsicWidth();
        image1.setImageDrawable(drawable);
        image2.setImageDrawable(drawable);
        image3.setImageDrawable(drawable);
        image4.setImageDrawable(drawable);
        ImageView[] imageViews = new ImageView[2];
        imageViews[0] = image1;
        imageViews[1] = image2;
        ImageView[] imageViews1 = new ImageView[2];
        imageViews1[0] = image3;
        imageViews1[1] = image4;
        // Each heart gets its own random interpolator, rotation and control points, so the four
        // paths differ from run to run.
        for (int i = 0; i < 2; i++) {
            Animator animator = getAnimator(imageViews[i]);
            Animator animator1 = getAnimator2(imageViews1[i]);
            animator.addListener(new AnimEndListener(imageViews[i]));
            animator1.addListener(new AnimEndListener(imageViews1[i]));
            animator.start();
            animator1.start();
        }

    }

    /**
     * 获取动画
     */
    private Animator getAnimator(View target) {
        // Plays the 500 ms entrance together with the 1000 ms path, so the whole set lasts 1000
        // ms; the randomly chosen interpolator is set on the outer set.
        AnimatorSet animatorSet1 = getEnterAnimator(target);
        ValueAnimator valueAnimator = getBezierValueAnimator(target);
        AnimatorSet finalAnimSet = new AnimatorSet();
        finalAnimSet.playTogether(animatorSet1, valueAnimator);
        finalAnimSet.setInterpolator(interpolators[random.nextInt(3)]);
        finalAnimSet.setTarget(target);
        return finalAnimSet;
    }

    /**
     * Same as getAnimator, except that the path starts from the horizontal middle.
     */
    private Animator getAnimator2(View target) {
        AnimatorSet animatorSet1 = getEnterAnimator(target);
        ValueAnimator valueAnimator = getBezierValueAnimator2(target);
        AnimatorSet finalAnimSet = new AnimatorSet();
        finalAnimSet.playTogether(animatorSet1, valueAnimator);
        finalAnimSet.setInterpolator(interpolators[random.nextInt(3)]);
        finalAnimSet.setTarget(target);
        return finalAnimSet;
    }

    /**
     * 出场动画 透明度 缩放
     */
    private AnimatorSet getEnterAnimator(final View target) {
        // Grows the heart from 20 percent to full size and opacity while turning it.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        // nextInt() can be negative and Java's % keeps the sign, so the final angle lies between
        // -29 and 29 degrees.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(target, View.ROTATION, 0, new Random().nextInt() % 30);
        AnimatorSet appearAnimtorSet = new AnimatorSet();
        appearAnimtorSet.setDuration(500);
        appearAnimtorSet.setInterpolator(new DecelerateInterpolator());
        appearAnimtorSet.playTogether(alphaAnim, rotateAnim, scaleXAnim, scaleYAnim);
        appearAnimtorSet.setTarget(target);
        return appearAnimtorSet;
    }

    /**
     * 获取贝塞尔曲线的动画
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        // Two random control points go to BezierEvaluator, the first with y only in the upper half
        // of the view.
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(Y), getPointF(X));
        // Starts one heart height above the bottom at a quarter of the width, e.g. 270 for 1080
        // px, and ends at y 0 with x from 0 to getWidth() minus 1; nextInt throws if getWidth() is
        // 0.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, new PointF(mWidth / 4, mHeight - dHeight), new PointF(random.nextInt(getWidth()), 0));
        valueAnimator.addUpdateListener(new BezierListenr(target));
        valueAnimator.setTarget(target);
        valueAnimator.setDuration(1000);
        return valueAnimator;
    }

    /**
     * 获取贝塞尔曲线的动画
     */
    private ValueAnimator getBezierValueAnimator2(View target) {
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(Y), getPointF(X));
        // Start x is half the width, e.g. 540 for 1080 px, so these hearts rise from the middle.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, new PointF(mWidth / 2, mHeight - dHeight), new PointF(random.nextInt(getWidth()), 0));

        valueAnimator.addUpdateListener(new BezierListenr(target));
        valueAnimator.setTarget(target);
        valueAnimator.setDuration(1000);
        return valueAnimator;
    }

    /**
     * Makes a random point inside the view, with the y range divided by i.
     */
    private PointF getPointF(int i) {
        PointF pointF = new PointF();
        // nextInt needs a positive bound, so this requires mWidth above 100; e.g. 1080 gives x
        // from 0 to 979.
        pointF.x = random.nextInt(mWidth - 100);//减去100 防止出现 x轴越界
        // Integer division: with mHeight 1100 and i 2, nextInt(1000) gives 0 to 999, so y ends up
        // 0 to 499.
        pointF.y = random.nextInt((mHeight - 100)) / i;//参考Y轴 为总高度的1/i
        return pointF;
    }

    /**
     * Moves its view along the path on every animation frame and fades it out as the path
     * advances.
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让爱心随着曲线走啦
            PointF pointF = (PointF) animation.getAnimatedValue();
            // setX and setY place the view's left and top edge, so the path point is the heart's
            // corner, not its center; alpha then falls with the animated fraction, e.g. 0.25 at a
            // fraction of 0.75.
            target.setX(pointF.x);
            target.setY(pointF.y);

            // 这里顺便做一个alpha动画
            target.setAlpha(1 - animation.getAnimatedFraction());

        }
    }

    /**
     * Calls removeView on its heart when that heart's whole animator set ends.
     */
    private class AnimEndListener extends AnimatorListenerAdapter {
        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(target);
        }
    }
}
