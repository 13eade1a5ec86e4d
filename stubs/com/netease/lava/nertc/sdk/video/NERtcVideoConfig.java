// Stand-in for the NetEase NERTC SDK (not served in a form that runs here): the local video settings: the profile (0 lowest ... 4 highest) and the frame rate.
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig extends NERtcEncodeConfig {
    public int videoProfile = 2;
}
