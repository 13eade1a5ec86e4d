// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): how the callee is told about a call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNotifyOption {
    public String extendMessage;
    public String apnsContent;
    public boolean apnsInuse = true;
    public boolean forceKeepCalling = true;
}
