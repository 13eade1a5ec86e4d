/*
 * Holds one slot's current combo animation view and the GiftModel behind it. addAnimView fills the
 * slot, updateData passes a raised amount to a simple combo view and clear empties it.
 * isItemShown, isBreak and getModel let GiftComboLayout decide whether to merge or queue.
 */
package com.gallarex.publicmodule.anim.gift;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalretec.modellib.data.model.gift.GiftModel;

public class GiftComboPathView extends RelativeLayout {

    private GiftModel model;

    public GiftComboPathView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // A generated id lets GiftComboLayout place the next slot BELOW this one.
        setId(generateViewId());
    }

    public boolean isItemShown() {
        // a simple combo view reports its own state; any other child counts as shown
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            return childView instanceof GiftSimpleComboAnimView ? ((GiftSimpleComboAnimView) childView).isItemShown() : true;
        }
        return false;
    }

    public void clear() {
        removeAllViews();
        model = null;
    }

    public void addAnimView(GiftModel comboEffect) {
        if (comboEffect == null) return;

        this.model = comboEffect;
        // Dropping any previous child keeps at most one animation in the slot.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        // Only the simple view built for single-count gifts is later updated by updateData.
        if (comboEffect.giftCount > 1) {
            GiftComboAnimView animView = new GiftComboAnimView(getContext());
            animView.setData(comboEffect);
            addView(animView);
        } else {
            GiftSimpleComboAnimView simpleComboAnimView = new GiftSimpleComboAnimView(getContext());
            simpleComboAnimView.setData(comboEffect);
            addView(simpleComboAnimView);
        }
    }

    public void updateData(GiftModel updateModel){
        if(updateModel == null) return;

        this.model = updateModel;
        if(getChildCount() > 0) {
            View childView = getChildAt(0);
            if(childView instanceof GiftSimpleComboAnimView){
                ((GiftSimpleComboAnimView)childView).updateData(updateModel);
            }
        }
    }

    public GiftModel getModel() {
        return model;
    }

    public void setBreak() {
        if (model == null) return;

        // The flag is set on the model object itself, so every holder of that same instance sees
        // it.
        model.breakCombo = true;
    }

    public boolean isBreak() {
        if (model == null) return false;
        return model.breakCombo;
    }
}
