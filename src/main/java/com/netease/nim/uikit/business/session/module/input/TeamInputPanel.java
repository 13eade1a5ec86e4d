package com.netease.nim.uikit.business.session.module.input;

import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;

import java.util.List;

/**
 * The input bar of a team room: the hint of the text field follows the message type the room
 * gives.
 */
public class TeamInputPanel extends InputPanel {

    public TeamInputPanel(Container container, View view, List<BaseAction> actions) {
        super(container, view, actions);
    }

    public void setEDHint(String hint) {
        messageEditText.setHint(hint);
    }
}
