package com.netease.nim.uikit.business.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the open message lists to draw a message again after it was changed on the phone.
 */
public class NimMsgRefreshUtil {

    public interface MsgRefreshListener {
        void onRefreshMsg(IMMessage message);
    }

    private static final NimMsgRefreshUtil instance = new NimMsgRefreshUtil();
    private final List<MsgRefreshListener> listeners = new ArrayList<>();

    public static NimMsgRefreshUtil getInstance() {
        return instance;
    }

    public void register(MsgRefreshListener listener, boolean register) {
        if (register) {
            if (!listeners.contains(listener)) listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    public void refreshMsg(IMMessage message) {
        for (MsgRefreshListener listener : new ArrayList<>(listeners)) {
            listener.onRefreshMsg(message);
        }
    }
}
