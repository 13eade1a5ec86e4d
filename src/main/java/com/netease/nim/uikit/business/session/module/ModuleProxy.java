package com.netease.nim.uikit.business.session.module;

import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * What the panels of a chat screen ask of the screen.
 */
public interface ModuleProxy {

    /**
     * Sends a message of the session; false when it was not sent.
     */
    boolean sendMessage(IMMessage msg);

    /**
     * Sends the text a red packet card builds, with the members it mentions.
     */
    boolean sendRedPacketMessage(IMMessage msg, List<AitUserInfo> aitUserInfos);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);
}
