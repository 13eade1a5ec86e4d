/*
 * Declares the callbacks an implementer serves: showing a user's profile, setting audio/video and
 * link state, toggling loading, requesting session data, and reading owner, public-club and
 * initialisation info.
 */
package com.gallarex.heartapp.module.club;

import com.dalretec.modellib.data.model.club.ClubInitInfo;

public interface ClubSeatItemListener {
    void showPersonalDialog(String userID);

    void setAvStatus(String toInviteUserId, String inviteType);

    //语音相关

    void setLinkType(String type);
    //状态

    void showLoading(boolean show);
    //获取

    String getLinkType();

    boolean isOwner();

    boolean isPublicClub();

    ClubInitInfo getClubInitInfo();

    void requestSessionData();

    void showAudioLink(boolean needApply);

}
