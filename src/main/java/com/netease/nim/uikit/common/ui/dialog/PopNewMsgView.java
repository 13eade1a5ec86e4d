/*
 * Shows recent new messages in a floating, draggable panel with an auto-scrolling list. When the
 * adapter reports items, the panel is placed just beyond the right edge and slides in. When it
 * reports none, the panel slides out toward the edge it last rested on, then hides and clears the
 * adapter. Only direct layout calls position the panel: these animations and the moves in
 * DragLinearLayout, which reads and writes the public fields here. isShowIng and leftOrRight carry
 * state between showing, dragging and hiding.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenrilin.baselibs.utils.ViewUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.adapter.NewMessageAdapter;

public class PopNewMsgView extends RelativeLayout {
    public DragLinearLayout contentView;
    private Context mContext;
    private boolean isInit = true;
    /**
     * Bounds in pixels shared with DragLinearLayout: a 12 dp side margin, a top bound at the
     * status bar height, a 49 dp band kept free at the bottom, and the window size.
     */
    public int left_margin, viewTop, viewBottom, windowWidth, windowHeight;

    /**
     * Down point of the current drag, in panel coordinates, written by DragLinearLayout.
     */
    public int lastX, lastY;
    /**
     * True while the panel rests at the right edge and false at the left; it picks the hide
     * direction.
     */
    public boolean leftOrRight = true;
    /**
     * Gap in pixels between the window bottom and the panel bottom when the panel slides in.
     */
    private int start_height;
    /**
     * Set as soon as a show is scheduled and cleared when a hide starts, so repeated reports of
     * items do not queue a second show.
     */
    private boolean isShowIng = false;

    /**
     * Showing is allowed only while this is true; hiding is not gated by it.
     */
    public boolean inMain = true;


    private AutoRecyclerView msg_new_rv;
    private NewMessageAdapter adapter;


    public interface CallBack {
        void afterDataInit(int length);
    }


    public PopNewMsgView(Context context) {
        this(context, null);
    }

    public PopNewMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PopNewMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        windowWidth = ViewUtils.getWindowWidth(getContext());
        windowHeight = ViewUtils.getWindowHeight(getContext());
        viewTop = ViewUtils.getStatusHeight(mContext);
        left_margin = ViewUtils.dp2px(mContext, 12);
        viewBottom = ViewUtils.dp2px(mContext, 49);
        // init must run before initData, because initData finds the list inside the inflated
        // panel.
        init();
        initData();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setStart_height(int px) {
        // Takes dp and stores pixels, replacing the 100 dp default set in init.
        start_height = ViewUtils.dp2px(getContext(), px);
    }

    public void init() {
        // Inflated without attaching so it can be added explicitly. It stays GONE until a show
        // starts, and init hands it this view so drags can use the shared fields.
        contentView = (DragLinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_new_msg, this, false);
        contentView.setVisibility(GONE);
        addView(contentView);
        contentView.init(this);
        start_height = ViewUtils.dp2px(getContext(), 100);
    }


    // lay out only once so later layouts don't reset the dragged/animated position
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isInit) {
            super.onLayout(changed, l, t, r, b);
            isInit = false;
        }
    }


    public void animatorReturn(final boolean isLeft, int distance) {
        // Counts down from distance to 0 at two milliseconds per pixel, so 150 px takes 300 ms.
        // The left edge ends on left_margin, or the right edge on windowWidth minus left_margin,
        // and the measured width is kept.
        ValueAnimator animator = ValueAnimator.ofInt(distance, 0);
        animator.setDuration(distance * 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (isLeft) {
                    contentView.layout(left_margin + value, contentView.getTop(), left_margin + value + contentView.getMeasuredWidth(), contentView.getBottom());
                } else {
                    contentView.layout(windowWidth - left_margin - value - contentView.getMeasuredWidth(), contentView.getTop(), windowWidth - left_margin - value, contentView.getBottom());
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Records the final bounds on the panel.
                contentView.setPosition();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void initData() {
        msg_new_rv = findViewById(R.id.msg_new_rv);
        msg_new_rv.setLayoutManager(new LinearLayoutManager(getContext()){

        });
        adapter = new NewMessageAdapter();
        msg_new_rv.setAdapter(adapter);
        // The adapter reports the filtered item count; a positive count shows the panel and zero
        // hides it.
        adapter.filterData(new CallBack() {
            @Override
            public void afterDataInit(int length) {
                animatorShowOrHidden(length);
            }
        });
        msg_new_rv.start();
    }

    public void resetData() {
        // Returns until initData has created the adapter.
        if (adapter == null) {
            return;
        }
        // Stopping and then starting restarts the two-second scroll delay after the data changes.
        msg_new_rv.stop();
        adapter.filterData(new CallBack() {
            @Override
            public void afterDataInit(int length) {
                animatorShowOrHidden(length);
            }
        });
        msg_new_rv.start();
    }

    public void addNewMessage(final RecentInfo msg) {
        msg_new_rv.stop();
        // Replaces the list with the one message and scrolls to the top. A show is requested only
        // if the adapter kept the message.
        adapter.clearAll();
        msg_new_rv.smoothScrollToPosition(0);
        adapter.addNewData(msg);
        if (adapter.getItemCount() > 0) {
            animatorShowOrHidden(1);
        }
        msg_new_rv.start();
    }


    // 从右边弹出消息框
    public void showFromRight() {
        int additional_length = ViewUtils.dp2px(getContext(), 130);
        // Slides left by 12 dp plus 130 dp from the off-screen start set by the handler, so the
        // left edge ends at windowWidth minus that distance. At a density of 3 that is 426 px over
        // 852 ms. Vertically the panel sits start_height above the window bottom.
        int distance = left_margin + additional_length;
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        contentView.setVisibility(VISIBLE);
        animator.setDuration(distance * 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                contentView.layout(windowWidth - value, windowHeight - start_height - contentView.getMeasuredHeight(), windowWidth + contentView.getMeasuredWidth() - value, windowHeight - start_height);
            }
        });
        animator.start();
    }


    // 隐藏消息框
    public void hiddenToRight() {
        // Starts with the left edge at windowWidth minus distance, where showFromRight left it,
        // and moves right by the same distance. At the end the panel is hidden and the adapter
        // cleared.
        int distance = ViewUtils.dp2px(getContext(), 130) + left_margin;
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(distance * 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                contentView.layout(windowWidth - distance + value, contentView.getTop(), windowWidth - left_margin + value, contentView.getBottom());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                contentView.setVisibility(GONE);
                adapter.clearAll();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    // 隐藏消息框
    public void hiddenToLeft() {
        // Starts at left_margin and moves left by the width plus the margin, so the right edge
        // ends at 0 and the panel is fully off screen.
        int distance = contentView.getMeasuredWidth() + left_margin;
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(distance * 2);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                contentView.layout(left_margin - value, contentView.getTop(), left_margin + contentView.getMeasuredWidth() - value, contentView.getBottom());
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                contentView.setVisibility(GONE);
                adapter.clearAll();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void animatorShowOrHidden(int len) {
        if (len > 0) {
            if (!isShowIng && inMain) {
                // Shows the panel after 200 ms through the handler. leftOrRight is set to true
                // because the panel always enters from the right.
                handler.sendEmptyMessageDelayed(1, 200);
                isShowIng = true;
                leftOrRight = true;
            }
        } else {
            if (isShowIng) {
                // Hides toward the edge recorded by the last snap or show.
                if (leftOrRight) {
                    hiddenToRight();
                } else {
                    hiddenToLeft();
                }

                isShowIng = false;
            }
        }
    }


    /**
     * Created with the looper of the thread that builds the view. Message 1 parks the panel just
     * past the right edge at its target height, then slides it in.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    contentView.layout(windowWidth, windowHeight - start_height - contentView.getMeasuredHeight(), windowWidth + contentView.getMeasuredWidth(), windowHeight - start_height);
                    showFromRight();
                    break;
            }
        }
    };


}
