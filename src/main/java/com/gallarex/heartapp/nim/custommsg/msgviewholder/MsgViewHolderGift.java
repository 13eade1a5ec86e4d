/*
 * Shows a gift-sending message with several parts: the gift image, the recipient's rounded avatar,
 * a "name X count" line and a "送给" title. It also shows optional shell reward lines from the
 * gift's shellInfo. bindContentView first mirrors the container according to message direction,
 * then reads the GiftChatMsg's GiftInfo. initGiftInfoView then decides which of the paired left
 * and right image views are visible on this side. The bubble background is set directly on the
 * container, so leftBackground and rightBackground return 0.
 */
package com.gallarex.heartapp.nim.custommsg.msgviewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;
import com.dalretec.modellib.data.model.MsgUserInfo;
import com.dalretec.modellib.data.model.gift.GiftInfo;

/**
 * 送礼信息
 */
public class MsgViewHolderGift extends MsgViewHolderBase {

    protected TextView titleTextView;
    protected TextView giftNumTextView;
    protected TextView tv_shell;
    protected TextView tv_more_shell;
    protected ImageView giftLeft;
    protected ImageView userLeft;
    protected ImageView giftRight;
    protected ImageView userRight;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_gift;
    }

    @Override
    protected int leftBackground() {
        return 0;//无背景
    }

    @Override
    protected int rightBackground() {
        return 0;//无背景
    }


    @Override
    protected void inflateContentView() {
        titleTextView = findViewById(R.id.tv_title);
        giftNumTextView = findViewById(R.id.tv_gift_sum);
        giftLeft = findViewById(R.id.iv_gift_left);
        userLeft = findViewById(R.id.iv_user_left);
        giftRight = findViewById(R.id.iv_gift_right);
        userRight = findViewById(R.id.iv_user_right);
        tv_shell = (TextView) findViewById(R.id.tv_shell);
        tv_more_shell = (TextView) findViewById(R.id.tv_more_shell);
    }

    @Override
    protected void bindContentView() {
        // Runs before any early return, so direction, background and title colour are reset even
        // when the attachment or gift is missing.
        layoutDirection();

        GiftChatMsg giftChatMsg = (GiftChatMsg) message.getAttachment();
        if (null == giftChatMsg) return;

        GiftInfo giftInfo = giftChatMsg.info;
        // Without GiftInfo or its gift, the texts and images keep their earlier content.
        if (null == giftInfo || null == giftInfo.gift) {
            return;
        }

        String giftTitle = giftInfo.gift.realmGet$name();
        String giftUrl = giftInfo.gift.realmGet$src();
        int giftNum = giftInfo.number;

        // Each shell line is shown only when its string is non-empty, and a missing shellInfo
        // hides both.
        if (giftInfo.shellInfo != null) {
            if (!TextUtils.isEmpty(giftInfo.shellInfo.realmGet$prizeShell())) {
                tv_shell.setVisibility(View.VISIBLE);
                tv_shell.setText(giftInfo.shellInfo.realmGet$prizeShell());
            } else {
                tv_shell.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(giftInfo.shellInfo.realmGet$moreShell())) {
                tv_more_shell.setVisibility(View.VISIBLE);
                tv_more_shell.setText(giftInfo.shellInfo.realmGet$moreShell());
            } else {
                tv_more_shell.setVisibility(View.GONE);
            }
        } else {
            tv_shell.setVisibility(View.GONE);
            tv_more_shell.setVisibility(View.GONE);
        }

        // For example, a gift named Rose with number 3 gives "Rose X 3".
        giftNumTextView.setText(String.format("%s X %s", giftTitle, giftNum));

        MsgUserInfo userInfo = giftChatMsg.info.toUserInfo;
        // With no recipient the avatar URL is empty, which makes initGiftInfoView hide the avatar
        // view.
        String userHead = userInfo == null ? "" : userInfo.avatar;
        initGiftInfoView(giftUrl, userHead);

        if (userInfo == null) {
            titleTextView.setText("送出礼物");
            return;
        }

        String userName = userInfo.nickname;

        // With several recipients, the first nickname is followed by the total count. For example,
        // nickname A and three entries in to give "送给 A等共3人".
        if (giftChatMsg.info.to.size() > 1) {
            userName = String.format("%s等共%s人", userName, giftChatMsg.info.to.size());
        }
        titleTextView.setText(String.format("送给 %s", userName));
    }

    /**
     * 初始化礼物布局数据
     *
     * @param giftUrl
     * @param userUrl
     */
    private void initGiftInfoView(String giftUrl, String userUrl) {
        // For received messages the gift goes in giftLeft and the avatar in userRight. Sent
        // messages swap both, and the unused view of each pair is hidden.
        ImageView giftImageView = (isReceivedMessage() ?
                giftLeft : giftRight);

        ImageView giftOtherView = (!isReceivedMessage() ?
                giftLeft : giftRight);

        giftImageView.setVisibility(View.VISIBLE);

        giftOtherView.setVisibility(View.GONE);

        ImageView userImageView = (!isReceivedMessage() ?
                userLeft : userRight);

        ImageView userOtherView = (isReceivedMessage() ?
                userLeft : userRight);

        userImageView.setVisibility(View.VISIBLE);
        userOtherView.setVisibility(View.GONE);

        GlideImageUtil.load(giftUrl, giftImageView);
        // An empty avatar URL hides the avatar view instead of loading nothing into it.
        if (!TextUtils.isEmpty(userUrl)) {
            GlideImageUtil.loadRound(userUrl, userImageView, 5);
        } else {
            userImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Received messages lay out left-to-right and sent ones right-to-left, so one layout serves
     * both sides. The container takes the UIKit's left or right message background to match.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            ViewCompat.setLayoutDirection(contentContainer, ViewCompat.LAYOUT_DIRECTION_LTR);
            contentContainer.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
        } else {
            ViewCompat.setLayoutDirection(contentContainer, ViewCompat.LAYOUT_DIRECTION_RTL);
            contentContainer.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
        }
        titleTextView.setTextColor(Color.BLACK);
    }
}
