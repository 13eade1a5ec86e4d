// Stand-in for the NetEase IM SDK (not served in a form that runs here): the attachment of a message to or from a robot account.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotAttachment implements MsgAttachment {
    private String fromRobotAccount;
    private String content;

    public RobotAttachment(String fromRobotAccount, String content) {
        this.fromRobotAccount = fromRobotAccount;
        this.content = content;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("robotAccid", fromRobotAccount).put("content", content).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
