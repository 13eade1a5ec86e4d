/*
 * Hosts the overlay layers of a room screen and routes incoming events to them: warning text goes
 * to a marquee, gift messages go to a full-screen effect player or a combo queue, barrage entries
 * go to a surface controller, join notices go to the join animation, and prize data goes to a
 * shared combo helper. The generated binding fills the child-view fields from the inflated layout,
 * and the public methods below rely on those fields. initShellAnim configures the ShellAnimUtil
 * singleton and destroy clears it; destroy runs once, either when called directly or when the view
 * leaves its window.
 */
package com.netease.nim.uikit.rabbit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.MarqueeView;
import com.zenrilin.dmlib2.widget.DMSurfaceView;
import com.gallarex.publicmodule.anim.BarrageItem;
import com.gallarex.publicmodule.anim.gift.EffectGiftAnimView;
import com.gallarex.publicmodule.anim.gift.GiftComboLayout;
import com.gallarex.publicmodule.anim.gift.GiftComboUtil;
import com.gallarex.publicmodule.anim.gift.GiftCommonAnimView;
import com.gallarex.publicmodule.anim.gift.ShellAnimUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftPrizeMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveWarnMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.TeamJoinMsg;
import com.dalretec.modellib.data.model.BarrageInfo;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

import java.util.List;

/**
 * 礼物动画相关view
 */
public class GlobalAnimView extends BaseFrameView {

    /**
     * The generated binding fills each bound field from the inflated layout and resets it to null
     * on unbind, which is why several methods below null-check them.
     */
    @BindView(R2.id.marquee)
    MarqueeView marquee;
    @BindView(R2.id.rl_gift_parent)
    RelativeLayout parent;
    @BindView(R2.id.v_svga)
    EffectGiftAnimView effectGiftAnimView;
    @BindView(R2.id.barrage)
    DMSurfaceView barrageView;
    @BindView(R2.id.joinAnimView)
    JoinRoomAnimView joinRoomAnimView;
    @BindView(R2.id.v_combo)
    GiftComboLayout v_combo;
    @BindView(R2.id.v_common)
    GiftCommonAnimView v_common;

    public GlobalAnimView(Context context) {
        super(context);
    }

    public GlobalAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        // The base class inflates this layout, and it must contain every id bound above or binding
        // fails.
        return R.layout.include_gift_anim_layout;
    }

    @Override
    protected void init() {
        super.init();
    }

    public void addWarnMsg(LiveWarnMsg warnMsg) {
        if (marquee == null || warnMsg == null) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, so bgcolor
        // and color must be valid colour strings such as #RRGGBB.
        int color = Color.parseColor(warnMsg.bgcolor);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(50);
        // opacity works as transparency, so 0.3 gives alpha 0.7, and any value outside 0 to 1
        // falls back to fully opaque.
        if (warnMsg.opacity >= 0 && warnMsg.opacity <= 1) {
            marquee.setAlpha(1 - warnMsg.opacity);
        } else {
            marquee.setAlpha(1.0f);
        }
        marquee.setBackground(drawable);
        marquee.setTextColor(Color.parseColor(warnMsg.color));
        marquee.setContent(warnMsg.msg);
    }

    public void initShellAnim() {
        // The shell animation ends near the bottom-right corner, 30dp in from the right edge at
        // the full screen height.
        ShellAnimUtil.getInstance().setEndPoint(new int[]{ScreenUtil.screenWidth - ScreenUtil.dip2px(30.0F), ScreenUtil.screenHeight});
        if (getRootView() != null) {
            // The parent is handed to ShellAnimUtil only when it is a ViewGroup.
            if (getParent() instanceof ViewGroup) {
                ShellAnimUtil.getInstance().setParent((ViewGroup) getParent());
            }
        }
        int[] controlPoint = ShellAnimUtil.getInstance().getControlPoint();
        // getLocationOnScreen fills the array returned by getControlPoint in place with this
        // view's on-screen top-left x and y.
        getLocationOnScreen(controlPoint);
    }

    /**
     * 显示礼物动画
     *
     * @param giftChatMsg 收到的礼物实体
     */
    public void showGiftAnim(GiftChatMsg giftChatMsg) {
        if (giftChatMsg == null) {
            return;
        }
        MsgUserInfo sendInfo = giftChatMsg.info.msgUserInfo;
        MsgUserInfo toInfo = giftChatMsg.info.toUserInfo;
        // Both sender and receiver info are required; if either is missing, a toast is shown and
        // nothing animates.
        if (sendInfo == null || toInfo == null) {
            ToastUtils.toastMsg("礼物用户信息异常，动画展示失败");
            return;
        }
        GiftModel model = GiftChatMsg.toGiftModel(giftChatMsg);
        if (model == null) {
            //模型转换错误
            ToastUtils.toastMsg("礼物信息异常，动画展示失败");
            return;
        }

        // Shell data is registered under a key derived from the model before the animation path is
        // chosen, so it is recorded whichever path plays.
        if (model.shellInfo != null) {
            // 解析贝壳数据
            GiftComboUtil.getInstance().addShell(GiftComboUtil.getShellKey(model), model.shellInfo);
        }

        //判断是否需要展示全屏动画
        if (!TextUtils.isEmpty(giftChatMsg.info.gift.special_zip) || !TextUtils.isEmpty(giftChatMsg.info.gift.frame_zip)
                || "common".equals(model.animType)) {
            //播放动画视频
            effectGiftAnimView.showAnim(model);
        } else {
            //加入连击动画显示队列
            v_combo.addNewAnim(model);
        }

    }

    /**
     * 显示礼物动画
     *
     * @param data 收到的礼物列表实体
     */
    public void showGiftAnim(List<GiftModel> data) {
        // The list form always goes to the effect view and skips the combo path and the shell
        // registration that the single-message form performs.
        if (effectGiftAnimView != null && data != null) {
            //展示动画
            effectGiftAnimView.showAnim(data);
        }

    }

    /**
     * 添加弹幕动画
     */
    public void addBarrageAnim(final BarrageInfo info) {
        // Each entry is wrapped in a new BarrageItem and handed to the surface view's controller;
        // it is dropped if the controller is not yet available.
        if (info != null && barrageView != null && barrageView.getController() != null) {
            BarrageItem barrageItem = new BarrageItem(getContext());
            barrageItem.setData(info);
            barrageView.getController().add(barrageItem);
        }
    }

    /**
     * 房间入场动画
     */
    public void joinRoomAnim(TeamJoinMsg msg) {
        if (msg != null) {
            // JoinRoomAnimView queues these messages and plays them one after another.
            joinRoomAnimView.joinNewUser(msg);
        }
    }

    /**
     * 添加中奖动画
     * @param prizeInfos
     */
    public void addGiftPrizeAnim(GiftPrizeMsg prizeInfos){
        if (null !=prizeInfos) {
            // Prize data goes to the shared GiftComboUtil singleton rather than to a child of this
            // view.
            GiftComboUtil.getInstance().addPrizeData(GiftPrizeMsg.toPrizeModel(prizeInfos));
        }
    }

    public void destroy() {
        // The flag makes teardown run once, so an explicit call followed by detachment does not
        // clear the children twice.
        if (isDestroy) {
            return;
        }
        isDestroy = true;
        if (barrageView != null) {
            barrageView.destroy();
        }
        if (effectGiftAnimView != null) {
            effectGiftAnimView.clear();
        }
        if (v_combo != null) {
            v_combo.clear();
        }
        // The ShellAnimUtil singleton is cleared as well, since initShellAnim configured it from
        // this view.
        ShellAnimUtil.getInstance().clear();
    }

    private boolean isDestroy = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window triggers teardown automatically.
        destroy();
    }
}
