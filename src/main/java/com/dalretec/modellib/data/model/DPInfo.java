package com.dalretec.modellib.data.model;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.dalretec.modellib.util.CommonUtils;
import com.google.gson.annotations.SerializedName;
import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.AppUtils;
import com.zenrilin.baselibs.utils.DisplayUtils;

import java.util.Locale;

/**
 * Snapshot of the device and the app build, sent (as encrypted JSON) to the server that records
 * devices.
 */
public class DPInfo {
    @SerializedName("package_name")
    public String package_name;
    @SerializedName("app_version")
    public String app_version;
    @SerializedName("version_code")
    public int version_code;
    @SerializedName("channel")
    public String channel;
    @SerializedName("brand")
    public String brand;
    @SerializedName("manufacturer")
    public String manufacturer;
    @SerializedName("model")
    public String model;
    @SerializedName("os_version")
    public String os_version;
    @SerializedName("sdk_int")
    public int sdk_int;
    @SerializedName("language")
    public String language;
    /**
     * Screen size in pixels, "<width>x<height>".
     */
    @SerializedName("screen")
    public String screen;
    /**
     * Format version: null in the first format (Gson leaves it out), 2 in the second.
     */
    @SerializedName("v")
    public Integer v;
    /**
     * Second format only: when the snapshot was taken, in seconds.
     */
    @SerializedName("timestamp")
    public Long timestamp;

    /**
     * The first format: the fields read from the device and the package.
     */
    public static DPInfo newInstance() {
        DPInfo info = new DPInfo();
        Context context = ApplicationManager.getContext();
        info.package_name = context.getPackageName();
        info.app_version = AppUtils.getVersionName(context);
        info.version_code = AppUtils.getVersionCode(context);
        info.channel = CommonUtils.getChannel();
        info.brand = Build.BRAND;
        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.os_version = Build.VERSION.RELEASE;
        info.sdk_int = Build.VERSION.SDK_INT;
        info.language = Locale.getDefault().getLanguage();
        Point point = DisplayUtils.getScreenResolution(context);
        if (point != null) {
            info.screen = String.format(Locale.US, "%dx%d", point.x, point.y);
        }
        return info;
    }

    /**
     * The second format: the first one marked with its version and the time it was taken.
     */
    public static DPInfo newInstance_v2() {
        DPInfo info = newInstance();
        info.v = 2;
        info.timestamp = System.currentTimeMillis() / 1000;
        return info;
    }
}
