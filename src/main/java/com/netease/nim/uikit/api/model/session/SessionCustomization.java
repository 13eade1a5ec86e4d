package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalretec.modellib.data.model.MsgUserInfo;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.rabbit.GiftShopListener;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a chat screen adds to the plain one: toolbar buttons, input panel actions, the gift button
 * and a background. It travels in the intent that opens the screen, so it is Serializable.
 */
public class SessionCustomization implements Serializable {

    /**
     * Extra actions of the input panel, after the built-in ones.
     */
    public ArrayList<BaseAction> actions;

    /**
     * Buttons put on the right of the toolbar.
     */
    public ArrayList<OptionsButton> buttons;

    /**
     * Whether the emoji panel also shows stickers.
     */
    public boolean withSticker;

    /**
     * Chat background: an image uri, or else a colour (0: none).
     */
    public String backgroundUri;
    public int backgroundColor;

    /**
     * Opens the gift panel for the session.
     */
    public OnSendGiftButtonClickListener onSendGiftButtonClickListener;

    /**
     * A result that came back to the chat screen (e.g. from a picker an action opened).
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }

    public interface OnSendGiftButtonClickListener extends Serializable {
        void onClick(Context context, String sessionId, GiftChatMsg lastComboGift, MsgUserInfo toUser,
                     GiftShopListener listener);
    }
}
