/*
 * Wraps the start-live reply, whose data object holds the room ids, the push address, share info,
 * a notice and red-packet placeholder texts. toCommonInfo copies these into a LiveCommonInfo.
 */
package com.dalretec.modellib.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StartLiveResult implements Serializable {
    @SerializedName("data")
    public StartLiveInfo data;

    public static class StartLiveInfo implements Serializable {
        @SerializedName("ID")
        public String ID;
        @SerializedName("roomid")
        public String roomId;
        @SerializedName("pushaddr")
        public String pushaddr;
        @SerializedName("share")
        public LiveShareInfo share;
        @SerializedName("msgroomid")
        public String msgroomId;
        @SerializedName("notice")
        public String notice;
        @SerializedName("redpack_goldnum_placeholder")
        public String redpack_goldnum_placeholder;
        @SerializedName("redpack_num_placeholder")
        public String redpack_num_placeholder;
        @SerializedName("redpack_remark_placeholder")
        public String redpack_remark_placeholder;

        /**
         * Returns null for null input. share is not copied, so the LiveCommonInfo has no share
         * data from here.
         */
        public static LiveCommonInfo toCommonInfo(StartLiveInfo startLiveInfo) {
            if (startLiveInfo == null) {
                return null;
            }

            LiveCommonInfo commonInfo = new LiveCommonInfo();
            commonInfo.ID = startLiveInfo.ID;
            commonInfo.msgroomId = startLiveInfo.msgroomId;
            commonInfo.roomId = startLiveInfo.roomId;
            commonInfo.notice = startLiveInfo.notice;
            commonInfo.redpack_goldnum_placeholder = startLiveInfo.redpack_goldnum_placeholder;
            commonInfo.redpack_num_placeholder = startLiveInfo.redpack_num_placeholder;
            commonInfo.redpack_remark_placeholder = startLiveInfo.redpack_remark_placeholder;
            // playurl and pushurl both get pushaddr, because this reply has no separate play
            // address field.
            commonInfo.playurl = startLiveInfo.pushaddr;
            commonInfo.pushurl = startLiveInfo.pushaddr;
            return commonInfo;
        }
    }
}
