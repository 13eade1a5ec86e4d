/*
 * Serializable share request passed as an intent extra to the QQ and WeChat activities; the
 * SerializedName keys let Gson read it from snake_case JSON. shareType picks the channel from
 * ShareType and type picks the content from Type, which defaults to TEXT, so a type must be set
 * explicitly for QQ chat and WeChat sharing to send anything.
 */
package com.gallarex.heartapp.thirdparty.wx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    /**
     * 分享类型
     * {@link ShareType}
     */
    @SerializedName("share_type")
    public int shareType;
    /**
     * 图片
     */
    @SerializedName("img")
    public String imgUrl;
    /**
     * 分享内容类型
     * {@link Type}
     */
    @SerializedName("type")
    public int type = Type.TEXT;
    /**
     * 目标地址
     */
    @SerializedName("target_url")
    public String targetUrl;
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 描述
     */
    @SerializedName("content")
    public String content;

    /**
     * 分享渠道
     */
    public interface ShareType {
        /**
         * 微信好友
         */
        int WX = 0;
        /**
         * 微信朋友圈
         */
        int WXC = 1;
        /**
         * qq
         */
        int QQ = 2;
        /**
         * qq空间
         */
        int QZONE = 3;
    }

    /**
     * QQ chat and WeChat sharing handle only IMAGE and LINK; TEXT ends there with a share-failed
     * toast.
     */
    public interface Type {
        /**
         * 图片，只支持本地图片
         */
        int IMAGE = 0;
        /**
         * 文字
         */
        int TEXT = 1;
        /**
         * 链接
         */
        int LINK = 2;
    }
}
