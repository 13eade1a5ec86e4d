// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): a control command from the other side of a call (see AVChatControlCommand).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;

    public AVChatControlEvent(long chatId, String account, AVChatType chatType, byte controlCommand) {
        super(chatId, account, chatType, AVChatEventType.CONTROL_NOTIFICATION);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
