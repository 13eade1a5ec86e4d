package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * Robot accounts of the app.
 */
public interface RobotInfoProvider {

    /**
     * The robot with this account, or null when the account is not a robot.
     */
    NimRobotInfo getRobotByAccount(String account);
}
