package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.rabbit.custommsg.msg.CommonTextMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.LiveDiceMsg;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which view holder shows a message: text, tip and picture messages have their own; a custom
 * message the holder registered for its attachment class (or a superclass of it), a dice roll sent
 * as common text the dice's holder, a common text of a registered kind (text_ext) that kind's holder; anything else
 * the default one. Each holder class has a fixed view type.
 */
public class MsgViewHolderFactory {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static final List<Class<? extends MsgViewHolderBase>> viewTypes = new ArrayList<>();
    private static final Map<String, Class<? extends MsgViewHolderBase>> commonTextHolders = new HashMap<>();

    public static synchronized void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /**
     * The holder of the common texts of one kind (their text_ext), e.g. a club invitation.
     */
    public static synchronized void registerCommonText(String textExt, Class<? extends MsgViewHolderBase> viewHolder) {
        commonTextHolders.put(textExt, viewHolder);
    }

    public static synchronized Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        MsgTypeEnum type = message.getMsgType();
        if (type == MsgTypeEnum.text) {
            return MsgViewHolderText.class;
        }
        if (type == MsgTypeEnum.tip) {
            return MsgViewHolderTip.class;
        }
        if (type == MsgTypeEnum.image) {
            return MsgViewHolderPicture.class;
        }
        if (message.getAttachment() instanceof CommonTextMsg
                && "LIVE_DICE".equals(((CommonTextMsg) message.getAttachment()).text_ext)
                && viewHolders.containsKey(LiveDiceMsg.class)) {
            return viewHolders.get(LiveDiceMsg.class); // a dice roll the server sent as common text
        }
        if (message.getAttachment() instanceof CommonTextMsg
                && commonTextHolders.containsKey(((CommonTextMsg) message.getAttachment()).text_ext)) {
            return commonTextHolders.get(((CommonTextMsg) message.getAttachment()).text_ext);
        }
        if (message.getAttachment() != null) {
            Class<?> cls = message.getAttachment().getClass();
            while (cls != null && MsgAttachment.class.isAssignableFrom(cls)) {
                Class<? extends MsgViewHolderBase> holder = viewHolders.get(cls);
                if (holder != null) {
                    return holder;
                }
                cls = cls.getSuperclass();
            }
        }
        return MsgViewHolderDefault.class;
    }

    /**
     * The view type of a holder class.
     */
    public static synchronized int getViewType(Class<? extends MsgViewHolderBase> holder) {
        int type = viewTypes.indexOf(holder);
        if (type < 0) {
            viewTypes.add(holder);
            type = viewTypes.size() - 1;
        }
        return type;
    }
}
