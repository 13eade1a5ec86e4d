package com.netease.nim.uikit.api;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * Switches of the UI kit, given to NimUIKit.init.
 */
public class UIKitOptions {

    /**
     * Whether "@" in a team input opens the member mention.
     */
    public boolean aitEnable = true;

    /**
     * Whether team members can be mentioned.
     */
    public boolean aitTeamMember = true;

    /**
     * Whether robots can be mentioned.
     */
    public boolean aitIMRobot = true;

    /**
     * Format of recorded voice messages.
     */
    public RecordType audioRecordType = RecordType.AAC;

    /**
     * Bubbles of received and sent messages.
     */
    public int messageLeftBackground = R.drawable.nim_message_item_left_selector;
    public int messageRightBackground = R.drawable.nim_message_item_right_selector;
}
