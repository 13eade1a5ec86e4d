// Stand-in for Android_CN_OAID (not served): the registration call. No vendor identifier
// service is reached; the application is only kept for later use.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {

    private static volatile Application application;

    private DeviceIdentifier() {
    }

    /** Called once the user has agreed to the privacy policy. */
    public static void register(Application app) {
        application = app;
    }
}
