// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): the source of the local video picture.
package com.netease.nimlib.sdk.avchat.video;

public abstract class AVChatVideoCapturer {
}
