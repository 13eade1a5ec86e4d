package com.netease.nim.uikit.rabbit;

import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

/**
 * What a gift panel tells the screen that opened it.
 */
public interface GiftShopListener {
    /**
     * A gift was sent (or, for a combo gift, is about to be sent by the screen).
     */
    void onSendGiftMsg(GiftChatMsg giftChatMsg);

    /**
     * Coins spent so far in this screen.
     */
    int getSpend();

    /**
     * The panel closed; giftChatMsg is the combo gift still running, if any.
     */
    void onGiftDismiss(GiftChatMsg giftChatMsg);
}
