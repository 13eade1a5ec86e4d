/*
 * Shows a running count through the child tvNum, bumping it by one on each startAnimator call. The
 * count grows while calls keep arriving. tvNum's callbacks tie the flow together: when a number
 * change ends, the view asks tvNum to hide it, and when hiding finishes the count drops back to
 * zero.
 */
package com.gallarex.heartapp.ui.animor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.publicmodule.anim.gift.GiftNumberCopyView;

public class NumFlowerView extends BaseFrameView {

    /**
     * Value handed to tvNum; raised only in startAnimator and reset to zero by onHiddenFinish or
     * reCount.
     */
    private int flower_num = 0;
    GiftNumberCopyView tvNum;

    public NumFlowerView(Context context) {
        super(context);
    }

    public NumFlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumFlowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Every later method dereferences tvNum, so the tv_num view must be found here.
        tvNum = findViewById(R.id.tv_num);
        // Sizes of 9 by 12 dp are converted to pixels for the device density before being passed
        // to tvNum.
        LinearLayout.LayoutParams greLp = new LinearLayout.LayoutParams(ViewUtils.dp2px(getContext(), 9) ,ViewUtils.dp2px(getContext(), 12));
        tvNum.setmLayoutParams(greLp);
        tvNum.setDurTime(300L);
        tvNum.setChangeType(1);
        tvNum.setChangeListener(new GiftNumberCopyView.NumberChangeCallback() {
            @Override
            public void onNumChangeEnd() {
                tvNum.hiddenThis(NumFlowerView.this);
            }

            @Override
            public void onHiddenFinish() {
                // Resetting only after the hide finishes means the next burst starts again from 1.
                flower_num = 0;
            }
        });
    }

    public int getFlower_num() {
        return flower_num;
    }

    public void startAnimator() {
        flower_num++;
        // Called before the update, so that a hide begun by an earlier onNumChangeEnd is stopped
        // while a new number is shown.
        tvNum.stopHidden(this);
        // Three quick calls pass 1, 2 and then 3.
        tvNum.updateNumber(flower_num, flower_num);
    }

    public void reCount(){
        // Clears the count without touching what tvNum currently shows.
        flower_num = 0;
    }

    @Override
    protected int getViewId() {
        return R.layout.item_num_flower;
    }
}
