/*
 * Builds and runs property and frame animations for views: flips, scales, slides, fades, a
 * room-entry sequence, scrolling text, and a dice roll that shows rolling frames before settling
 * on a face. Many helpers only configure an ObjectAnimator or AnimatorSet and return it unstarted,
 * while flipAnimator, both startAnimation overloads, startCommonAnim, startAnimationDrawable and
 * both startDiceAnim overloads start at once. The slide and dice helpers read screen size from
 * ScreenUtil. Callers follow progress through the GiftAnimListener and DiceAnimFinishListener
 * interfaces declared at the end.
 */
package com.zenrilin.baselibs.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenrilin.baselibs.R;

public class AnimUtil {
    /**
     * Two-phase flip: views1 turns about the X axis from 0 to 90 degrees, edge-on to the viewer,
     * and when that ends it is hidden and views2 turns from -90 to 0, so the second view seems to
     * continue the same turn. Each phase lasts time ms, so the whole flip takes 2 * time. views1's
     * context must be an Activity because the first phase is started through runOnUiThread; any
     * other context makes the cast throw ClassCastException.
     */
    public static void flipAnimator(final View views1, final View views2, final long time) {

        final ObjectAnimator animatorA = ObjectAnimator.ofFloat(views1
                , "rotationX", 0.0F, 90F);
        final ObjectAnimator animatorB = ObjectAnimator.ofFloat(views2, "rotationX", -90F, 0F);
        // A tension of 2.0 makes views2 swing past 0 degrees and settle back, giving the flip a
        // bounce at the end.
        animatorB.setInterpolator(new OvershootInterpolator(2.0f));

        animatorA.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                views1.setVisibility(View.GONE);
                animatorB.setDuration(time).start();
                views2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ((Activity) views1.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatorA.setDuration(time).start();
            }
        });
    }

    /**
     * 缩放
     * @param view
     * @return
     */
    public static ObjectAnimator scaleAnimator(View view, int duration, float alphaStart, float alphaEnd, float... scale){
        // The same scale keyframes drive both axes so the view scales uniformly; for example scale
        // 0.5f, 1f grows it from half to full size while alpha moves from alphaStart to alphaEnd.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", scale);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", scale);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha" , alphaStart, alphaEnd);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder, alphaHolder);
        return animator.setDuration(duration);
    }

    /**
     * 飞
     * @param view       礼物的副本
     * @param duration   持续时间
     */
    public static ObjectAnimator createFlyFromLtoR(View view, float start, float end, int duration, TimeInterpolator interpolator) {
        // start and end are offsets from the view's laid-out position, not screen coordinates.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", start, end);//"translationX"为水平移动
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 开启帧动画
     * @return
     */
    public static AnimationDrawable startAnimationDrawable(ImageView imageView){
        // The cast requires the ImageView's drawable to be an AnimationDrawable, so any other
        // drawable type throws ClassCastException; with no drawable, null is returned and
        // visibility is left unchanged.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if(animationDrawable != null){
            imageView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
        return animationDrawable;
    }

    public static void setAnimationDrawable(ImageView img, AnimationDrawable animationDrawable){
        img.setImageDrawable(animationDrawable);
    }

    /**
     * 礼物数+1动画
     * @param num
     */
    public static ObjectAnimator scaleGiftNum(View num){
        // Over 250 ms the number pops from 1.5x down to 0.8x and back to 1x while fading out and
        // back in, so it flashes once per increment; the accelerate interpolator makes the later
        // keyframes run faster than the first.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                num,
                PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.8f, 1f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f)
        ).setDuration(250);
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }


    /**
     * 操作x/y轴
     * @param view
     * @param XorY
     * @param start
     * @param end
     * @param duration
     * @param interpolator
     * @return
     */
    public static ObjectAnimator animXorY(View view, String XorY, float start, float end, int duration, TimeInterpolator interpolator){
        // XorY is passed straight through as the property name, such as "translationX" or
        // "translationY", so this one helper serves both axes.
        ObjectAnimator animatorXorY = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(XorY, start, end));
        animatorXorY.setInterpolator(interpolator);
        animatorXorY.setDuration(duration);
        return animatorXorY;
    }

    /**
     * 从上向下移动
     * @param view
     * @param startY
     * @param endY
     * @param duration
     * @param startTime
     * @return
     */
    public static ObjectAnimator createFadeDown(View view, float startY, float endY,int duration, int startTime) {
        //动画作用的对象；动画的属性；初始化变化起始值；结束时变化的数值
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationY", startY, endY),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1f)
        );
        // The delay in ms counts from the call to start(), so several fade-downs started together
        // still appear staggered.
        animator.setStartDelay(startTime);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 简单动画
     * @param animator1
     * @param animator2
     */
    public static AnimatorSet startAnimation(ObjectAnimator animator1, ObjectAnimator animator2){
        AnimatorSet animatorSet = new AnimatorSet();
        // animator2 begins only when animator1 ends; the set is returned already running so
        // callers can cancel it or add listeners.
        animatorSet.play(animator1).before(animator2);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 复杂动画
     * @param assy
     */
    public static AnimatorSet startAnimation(ObjectAnimator assy, ObjectAnimator whtee,
                                             ObjectAnimator black, ObjectAnimator giveWord, ObjectAnimator toLabel){
        AnimatorSet animatorSet = new AnimatorSet();
        // The five animators run strictly one after another in the order assy, whtee, black,
        // giveWord, toLabel, each starting when the previous one ends.
        animatorSet.play(assy).before(whtee);
        animatorSet.play(black).after(whtee);
        animatorSet.play(giveWord).after(black);
        animatorSet.play(toLabel).after(giveWord);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 普通进入/退场动画
     * @param leftAnimView
     * @param giftAnimListener
     * @param index
     */
    public static void startCommonAnim(View rootView, View leftAnimView, final GiftAnimListener giftAnimListener, final int index){
        // Over 3000 ms the view pulses 0.9 -> 1.0 -> 0.9 -> 1.0 on both axes, each leg taking
        // about 1000 ms. Both views are made visible when it starts, but only rootView is hidden
        // when it ends. Cancelling an Animator also calls onAnimationEnd, so onAnimFinish fires on
        // cancel as well, and the index passed through lets one listener tell several such
        // animations apart.
        ObjectAnimator commonAnim = ObjectAnimator.ofPropertyValuesHolder(leftAnimView,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1.0f, 0.9f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1.0f, 0.9f, 1.0f)
        ).setDuration(3000);
        commonAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.setVisibility(View.VISIBLE);
                leftAnimView.setVisibility(View.VISIBLE);
                if(giftAnimListener != null){
                    giftAnimListener.onAnimStart(index);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setVisibility(View.GONE);
                if(giftAnimListener != null){
                    giftAnimListener.onAnimFinish(index);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        commonAnim.start();
    }

    /**
     * 进入房间动画
     * @param screenWidth
     * @param joinRoomView
     * @return
     */
    public static AnimatorSet joinRoomAnim(int screenWidth, View joinRoomView) {
        // Three back-to-back translationX phases: slide in from -screenWidth to 0 over 500 ms,
        // drift 20 px right over 2000 ms, then slide out to ScreenUtil.screenWidth + screenWidth
        // over 500 ms, 3000 ms in all. For example, with both widths 1080 the view travels -1080
        // -> 0 -> 20 -> 2160. The set is returned unstarted.
        ObjectAnimator joinIn = animXorY(joinRoomView, "translationX", -screenWidth, 0, 500, new AccelerateInterpolator());
        ObjectAnimator joinStay = animXorY(joinRoomView, "translationX", 0, 20, 2000, new DecelerateInterpolator());
        ObjectAnimator joinOut = animXorY(joinRoomView, "translationX", 20, ScreenUtil.screenWidth + screenWidth, 500, new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(joinIn).before(joinStay);
        animatorSet.play(joinOut).after(joinStay);
        return animatorSet;
    }

    /**
     * 弹幕
     * @param tvContent
     * @return
     */
    public static ObjectAnimator barrageAnim(View tvContent, int xPosition, int duration){
        // Scrolls at constant speed from a translation of ScreenUtil.screenWidth to -xPosition;
        // for a view laid out at left 0, an xPosition equal to its width carries it fully past the
        // left edge.
        return animXorY(tvContent, "translationX", ScreenUtil.screenWidth , -xPosition, duration ,new LinearInterpolator());
    }
    
    /**
     * 走马灯
     * @param rootView
     * @param duration
     * @return
     */
    public static ObjectAnimator marqueeAnim(View rootView, float start, float end, int duration){
        // Same linear translationX sweep as barrageAnim, but the caller chooses both ends.
        return animXorY(rootView, "translationX", start , end,
                duration,new LinearInterpolator());
    }

    /**
     * 获取骰子所代表的点数
     * @param spots
     */
    public static int getDiceResult(int spots){
        // Maps a face value to its drawable id by index spots - 1, e.g. 3 gives ic_dice_3.
        final int img[] = new int[]{
                R.drawable.ic_dice_1,
                R.drawable.ic_dice_2,
                R.drawable.ic_dice_3,
                R.drawable.ic_dice_4,
                R.drawable.ic_dice_5,
                R.drawable.ic_dice_6,
        };
        int result = 0;
        // Values outside 1..6 return 0, which Android never uses as a resource id, and this check
        // also keeps the array index in range.
        if(spots > 6 || spots <= 0){
            return result;
        }
        result = img[spots - 1];
        return  result;
    }

    /**
     * 骰子动画
     * @param diceImg
     * @param spots
     */
    public static void startDiceAnim(final ImageView diceImg, int type, final int spots, final DiceAnimFinishListener finishListener){
        // Shows the rolling frame animation in diceImg for 3000 ms, then swaps in the face image
        // for spots and calls onDiceResult; it returns silently on a null view or context, or on
        // spots outside 1..6.
        if (diceImg == null || diceImg.getContext() == null){
            return;
        }
        if (spots < 1 || spots > 6) {
            return;
        }
        final Context context = diceImg.getContext();
        final int img[] = new int[]{
                R.drawable.ic_dice_1,
                R.drawable.ic_dice_2,
                R.drawable.ic_dice_3,
                R.drawable.ic_dice_4,
                R.drawable.ic_dice_5,
                R.drawable.ic_dice_6,
        };
        // The cast requires anim_rolling to be an animation-list drawable.
        final AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_rolling);
        final int result = img[spots - 1];
        diceImg.setImageDrawable(animationDrawable);
        animationDrawable.start();
        // The face image replaces the rolling frames after a fixed 3000 ms, however far the frame
        // animation has got.
        diceImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                diceImg.setImageResource(result);
                if (finishListener != null){
                    finishListener.onDiceResult();
                }
            }
        }, 3000);

    }
    /**
     * 骰子动画
     * @param spots
     */
    public static void startDiceAnim(final FrameLayout diceViewGroup, final int diceSize, final int spots, final boolean isAnchor, final DiceAnimFinishListener finishListener){
        // Creates a fresh centred diceSize square ImageView in diceViewGroup, rolls it for 3000
        // ms, shows the face and calls onDiceResult. After a further 3000 ms a non-anchor roll
        // removes the dice (finish at about 6 s); an anchor roll instead shrinks it and moves it
        // toward the top-left over 500 ms, then removes it 3000 ms later (finish at about 9.5 s).
        if (diceViewGroup == null || diceViewGroup.getContext() == null){
            return;
        }
        if (spots < 1 || spots > 6) {
            return;
        }
        final Context context = diceViewGroup.getContext();
        final ImageView diceView = new ImageView(context);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(diceSize, diceSize);
        params.gravity = Gravity.CENTER;
        diceView.setLayoutParams(params);
        // Clearing the group first lets a new roll replace an earlier one; the earlier roll's
        // later steps then fail their parent check and stop without clearing the group or calling
        // onDiceAnimFinish.
        diceViewGroup.removeAllViews();
        diceViewGroup.addView(diceView);
        final int img[] = new int[]{
                R.drawable.ic_dice_1,
                R.drawable.ic_dice_2,
                R.drawable.ic_dice_3,
                R.drawable.ic_dice_4,
                R.drawable.ic_dice_5,
                R.drawable.ic_dice_6,
        };
        final AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_rolling);
        final int result = img[spots - 1];
        diceView.setImageDrawable(animationDrawable);
        Log.e("showDiceAnim","showDiceAnim anim start");
        animationDrawable.start();
        diceView.postDelayed(new Runnable() {
            @Override
            public void run() {
                diceView.setImageResource(result);
                if (finishListener != null){
                    finishListener.onDiceResult();
                }
                if (isAnchor){
                    diceViewGroup.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            anchorAnimEnd();
                        }
                    }, 3000);
                } else {
                    animEnd();
                }
            }

            private void animEnd() {
                diceViewGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a newer roll or any other removeAllViews call has detached this view,
                        // this stale step must not clear the group's new content or report a
                        // finish.
                        if (diceView.getParent() != diceViewGroup) {
                            return;
                        }
                        diceViewGroup.removeAllViews();
                        if (finishListener != null){
                            finishListener.onDiceAnimFinish();
                        }
                    }
                }, 3000);
            }

            private void anchorAnimEnd() {
                // Offsets are measured from the centred start: up by half the screen height less
                // one dice size, left by half the screen width less a third of a dice size. For
                // example, a 1080x1920 screen with diceSize 150 gives translationY -960 + 150 =
                // -810 and translationX -540 + 50 = -490; diceSize / 3 is integer division.
                int translationY = -ScreenUtil.screenHeight / 2 + diceSize;
                float translationX = -ScreenUtil.screenWidth * 0.5f + diceSize / 3;
                PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f);
                PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f);
                PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat("translationX", 0, translationX);
                PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat("translationY", 0, translationY);
                ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(diceView, scaleXHolder, scaleYHolder, translationXHolder, translationYHolder).setDuration(500);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        diceViewGroup.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike animEnd, this step calls onDiceAnimFinish before clearing
                                // the group, so the listener runs while the dice is still
                                // attached.
                                if (diceView.getParent() != diceViewGroup) {
                                    return;
                                }
                                if (finishListener != null){
                                    finishListener.onDiceAnimFinish();
                                }
                                diceViewGroup.removeAllViews();
                            }
                        }, 3000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim.start();
            }
        }, 3000);

    }

    /**
     * onDiceResult fires when the face appears, 3000 ms into a roll; onDiceAnimFinish is called
     * only by the FrameLayout overload, when its dice view is removed and no newer roll has
     * replaced it.
     */
    public interface DiceAnimFinishListener{
        void onDiceResult();
        void onDiceAnimFinish();
    }

    /**
     * Receives the caller's index when startCommonAnim starts and ends, so one listener can follow
     * several animations.
     */
    public interface GiftAnimListener{
        void onAnimStart(int index);
        void onAnimFinish(int index);
    }
}
