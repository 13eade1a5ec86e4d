/*
 * Shows one ranked seat in a live room's top row. refreshData takes a seat record and fills in the
 * avatar, nickname and link-state icon, or resets to an empty default seat when there is no
 * occupant or no logged-in user id. The host first calls setIndex, setRankColor and setSize to fix
 * the seat's label, colour and size. It then pushes data, voice levels and dice messages through
 * refreshData, createWaveAnim and startDiceAnim. Clicks, dice results and the current user's own
 * link-state type go back out through the one registered TopSeatCallBack.
 */
package com.gallarex.heartapp.module.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.agroom.view.DiceAnimView;
import com.gallarex.heartapp.module.audio.WaveView;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.live.LiveVipSeatInfo;
import com.dalretec.modellib.data.model.live.LiveVipSeatUser;

public class LiveTopSeatView extends BaseFrameView implements DiceAnimView.DiceAnimCallBack {

    @BindView(R.id.iv_seat)
    ImageView ivSeat;
    @BindView(R.id.iv_seat_dice)
    DiceAnimView diceView;
    @BindView(R.id.iv_seat_cover)
    ImageView seatBg;
    @BindView(R.id.wave)
    WaveView waveView;
    @BindView(R.id.tv_seat)
    TextView tvSeat;
    @BindView(R.id.tv_seat_option)
    TextView tvSeatOption;
    @BindView(R.id.rl_seat)
    RelativeLayout rlSeat;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_link_state)
    ImageView ivLinkState;

    /**
     * Latest record from refreshData; null, or a null profile, means the seat is empty, and the
     * click, dice and getter methods check for this.
     */
    private LiveVipSeatInfo seatInfo;
    /**
     * Zero-based rank set by setIndex; only index 0 shows the cover image.
     */
    private int index;
    /**
     * Logged-in user, fetched on the first refreshData that finds it null and reused afterwards.
     */
    private UserInfo userInfo;
    private TopSeatCallBack topSeatCallBack;
    /**
     * Colour string kept so createWaveAnim can parse it on each call.
     */
    private String rankColor;

    public LiveTopSeatView(Context context) {
        super(context);
    }

    public LiveTopSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTopSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.item_live_top_seat;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches always pass through to the child views such as the seat and
        // option buttons.
        return false;
    }

    @Override
    protected void init() {
        super.init();
        ivSeat.setImageResource(R.drawable.ic_live_seat_def);
        // Registering here sends finished dice animations to onDiceAnimCallBack, which forwards
        // them to the host.
        diceView.setDiceAnimCallBack(this);
    }

    public void setRankColor(String color) {
        this.rankColor = color;
        // The background is a filled rounded rectangle with a 10dp corner radius; Color.parseColor
        // throws on a string it cannot parse.
        GradientDrawable drawable = getGradientDrawable(color);
        tvSeat.setBackground(drawable);
    }

    private GradientDrawable getGradientDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();// 创建drawable
        int dim = ScreenUtil.dip2px(10);
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(dim);
        return drawable;
    }

    @OnClick({R.id.tv_seat_option, R.id.rl_seat})
    public void onClick(View view) {
        // Drops a click that DoubleUtils reports as too soon after the previous one.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_seat_option:
                if (seatInfo != null && seatInfo.profile != null) {
                    if (topSeatCallBack != null) {
                        topSeatCallBack.onSeatTopOption(seatInfo);
                    }
                }
                break;
            case R.id.rl_seat:
                // An occupied seat with a listener goes to the host and returns; otherwise control
                // falls through to the check below.
                if (seatInfo != null && seatInfo.profile != null) {
                    if (topSeatCallBack != null) {
                        topSeatCallBack.onSeatClick(seatInfo);
                        return;
                    }
                }
                // Only an empty seat shows the hint toast; an occupied seat with no listener does
                // nothing.
                if (seatInfo == null || seatInfo.profile == null) {
                    ToastUtils.toastMsg("送礼进入前四名，即可入座哟~");
                }

                break;
        }
    }

    public void startDiceAnim(LiveDiceMsg msg) {
        // Dice run only on an occupied seat; the dice view is made visible first because
        // setNoneView hides it.
        if (seatInfo == null || seatInfo.profile == null) {
            return;
        }
        if (diceView == null || msg == null) {
            return;
        }
        diceView.setVisibility(VISIBLE);
        diceView.showDiceAnim(msg);
    }

    public void refreshData(LiveVipSeatInfo bean) {
        // Stored before the null check, so clicks and getters also see the empty state.
        this.seatInfo = bean;
        if (userInfo == null) {
            userInfo = UserBiz.getUserInfo();
        }
        if (bean == null) {
            setNoneView();
            return;
        }
        LiveVipSeatUser info = seatInfo.profile;
        // A missing profile or a missing user id both give the empty seat, so the id comparisons
        // below never run with a null user.
        if (seatInfo.profile == null || userInfo == null || TextUtils.isEmpty(userInfo.realmGet$userid())) {
            setNoneView();
            return;
        }
        GlideImageUtil.loadCircle(info.avatar, ivSeat);
        seatBg.setVisibility(index == 0 ? VISIBLE : GONE);
        tvNick.setText(info.nickname);
        ivLinkState.setVisibility(VISIBLE);
        waveView.setVisibility(VISIBLE);
        // Folds the mute flag into the state: state 1 with ban_speak 1 gives 3, state 1 otherwise
        // gives 1, and any other state passes through, e.g. state 2 gives 2.
        int type;
        if (seatInfo.state == 1) {
            //状态1且被禁言时显示为3
            if (seatInfo.ban_speak == 1) {
                type = 3;
            } else {
                type = 1;
            }
        } else {
            type = seatInfo.state;
        }
        if (userInfo != null && userInfo.realmGet$userid().equals(info.userid)) {
            //自己所在的座位，通知连麦状态变化
            if (topSeatCallBack != null) {
                topSeatCallBack.onSeatLinkStateChange(type);
            }
        }
        // The option button may show on the current user's own seat or on an anchor's seat.
        setLinkStateView(type, userInfo.realmGet$userid().equals(info.userid) || seatInfo.isAnchor);
    }

    public void setLinkStateView(int type, boolean isShow) {
        // Type 1 gives ic_link_state_p, type 3 gives ic_link_state_n, and anything else gives
        // ic_link_state_none; the option button shows only when type is 2 and isShow is true.
        ivLinkState.setImageResource(type == 1 ? R.drawable.ic_link_state_p : (type == 3 ? R.drawable.ic_link_state_n : R.drawable.ic_link_state_none));
        tvSeatOption.setVisibility(type == 2 && isShow ? VISIBLE : GONE);
    }

    private void setNoneView() {
        GlideImageUtil.loadCircle(R.drawable.ic_live_seat_def, ivSeat);
        // The wave and cover use INVISIBLE, so they keep their layout space; the other views use
        // GONE.
        seatBg.setVisibility(INVISIBLE);
        ivLinkState.setVisibility(GONE);
        tvSeatOption.setVisibility(GONE);
        waveView.setVisibility(INVISIBLE);
        diceView.setVisibility(GONE);
        tvNick.setText("");
    }

    //绘制音波动效
    public void createWaveAnim(int level) {
        if (waveView == null) {
            return;
        }
        // Only the record is checked, so a record with a null profile still draws waves.
        if (seatInfo == null) {
            return;
        }
        waveView.createWave(level, Color.parseColor(rankColor));
    }

    public void setIndex(int i) {
        this.index = i;
        // The label is one-based: index 0 shows "NO.1".
        tvSeat.setText(String.format("NO.%s", (i + 1)));
    }

    public String getUserId() {
        if (seatInfo != null && seatInfo.profile != null) {
            return seatInfo.profile.userid;
        }
        // An empty string and, below, 0 stand for "no seat data".
        return "";
    }

    public int getUid() {
        if (seatInfo != null) {
            return seatInfo.uid;
        }
        return 0;
    }

    public void setSize(int dim, int dimWave) {
        // Integer math: dim 90 gives a dice size of 90*4/5 = 72; the layout params below are also
        // set to (int)(0.8*90) = 72.
        diceView.setSize(dim * 4 / 5);
        ViewGroup.LayoutParams params = ivSeat.getLayoutParams();
        params.width = dim;
        params.height = dim;
        ivSeat.setVisibility(VISIBLE);
        params = waveView.getLayoutParams();
        params.width = dimWave;
        params.height = dimWave;

        params = seatBg.getLayoutParams();
        params.width = dim;
        // The cover is taller than it is wide: dim 90 gives (int) 110.00000000000001 = 110.
        params.height = (int) (1.2222222222222223 * dim);
        waveView.setVisibility(VISIBLE);

        params = diceView.getLayoutParams();
        params.width = params.height = (int) (0.8 * dim);
    }

    @Override
    public void onDiceAnimCallBack(LiveDiceMsg msg) {
        if (topSeatCallBack != null) {
            // Passes the dice message on only when a host callback is set; otherwise the result is
            // dropped.
            topSeatCallBack.onDiceAnimResult(msg);
        }
    }

    public void setTopSeatCallBack(TopSeatCallBack topSeatCallBack) {
        this.topSeatCallBack = topSeatCallBack;
    }

    /**
     * onSeatLinkStateChange fires only for the seat holding the current user; onSeatTopOption and
     * onSeatClick fire only for occupied seats.
     */
    public interface TopSeatCallBack {
        void onSeatLinkStateChange(int type);

        void onSeatTopOption(LiveVipSeatInfo seatInfo);

        void onSeatClick(LiveVipSeatInfo seatInfo);

        void onDiceAnimResult(LiveDiceMsg msg);
    }
}
