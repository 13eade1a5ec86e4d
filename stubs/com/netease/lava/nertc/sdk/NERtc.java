// Stand-in for the NetEase NERTC SDK (not served in a form that runs here): the RTC engine (a device without media here; see NERtcEx).
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.standin.RtcEngine;

public abstract class NERtc {
    public static NERtc getInstance() {
        return RtcEngine.get();
    }

    /** Sets the local video encoding; returns 0. */
    public abstract int setLocalVideoConfig(NERtcVideoConfig config);
}
