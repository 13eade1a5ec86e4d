/*
 * Plays dice animations one after another. showDiceAnim appends each message to a list and starts
 * an animation only when none is running. The list head is the message being shown. When an
 * animation finishes, the head is removed and the next message, if any, starts. The animation's
 * result callback reports the current message to the registered DiceAnimCallBack. size is passed
 * to every animation, so setSize should be called before showing.
 */
package com.gallarex.heartapp.agroom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.AnimUtil;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;

import java.util.ArrayList;
import java.util.List;

public class DiceAnimView extends BaseFrameView implements AnimUtil.DiceAnimFinishListener {
    private List<LiveDiceMsg> diceMsgList;
    private DiceAnimCallBack diceAnimCallBack;
    private LiveDiceMsg currentMsg;
    private int size;
    /**
     * True while an animation runs; it prevents a second animation from starting concurrently.
     */
    private boolean start;

    public DiceAnimView(Context context) {
        super(context);
    }

    public DiceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiceAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDiceAnimCallBack(DiceAnimCallBack diceAnimCallBack) {
        this.diceAnimCallBack = diceAnimCallBack;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected void init() {
        super.init();
    }

    public void showDiceAnim(LiveDiceMsg diceMsg) {
        if (diceMsg == null) {
            return;
        }
        if (diceMsgList == null) {
            diceMsgList = new ArrayList<>();
        }
        diceMsgList.add(diceMsg);
        // If an animation is already running, the new message just waits in the list.
        if (!start) {
            start = true;
            this.currentMsg = diceMsgList.get(0);
            AnimUtil.startDiceAnim(this, size, currentMsg.dicePoint, false, this);
        }
    }

    @Override
    public void onDiceAnimFinish() {
        start = false;
        // The list is non-empty here because a finish only follows a start that took its message
        // from the list.
        diceMsgList.remove(0);
        if (diceMsgList.size() > 0) {
            start = true;
            this.currentMsg = diceMsgList.get(0);
            AnimUtil.startDiceAnim(this, size, diceMsgList.get(0).dicePoint, false, this);
        }
    }

    @Override
    public void onDiceResult() {
        if (diceAnimCallBack != null) {
            if (currentMsg != null) {
                diceAnimCallBack.onDiceAnimCallBack(currentMsg);
            }
        }
    }

    public interface DiceAnimCallBack {
        void onDiceAnimCallBack(LiveDiceMsg diceMsg);
    }
}
