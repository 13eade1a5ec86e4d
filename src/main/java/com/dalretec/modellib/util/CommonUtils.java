/*
 * Request-side helpers. Parameters and device info are XORed with REQ_SECRET and then
 * Base64-encoded, and responses are XORed back. Signatures are chained MD5 digests whose last step
 * appends REQ_SECRET. Header, user-agent and game-URL builders combine screen size, app version,
 * channel and the stored login. REQ_SECRET is resolved once when the class initializes, and every
 * encrypt, decrypt and sign method depends on it.
 */
package com.dalretec.modellib.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.AppUtils;
import com.zenrilin.baselibs.utils.DisplayUtils;
import com.zenrilin.baselibs.utils.MD5Util;
import com.zenrilin.baselibs.utils.XORUtils;
import com.google.gson.Gson;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.DPInfo;
import com.dalretec.modellib.data.model.LoginInfo;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CommonUtils {
    //解密初始库
    public static final String REQ_SECRET = CodeUtil.initLibCode();

    /**
     * Serializes a DPInfo to JSON and encrypts it the same way as a request parameter.
     */
    public static String genDeviceInfo() {
        return encryptReqParam(new Gson().toJson(DPInfo.newInstance()));
    }

    public static String genDeviceInfoV2(){
        return encryptReqParam(new Gson().toJson(DPInfo.newInstance_v2()));
    }

    /**
     * The XORed bytes are Base64-encoded with DEFAULT, so the result wraps lines and ends with a
     * newline. Any exception yields an empty string rather than propagating.
     */
    public static String encryptReqParam(String src) {
        try {
            //使用默认换行符
            return Base64.encodeToString(XORUtils.xor(src, REQ_SECRET), Base64.DEFAULT);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * No Base64 decoding happens here. The XOR output is turned into a String with the platform
     * default charset, so callers must pass data that is already decoded.
     */
    public static String decryptResp(String src) {
        return new String(XORUtils.xor(src, REQ_SECRET));
    }

    public static String decryptResp(byte[] src) {
        return new String(XORUtils.xor(src, REQ_SECRET));
    }

    /**
     * 用key-value 来生成签名
     *
     * @param sources
     * @return
     */
    public static String genReqParamSign(Object... sources) {
        // Arguments are read as alternating pairs: odd positions are keys, even positions are
        // values. The TreeMap sorts by key, and only the values are joined. For example,
        // ("b","2","a","1") gives {a=1, b=2}, then "12", then md5 of "12", then md5 of that hex
        // plus REQ_SECRET. A repeated key keeps its last value, and a trailing key with no value
        // is dropped.
        Map<String, String> map = new TreeMap<>();
        String key = "";
        int i = 1;
        for (Object o : sources) {
            // String.valueOf turns a null argument into the text "null", which then becomes part
            // of the signature.
            String d = String.valueOf(o);
            if (i++ % 2 == 1) {
                key = d;
                continue;
            }
            map.put(key, d);
        }
        StringBuilder builder = new StringBuilder();
        for (String str : map.values()) {
            builder.append(str);
        }
        String temp = MD5Util.md5Str(builder.toString());
        return MD5Util.md5Str(String.format("%s%s", temp, REQ_SECRET));
    }

    /**
     * 用元素自身签名来生成签名
     *
     * @param sources
     * @return
     */
    public static String genReqParamListSign(Object... sources) {
        // Values are joined in the order they are passed, with no keys and no sorting, so changing
        // the argument order changes the signature.
        StringBuilder builder = new StringBuilder();
        for (Object o : sources) {
            builder.append(String.valueOf(o));
        }
        String tempSign = MD5Util.md5Str(builder.toString());
        return MD5Util.md5Str(String.format("%s%s", tempSign, REQ_SECRET));
    }

    /**
     * 用流数据来生成签名，只支持2组
     * 第一个参数为发送的文件字节，第二个参数为其他字符串参数
     *
     * @param data
     * @param dataStr
     * @return
     */
    public static String genStreamReqParamSign(byte[] data, String dataStr) {
        // Three chained digests: MD5 of the raw bytes, then MD5 of that hex with dataStr appended,
        // then MD5 of the result with REQ_SECRET appended.
        String temp = MD5Util.md5Str(data);
        temp = MD5Util.md5Str(String.format("%s%s", temp, dataStr));
        return MD5Util.md5Str(String.format("%s%s", temp, REQ_SECRET));
    }

    public static String buildUA() {
        // Resolution is formatted as width x height, for example 1080x2340.
        Point point = DisplayUtils.getScreenResolution(ApplicationManager.getContext());
        String screenStr = String.format("%sx%s", point.x, point.y);
        // The fields are filled in order: package name, OS release, language code, device model,
        // version name, buildParam, resolution and channel.
        String ua = String.format("%s (Android; OS/%s; %s; Branchs %s;) Version/%s/%s Device/%s Ca/%s", ApplicationManager.getContext().getPackageName(), Build.VERSION.RELEASE,
                Locale.getDefault().getLanguage(), Build.MODEL, AppUtils.getVersionName(ApplicationManager.getContext()), buildParam(),
                screenStr, getChannel());
        return ua;
    }

    /**
     * UID and TOKEN are added only when stored login info exists, and Referer only when refer is
     * non-empty, so a logged-out call sends just UA.
     */
    public static Map<String, String> buildHeaders(String refer) {
        Map<String, String> headers = new HashMap<>();
        headers.put("UA", buildUA());

        LoginInfo info = UserBiz.getLoginInfo();
        if (info != null) {
            headers.put("UID", info.realmGet$userid());
            headers.put("TOKEN", info.realmGet$token());
        }

        if (!TextUtils.isEmpty(refer)) {
            headers.put("Referer", refer);
        }

        return headers;
    }

    /**
     * Same as buildHeaders except that it adds a fixed channel header and sends FTOKEN instead of
     * TOKEN.
     */
    public static Map<String, String> buildGameHeaders(String refer) {
        Map<String, String> headers = new HashMap<>();
        headers.put("UA", buildUA());
        headers.put("channel", "h5_yizhong");

        LoginInfo info = UserBiz.getLoginInfo();
        if (info != null) {
            headers.put("UID", info.realmGet$userid());
            headers.put("FTOKEN", info.realmGet$ftoken());
        }

        if (!TextUtils.isEmpty(refer)) {
            headers.put("Referer", refer);
        }
        return headers;
    }

    private static String buildParam() {
        // The tested literal is not empty, so this returns "2025".
        return TextUtils.isEmpty("2025") ? "1802" : "2025";
    }

    /**
     * Lookup order: the channel embedded in the installed package by the channel reader library,
     * then the manifest meta-data key, then the fallback "rabbit". Empty strings count as missing
     * at each step.
     */
    public static String getChannel() {
        String ret = ChannelReaderUtil.getChannel(ApplicationManager.getContext());
        if (TextUtils.isEmpty(ret)) {
            ret = getMetaString("UMENG_CHANNEL");
        }
        return TextUtils.isEmpty(ret) ? "rabbit" : ret;
    }

    private static String getMetaString(String key) {
        String ret = null;
        try {
            PackageManager packageManager = ApplicationManager.getContext().getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is required, or metaData would be null. The method returns null
                // when the key is absent or the lookup fails.
                ApplicationInfo info = packageManager.getApplicationInfo(ApplicationManager.getContext().getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    ret = info.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Parameters are appended with "&", so path must already contain a query part. ua, uid and
     * ftoken are URI-encoded; the channel literal is not. When logged out the result ends with
     * "&", for example "p?a=1" becomes "p?a=1&ua=...&channel=h5_yizhong&".
     */
    public static String buildGameUrl(String path) {
        StringBuilder builder = new StringBuilder(path);
        builder.append("&");
        builder.append("ua");
        builder.append("=");
        builder.append(Uri.encode(buildUA()));
        builder.append("&");

        builder.append("channel");
        builder.append("=");
        builder.append("h5_yizhong");
        builder.append("&");

        LoginInfo info = UserBiz.getLoginInfo();
        if (info != null) {
            builder.append("uid");
            builder.append("=");
            builder.append(Uri.encode(info.realmGet$userid()));
            builder.append("&");

            builder.append("ftoken");
            builder.append("=");
            builder.append(Uri.encode(info.realmGet$ftoken()));
        }
        return builder.toString();
    }

    public static void addErrorToFile(String errorLog) {
        new File(Environment.getExternalStorageDirectory().getPath(), "/error");
    }

    public static String null2empty(String str) {
        return str == null ? "" : str;
    }
}
