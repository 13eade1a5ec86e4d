/*
 * Builds the styled permission explanation text. The text is an accent-coloured bold title with
 * the app name, then one numbered accent-coloured bold line per permission name from
 * PermissionNameConvert, each followed by a plain description, and a closing line asking the user
 * to confirm. permissionsToDescription picks each description by comparing the name with string
 * resources.
 */
package com.zenrilin.baselibs.utils.interceptor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.zenrilin.baselibs.R;

import java.util.List;

public final class PermissionDescriptionConvert {
    /**
     * Fixed description texts for the camera, microphone and file-access names, returned by
     * permissionsToDescription.
     */
    public final static String FPHOTO = "便于您使用该功能用于拍摄照片更换头像完善个人信息、拍摄照片发送图片消息、拍摄照片发送动态、拍摄视频上传形象视频、拍摄视频发送动态、美颜采集音视频数据。";
    public final static String FAUDIO = "便于您使用该功能用于语音通话、视频通话、速配功能、录制常用语打招呼语音功能、发送语音消息、美颜采集音视频数据。";
    public final static String FFILE = "访问设备上的照片、媒体、音乐和音频文件等内容，便于您使用该功能用于更换形象照片或视频、人脸认证、发送或录制常用语打招呼语音功能、发送视频或图片语音消息、发送动态、美颜采集音视频数据、保存日志。";

    /**
     * 获取权限说明
     */
    public static SpannableStringBuilder getPermissionDescription(Context context, List<String> permissions) {
        // A null context yields null rather than an empty builder, so callers must check the
        // result.
        if (context == null) {
            return null;
        }
        SpannableStringBuilder itemBuilder = new SpannableStringBuilder();
        String title = String.format("%s使用权限说明：", context.getString(R.string.app_name));
        SpannableString titleString = new SpannableString(title);
        int titleColor = ContextCompat.getColor(context, R.color.colorAccent);
        ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(titleColor);
        titleString.setSpan(titleColorSpan, 0, titleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan titleStyleSpan = new StyleSpan(Typeface.BOLD);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour and bold spans from growing over text appended
        // after the title.
        titleString.setSpan(titleStyleSpan, 0, titleString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        itemBuilder.append(titleString).append("\n");
        List<String> names = PermissionNameConvert.permissionsToNames(context, permissions);
        for (int i = 0; i < names.size(); i++) {
            // Numbering starts at 1, so for i = 0 and name X the prefix is "1、X" followed by the
            // colon resource.
            String item = String.format("%s、%s%s", i + 1, names.get(i), context.getString(R.string.common_permission_colon));
            SpannableString itemString = new SpannableString(item);
            int itemColor = ContextCompat.getColor(context, R.color.colorAccent);
            ForegroundColorSpan itemColorSpan = new ForegroundColorSpan(itemColor);
            itemString.setSpan(itemColorSpan, 0, itemString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan itemStyleSpan = new StyleSpan(Typeface.BOLD);
            itemString.setSpan(itemStyleSpan, 0, itemString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the number-and-name prefix is styled; the description is appended plain and is
            // empty when no name matches.
            itemBuilder.append(itemString).append(permissionsToDescription(context, names.get(i))).append("\n");
        }
        itemBuilder.append("请您确认授权，否则无法使用该功能。");
        return itemBuilder;
    }

    /**
     * 获取权限描述
     */
    public static String permissionsToDescription(Context context, String name) {
        // A null or empty name returns an empty description.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // The checks are separate ifs, not else-if, so a later match overwrites an earlier one,
        // and a name matching none leaves "".
        String description = "";
        if (name.equals(context.getString(R.string.common_permission_camera))) {
            description = FPHOTO;
        }
        if (name.equals(context.getString(R.string.common_permission_microphone))) {
            description = FAUDIO;
        }
        // Storage matches three forms: the storage name, image-and-video joined to music-and-audio
        // with "、", or image-and-video alone.
        if (name.equals(context.getString(R.string.common_permission_storage)) || name.equals(String.format("%s、%s", context.getString(R.string.common_permission_image_and_video), context.getString(R.string.common_permission_music_and_audio))) || name.equals(String.format("%s", context.getString(R.string.common_permission_image_and_video)))) {
            description = FFILE;
        }
        // Both notification names share the one inline description.
        if (name.equals(context.getString(R.string.common_permission_allow_notifications)) || name.equals(context.getString(R.string.common_permission_post_notifications))) {
            description = "用于实时接收信息，方便应用在后台，能及时收到呼叫消息及聊天消息";
        }
        return description;
    }

}
