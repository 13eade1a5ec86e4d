/*
 * Keeps one process-wide Android Handler that RespTransformer posts special-code messages to;
 * until setHandler is called, sendMsg quietly drops each message.
 */
package com.dalretec.modellib.net.resp;

import android.os.Handler;
import android.os.Message;

public class SpecialRespCodeHandler {
    private static Handler handler;

    public static Handler getHandler() {
        return handler;
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static void sendMsg(Message msg) {
        if (handler == null) {
            return;
        }
        handler.sendMessage(msg);
    }
}
