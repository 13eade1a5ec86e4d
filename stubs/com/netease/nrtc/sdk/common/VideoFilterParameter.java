// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): how a frame filter should treat the picture.
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
    public boolean mirror;
    public int rotation;
}
