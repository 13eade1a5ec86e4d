/*
 * Describes one audio-room seat: its position, switch status, occupant and voice channel ids.
 * equals compares two seats by user id, status and occupant avatar.
 */
package com.dalretec.modellib.data.model.live.audio;

import com.google.gson.annotations.SerializedName;

public class AudioSeatInfo {

    @SerializedName("location")
    public int location;
    //1: 关闭开关（不会上麦）， 2：打开开关（会上麦）
    @SerializedName("status")
    public int status;
    //状态为 1 的时候类型数组为空
    @SerializedName("userinfo")
    public AudioSeatUser seatUser;

    @SerializedName("userid")
    public String userid;

    @SerializedName("live_userid")
    public String live_userid;

    @SerializedName("voice_id")
    public String voice_id;

    @SerializedName("channelid")
    public String channelid;

    @SerializedName("speakVolume")
    public int speakVolume;

    /**
     * A null userid on this side skips the id check. After that, seats are equal when neither has
     * a seatUser, or when both have one with equal or both-null avatars. Example: userid "5" on
     * both, status 2 on both, avatars "a.png" on both gives true; the same with one seatUser null
     * gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null && obj instanceof AudioSeatInfo) {
            AudioSeatInfo info = (AudioSeatInfo)obj;
            if((this.userid != null && !this.userid.equals(info.userid)) || info.status != this.status) {
                return false;
            } else if(info.seatUser == null && this.seatUser == null) {
                return true;
            } else if(info.seatUser != null && this.seatUser != null) {
                if(info.seatUser.avatar != null) {
                    return info.seatUser.avatar.equals(this.seatUser.avatar);
                } else return this.seatUser.avatar == null;
            } else return false;
        } else {
            return false;
        }
    }
}
