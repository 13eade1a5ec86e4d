package com.zenrilin.binioter.guideview;

import android.view.View;

/**
 * What a GuideBuilder was told, handed to the Guide it creates.
 */
class Configuration {
    View targetView;
    int alpha = 255;
    int fullingColor = 0xFF000000;
    boolean autoDismiss = true;
    boolean overlayTarget = false;
    boolean outsideTouchable = false;
}
