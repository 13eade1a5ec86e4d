package com.netease.nim.uikit.business.ait;

import java.io.Serializable;

/**
 * A member mentioned ("@") in a message; the list is sent to the server with the message.
 */
public class AitUserInfo implements Serializable {
    public String userId;
    public String nickName;
}
