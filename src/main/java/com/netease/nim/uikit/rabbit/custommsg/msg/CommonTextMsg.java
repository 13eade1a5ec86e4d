package com.netease.nim.uikit.rabbit.custommsg.msg;

import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.google.gson.annotations.SerializedName;

/**
 * A text message of the app: msg is the text, text_ext its kind ("say_hello", "LIVE_DICE",
 * "random_box", "CUSTOM_BOX", ...) and datas the data of that kind (CustomMsgParser reads datas
 * as the class that text_ext names). A "CUSTOM_BOX" also carries a dialog to show (code and
 * errorDialogInfo).
 */
public class CommonTextMsg<T> extends BaseCustomMsg {
    @SerializedName("msg")
    public String msg;
    @SerializedName("text_ext")
    public String text_ext;
    @SerializedName("datas")
    public T datas;
    @SerializedName("code")
    public String code;
    @SerializedName("data_err")
    public ErrorDialogInfo errorDialogInfo;

    public CommonTextMsg() {
        super("common_text");
    }
}
