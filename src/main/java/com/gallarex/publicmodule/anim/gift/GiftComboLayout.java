/*
 * Shows gift combo animations in two overlapping slots and queues whatever cannot be shown yet.
 * addNewAnim first tries to fold an incoming GiftModel into a slot that already shows the same
 * combo. Otherwise addToQueue merges it into a queued entry of the same gift, or appends it and
 * fills a free slot. When the GiftComboUtil singleton reports a combo end, an ANIM_END message
 * clears the matching slots and pulls the next queued model.
 */
package com.gallarex.publicmodule.anim.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.dalretec.modellib.data.model.gift.GiftModel;

import java.util.ArrayList;
import java.util.List;

public class GiftComboLayout extends RelativeLayout implements GiftComboUtil.ComboCallback, Handler.Callback {

    private int maxNum = 2;
    /**
     * Tracks which slots are free: a slot is removed when filled and re-added on ANIM_END. It only
     * decides whether ANIM_NEXT is posted, because addAnimView finds the slot itself by child
     * count.
     */
    private List<GiftComboPathView> emptyPathList = new ArrayList<>();
    private List<GiftComboPathView> initList = new ArrayList<>();

    /**
     * Models waiting for a slot, served first in, first out from index 0.
     */
    private List<GiftModel> queue = new ArrayList<>();

    private Handler handler;
    private final static int ANIM_NEXT = 1;
    private final static int ANIM_END = 2;

    public GiftComboLayout(Context context) {
        super(context);
        initView();
    }

    public GiftComboLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftComboLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        int lastID = 0;
        for (int i = 0; i < maxNum; i++) {
            GiftComboPathView view = new GiftComboPathView(getContext());

            // Slots are 150dp tall, and each one after the first sits BELOW the previous one with
            // a -80dp margin, so neighbours overlap by 80dp. lastID comes from generateViewId in
            // the slot's constructor.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(150));
            if (i > 0) {
                params.topMargin = -ScreenUtil.dip2px(80);
                params.addRule(RelativeLayout.BELOW, lastID);
            }
            view.setLayoutParams(params);
            lastID = view.getId();

            addView(view);
            initList.add(view);
            emptyPathList.add(view);
        }
        // The singleton keeps this layout as a callback until clear() unregisters it.
        GiftComboUtil.getInstance().register(this, true);
        handler = new Handler(this);
    }

    /**
     * Matching ignores multi_amount for single gifts, so an incoming amount of 3 matches a shown
     * amount of 5. Only an incoming giftCount of at most 1 against an unbroken combo is handled in
     * place; anything else is queued.
     */
    public void addNewAnim(GiftModel model) {
        if (model == null) return;

        for (int i = 0; i < getChildCount(); i++) {
            GiftComboPathView view = (GiftComboPathView) getChildAt(i);
            if (view.isItemShown()) {
                GiftModel exist = view.getModel();
                if (GiftComboUtil.compare(model, exist)) {
                    //如果同一连击的礼物源源不断地发送过来，不会队列等待，会立马启动开始动画，瞬间动画合并
                    if (model.giftCount <= 1 && !view.isBreak()) {
                        // An amount of 1 or less breaks the shown combo, so later matching gifts
                        // skip this slot.
                        if (model.multi_amount <= 1) {
                            view.setBreak();
                        } else {
                            Log.e("numupdate updateData", model.multi_amount+",start = "+model.startCombo);
                            // If the slot shows 8 and 6 arrives, the view is updated with 8, so
                            // the count never drops.
                            model.multi_amount = Math.max(model.multi_amount, exist.multi_amount);
                            view.updateData(model);
                        }
                        return;
                    }
                }
            }
        }
        Log.e("numupdate addToQueue1", model.multi_amount+",start = "+model.startCombo);
        addToQueue(model);
    }

    private void addToQueue(GiftModel model){
        String id = GiftComboUtil.getUuid(model);
        // The search runs newest first. For example, a queued amount of 4 and an incoming 7 leave
        // one queued entry at 7 and drop the new model.
        if (model.giftCount <= 1 && model.multi_amount > 1) {
            // merge into an already queued combo of the same gift instead of queueing it again
            for (int i = queue.size() - 1; i >= 0; i--) {
                GiftModel temp = queue.get(i);
                if (GiftComboUtil.getUuid(temp).equals(id)) {
                    temp.multi_amount = Math.max(temp.multi_amount, model.multi_amount);
                    return;
                }
            }
        }
        model.startCombo = model.multi_amount;
        Log.e("numupdate addToQueue", model.multi_amount+",start = "+model.startCombo);
        queue.add(model);
        addAnimView();
    }

    /**
     * A slot still holding a finished animation counts as busy until ANIM_END clears it. With no
     * free slot or an empty queue, nothing is taken.
     */
    private void addAnimView() {
        GiftComboPathView targetView = null;
        for (int i = 0; i < initList.size(); i++) {
            if (initList.get(i).getChildCount() <= 0) {
                targetView = initList.get(i);
                break;
            }
        }
        if (targetView == null) return;

        if (queue.isEmpty()) return;

        targetView.addAnimView(queue.get(0));
        queue.remove(0);
        emptyPathList.remove(targetView);

        // Each ANIM_NEXT fills at most one more slot, so free slots are filled one message at a
        // time.
        if (emptyPathList.size() > 0) {
            handler.sendEmptyMessage(ANIM_NEXT);
        }
    }

    @Override
    public void onComboEnd(GiftModel model) {
        Message message = new Message();
        message.what = ANIM_END;
        message.obj = model;
        handler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case ANIM_NEXT:
                getQueueNext();
                break;
            case ANIM_END:
                GiftModel model = (GiftModel) message.obj;

                for (int i = 0; i < this.getChildCount(); i++) {
                    GiftComboPathView view = (GiftComboPathView) this.getChildAt(i);
                    // compareMulti includes multi_amount for single gifts. An ended amount of 5
                    // against a slot raised to 7 gives different keys, so that slot keeps playing.
                    // A slot with no model never matches.
                    if (GiftComboUtil.compareMulti(model, view.getModel())) {
                        view.clear();
                        emptyPathList.add(view);
                    }
                }
                getQueueNext();
                break;
        }
        return false;
    }

    private void getQueueNext() {
        if (queue.isEmpty()) return;
        addAnimView();
    }

    public void clear() {
        // Unregistering also clears the singleton's prize list and shell map. Emptying initList
        // leaves addAnimView no slot to fill.
        GiftComboUtil.getInstance().register(this, false);
        handler.removeMessages(ANIM_NEXT);
        if (initList != null) {
            for (int i = 0; i < initList.size(); i++) {
                initList.get(i).clear();
            }
            initList.clear();
        }
    }
}
