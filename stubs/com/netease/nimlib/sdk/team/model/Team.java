// Stand-in for the NetEase IM SDK (not served in a form that runs here): a team (group chat) as this account sees it.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    String getAnnouncement();

    String getIntroduce();

    String getCreator();

    int getMemberCount();

    int getMemberLimit();

    boolean isMyTeam();

    TeamMessageNotifyTypeEnum getMessageNotifyType();

    String getExtension();
}
