/*
 * Opens ManagePhotoActivity with the current user's album, which is read from the local database
 * cache and passed as a JSON string under the album_photo key. Only photos with a non-empty src
 * are kept. A missing cached user stops the action with a toast.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.text.TextUtils;

import com.zenrilin.baselibs.utils.GsonUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.module.mine.ManagePhotoActivity;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.Plist;
import com.dalretec.modellib.data.model.UserAlbumInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * description：相册管理 跳转
 *
 */

public class PhotoAction extends Action {


    public static PhotoAction newInstance(Activity context) {
        return new PhotoAction(context);
    }

    private PhotoAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        UserInfo userInfo = DbCacheManager.getInstance().getUserInfo();
        if (userInfo == null) {
            ToastUtils.toastMsg("获取用户信息失败");
            return;
        }
        List<Plist> list = new ArrayList<>();
        UserAlbumInfo albumInfo = userInfo.realmGet$album_photo();
        // A null album or a null album list leaves the list empty, and the manage screen still
        // opens with that empty list serialized.
        if (albumInfo != null && albumInfo.realmGet$album() != null) {
            for (int i = 0; i < albumInfo.realmGet$album().size(); i++) {
                // Entries whose src is null or empty are dropped; for srcs "a", "", "b", two
                // photos are passed on.
                if (!TextUtils.isEmpty(albumInfo.realmGet$album().get(i).realmGet$src())) {
                    list.add(albumInfo.realmGet$album().get(i));
                }
            }
        }
        ActivityJumper.jumpToWithData(context, ManagePhotoActivity.class, "album_photo", GsonUtils.gson2String(list));
    }
}
