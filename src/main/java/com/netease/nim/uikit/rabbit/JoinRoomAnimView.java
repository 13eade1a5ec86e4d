/*
 * Plays join-room notices one at a time. Messages are queued in a list, and each animation shows
 * an item for the head of the queue, removes it when the animation ends, and then starts the next.
 * isPlaying stops a new arrival from starting a second animation while one runs.
 */
package com.netease.nim.uikit.rabbit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenrilin.baselibs.utils.AnimUtil;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.dalretec.modellib.data.model.msg.NimMsgUserInfo;

import java.util.ArrayList;
import java.util.List;

public class JoinRoomAnimView extends FrameLayout {
    private boolean isPlaying;
    private List<TeamJoinMsg> joinMsgs;


    public static final int CHAT_TYPE = 0;// 大厅
    public static final int LIVE_TYPE = 1;// 直播
    public static final int CLUB_TYPE = 2;// 俱乐部
    private int type = CHAT_TYPE;

    public JoinRoomAnimView(Context context) {
        super(context);
    }

    public JoinRoomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoinRoomAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor creates the queue; for the other two, joinNewUser creates it
        // lazily.
        joinMsgs = new ArrayList<>();
    }

    public void joinNewUser(final TeamJoinMsg msg, int type) {
    }

    public void joinNewUser(TeamJoinMsg msg) {
        if (joinMsgs == null) {
            joinMsgs = new ArrayList<>();
        }
        if (msg == null) {
            return;
        }
        joinMsgs.add(msg);
        // When nothing is playing, the new message starts at once; otherwise it waits until the
        // current animation ends and picks it up.
        if (!isPlaying) {
            startAnim();
        }
    }

    private void startAnim() {
        if (joinMsgs == null || joinMsgs.isEmpty()) {
            return;
        }
        // The head message stays in the list while it plays and is removed only when its animation
        // ends.
        NimMsgUserInfo userInfo = joinMsgs.get(0).userinfo;
        final JoinRoomItem itemView = new JoinRoomItem(getContext(), userInfo, joinMsgs.get(0).scene_type);
        addView(itemView);
        // The item's width is measured before layout and passed to the animation helper.
        AnimatorSet animatorSet = AnimUtil.joinRoomAnim(itemView.getViewWidth(), itemView);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // isPlaying turns true when the animator actually starts, not when startAnim is
                // called.
                isPlaying = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the item and the head message before recursing lets the next queued
                // message play, and an empty queue ends the chain.
                removeView(itemView);
                joinMsgs.remove(0);
                isPlaying = false;
                startAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
