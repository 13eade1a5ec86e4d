/*
 * Holds one custom greeting entry: an id, status and delete flags, a mediatype, and text content
 * or a media url.
 */
package com.dalretec.modellib.data.model.sayhello;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 打招呼自定义语信息
 */
public class SetSayHelloInfo implements Serializable {

    @SerializedName("id")
    public String id;
    /**
     * tab carries Expose with both serialize and deserialize off and is the primary key; no JSON
     * key shown here fills it.
     */
    @Expose(deserialize = false,serialize = false)
    @PrimaryKey
    public String tab;
    //	状态 0:删除  1:显示
    @SerializedName("status")
    public String status;
//删除状态 1:删除
    @SerializedName("delete")
    public String delete;

    /**
     * 类型 文字:text 语音：audio  图片：img
     */
    @SerializedName("mediatype")
    public String mediatype;
    /**
     * 语音文字或图片地址
     */
    @SerializedName("content")
    public String content;
    /**
     *语音地址
     */
    @SerializedName("url")
    public String url;

    /**
     * Allowed mediatype values. They are strings, so compare them with equals.
     */
    public interface Type {
        String SAY_HELLO_TEXT = "text";
        String SAY_HELLO_VOICE = "audio";
        String SAY_HELLO_IMAGE = "img";
    }
}
