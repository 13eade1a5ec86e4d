package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.google.gson.annotations.SerializedName;

/**
 * A web page to open at once.
 */
public class WebLinkMsg extends BaseCustomMsg {
    @SerializedName("href")
    public String href;

    public WebLinkMsg() {
        super("web_link");
    }
}
