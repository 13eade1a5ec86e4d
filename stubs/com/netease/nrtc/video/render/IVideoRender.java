// Stand-in for the NetEase AVChat SDK (not served in a form that runs here): a view the engine draws a video picture into.
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
