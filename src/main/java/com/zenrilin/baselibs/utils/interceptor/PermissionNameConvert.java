package com.zenrilin.baselibs.utils.interceptor;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenrilin.baselibs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns permission names into the words shown to the user.
 */
public final class PermissionNameConvert {

    /**
     * One display name per permission group, in first-seen order. On Android 13 and later the
     * media permissions give "images and videos", "music and audio", or both joined by "、" as one
     * name when both are asked for; earlier they count as storage.
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        if (context == null || permissions == null) {
            return names;
        }
        boolean media13 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        boolean imageVideo = false;
        boolean audio = false;
        int mediaIndex = -1;
        for (String permission : permissions) {
            String name = null;
            switch (permission) {
                case Manifest.permission.CAMERA:
                    name = context.getString(R.string.common_permission_camera);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    name = context.getString(R.string.common_permission_microphone);
                    break;
                case Manifest.permission.READ_MEDIA_IMAGES:
                case Manifest.permission.READ_MEDIA_VIDEO:
                    if (media13) {
                        imageVideo = true;
                        if (mediaIndex < 0) {
                            mediaIndex = names.size();
                        }
                    } else {
                        name = context.getString(R.string.common_permission_storage);
                    }
                    break;
                case Manifest.permission.READ_MEDIA_AUDIO:
                    if (media13) {
                        audio = true;
                        if (mediaIndex < 0) {
                            mediaIndex = names.size();
                        }
                    } else {
                        name = context.getString(R.string.common_permission_storage);
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    name = context.getString(R.string.common_permission_storage);
                    break;
                case Manifest.permission.POST_NOTIFICATIONS:
                    name = context.getString(R.string.common_permission_post_notifications);
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(name) && !names.contains(name)) {
                names.add(name);
            }
        }
        if (imageVideo || audio) {
            String media;
            if (imageVideo && audio) {
                media = String.format("%s、%s", context.getString(R.string.common_permission_image_and_video),
                        context.getString(R.string.common_permission_music_and_audio));
            } else if (imageVideo) {
                media = context.getString(R.string.common_permission_image_and_video);
            } else {
                media = context.getString(R.string.common_permission_music_and_audio);
            }
            names.add(Math.min(mediaIndex, names.size()), media);
        }
        return names;
    }

    /**
     * Joins the names with "、"; empty for no names.
     */
    public static String listToString(Context context, List<String> names) {
        if (names == null || names.isEmpty()) {
            return "";
        }
        return TextUtils.join("、", names);
    }
}
