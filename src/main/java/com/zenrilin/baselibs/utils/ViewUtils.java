package com.zenrilin.baselibs.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the window and dp conversion, taken from the given Context.
 */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }
}
