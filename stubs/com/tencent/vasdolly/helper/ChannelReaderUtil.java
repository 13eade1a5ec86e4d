// Stand-in for Tencent VasDolly (not served): reads the release channel written into the
// installed package. A channel is written only by the channel tool at packaging time; this build
// carries none, so the answer is null and callers fall back to their own default.
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
