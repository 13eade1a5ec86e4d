// Stand-in for SVGAPlayer (not served): the playback callbacks of SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    /** The last loop ended. */
    void onFinished();

    /** A loop ended and the next one starts. */
    void onRepeat();

    void onStep(int frame, double percentage);
}
