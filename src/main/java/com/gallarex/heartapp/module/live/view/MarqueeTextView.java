/*
 * Shows a LiveWarnMsg as one line of text that AnimUtil.marqueeAnim moves across the view in 5000
 * ms passes, repeated one after another, on a rounded background in the message's colors. A
 * Handler on this view counts a 60 second budget down in one-second CONTINUE messages, then sends
 * AUTO_END, which stops the animation and hides the view. A message that arrives during a pass is
 * only stored and sets reset; when that pass ends, the animation is rebuilt with the newest
 * message and the countdown restarts.
 */
package com.gallarex.heartapp.module.live.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.AnimUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;

public class MarqueeTextView extends RelativeLayout implements Handler.Callback {
    private static final int AUTO_END = 1;
    private static final int CONTINUE = 2;
    /**
     * Display budget in milliseconds (60000); each freshly built pass restarts it, and
     * handleMessage takes 1000 off per second.
     */
    private static final int TOTAL_TIME = 1000 * 60;
    private int currentTime = 0;
    private int leftMargin;
    private int rightMargin;

    private TextView textView;
    private ObjectAnimator newAnim;
    private LiveWarnMsg warnMsg;
    /**
     * True when a message arrived while a pass was running; onAnimationEnd then rebuilds instead
     * of repeating.
     */
    private boolean reset;
    private Handler handler;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * CONTINUE reposts itself every second until currentTime reaches 0, then posts AUTO_END a
     * second later; starting from 60000, the 60th CONTINUE reaches 0 at about 59 s, so AUTO_END
     * arrives about 60 s after the start.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CONTINUE:
                currentTime -= 1000;
                handler.sendEmptyMessageDelayed(currentTime <= 0 ? AUTO_END : CONTINUE, 1000);
                break;
            case AUTO_END:
                currentTime = 0;
                reset = false;
                // Listeners are removed before cancel because cancel also calls onAnimationEnd,
                // whose listener would otherwise restart or rebuild the animation.
                if (newAnim != null) {
                    newAnim.removeAllListeners();
                    newAnim.cancel();
                    newAnim = null;
                }
                setVisibility(GONE);
                break;
        }
        return true;
    }

    /**
     * The first call creates the Handler and copies the margins. The cast needs layout params of
     * type MarginLayoutParams, so params of that kind must already be set.
     */
    public void addMarquee(LiveWarnMsg warnMsg) {
        if (handler == null) {
            handler = new Handler(this);
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            leftMargin = params.leftMargin;
            rightMargin = params.rightMargin;
        }
        // The TextView is created once and reused for every later message.
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setTextSize(14);
            textView.setMaxLines(1);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_VERTICAL);
            removeAllViews();
            addView(textView, params);
        }
        this.warnMsg = warnMsg;
        // If a pass is running, the new message only replaces warnMsg; setNewAnim below then does
        // nothing because newAnim is not null, and the change shows when the pass ends.
        reset = newAnim != null && newAnim.isStarted();
        if (!reset) {
            textView.setTextColor(Color.parseColor(warnMsg.color));
        }
        setNewAnim();
    }

    /**
     * Builds and starts a pass only when none exists, which happens on the first message, after
     * AUTO_END and after a reset.
     */
    private void setNewAnim() {
        if (newAnim == null && warnMsg != null) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            int bgColor = Color.parseColor(warnMsg.bgcolor);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(bgColor);
            bg.setCornerRadius(50);
            setBackgroundDrawable(bg);
            // opacity counts as transparency: 0.3 gives alpha 0.7, and values outside 0 to 1 give
            // full opacity.
            if (warnMsg.opacity >= 0 && warnMsg.opacity <= 1) {
                setAlpha(1 - warnMsg.opacity);
            } else {
                setAlpha(1);
            }

            textView.setText(warnMsg.msg);
            textView.setTextColor(Color.parseColor(warnMsg.color));
            // Measuring with UNSPECIFIED gives the text's full one-line width before layout, which
            // sets how far left the pass must end.
            int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            textView.measure(width, height);
            measure(width, height);
            int textViewWidth = textView.getMeasuredWidth();
            // The positions passed run from ScreenUtil.screenWidth minus the right margin to the
            // left margin minus the text width, e.g. from 1080 - 30 to 30 - 400 = -370 for 400 px
            // of text.
            newAnim = AnimUtil.marqueeAnim(textView, ScreenUtil.screenWidth - rightMargin, leftMargin - textViewWidth, 5000);
            newAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // With a reset, the pass is dropped and rebuilt from the stored message;
                    // without one, the same animator starts again, so the text loops until
                    // AUTO_END.
                    if (reset) {
                        reset = false;
                        newAnim.cancel();
                        newAnim = null;
                        setNewAnim();
                    } else {
                        animator.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            setVisibility(VISIBLE);
            // Each new pass restarts the 60 s budget, and removing queued CONTINUE messages keeps
            // a single countdown chain.
            currentTime = TOTAL_TIME;
            handler.removeMessages(CONTINUE);
            handler.sendEmptyMessage(CONTINUE);
            newAnim.start();
        }
    }

}
