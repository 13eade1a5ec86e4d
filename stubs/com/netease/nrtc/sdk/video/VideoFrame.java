// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): a video picture handed to a frame filter.
package com.netease.nrtc.sdk.video;

public class VideoFrame {
    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    public long timestampMs;
}
