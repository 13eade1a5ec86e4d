/*
 * Opens a team chat session for the room named by the Uri's roomid query parameter, passing null
 * as the third argument of SessionHelper.startTeamSession.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;

import com.netease.nim.demo.session.SessionHelper;

public class ChatRoomAction extends Action {
    public static ChatRoomAction newInstance(Activity activity, Uri uri) {
        // Read once at construction; the id is null if the parameter is absent.
        String roomId = uri.getQueryParameter("roomid");
        return new ChatRoomAction(activity, roomId);
    }

    private String roomId;

    public ChatRoomAction(Activity activity, String roomId) {
        super(activity);
        this.roomId = roomId;
    }

    @Override
    public void run() {
        SessionHelper.startTeamSession(context, roomId, null);
    }
}
