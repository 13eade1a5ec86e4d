package com.netease.nim.uikit.api.model.recent;

import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * The one-line digest of a conversation's last message in the lists.
 */
public class RecentCustomization {

    public String getDefaultDigest(RecentContact recent) {
        return MessageHelper.getInstance().getDigest(recent.getMsgType(), recent.getAttachment(), recent.getContent());
    }
}
