/*
 * Starts a gallery pick or a camera capture from a fragment or an activity. When the host forwards
 * its result to onActivityResult, the image can go through UCrop, is then compressed, and the
 * compressed path goes to the PhotoBack callback. The camera output path is kept in photo_image
 * between the start call and the result, so the same instance must receive that result. When a
 * fragment is set, requests go through it, otherwise through the activity, while the crop is
 * always started from the activity. Static helpers write a bitmap to a file URI, resolve a URI to
 * a path, and run a device check.
 */
package com.gallarex.heartapp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zenrilin.baselibs.utils.CompressImgUtil;
import com.elvishew.xlog.XLog;
import com.gallarex.heartapp.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 照片获取类
 */

public class CameraTools {

    public static final String TAG = "CameraTools";

    private Activity activity;
    private Fragment fragment;
    private boolean isCrop = true;
    /**
     * FileProvider authority used on API 24 and later. getUriForFile throws when no provider is
     * declared with this authority, and doTakePhoto's catch then only logs.
     */
    private static String FILE_CONTENT_FILEPROVIDER = String.format("%s.fileprovider", "com.bingli.huola");
    /**
     * Directory under the external storage root where both camera captures and crop outputs are
     * written.
     */
    private static final String PHOTO_ADD = Environment.getExternalStorageDirectory() + "/com.dalretec.rabbitapp/img";
    private static final File PHOTO_DIR = new File(PHOTO_ADD);
    private String photo_image;
    private String crop_image;
    /**
     * Request codes that onActivityResult dispatches on. The crop result is matched by the literal
     * 69 instead.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_WITH_DATA = 3023;// 从照相机得到图片
    private static final int CAMERA_WITH_CROP = 3025;

    /**
     * The activity is read from the fragment here, so the fragment should already be attached. The
     * activity is also needed for the FileProvider, cropping, compression and the media broadcast.
     */
    public CameraTools(Fragment f, boolean iscrop) {
        fragment = f;
        activity = f.getActivity();
        isCrop = iscrop;
    }

    public CameraTools(Activity a, boolean iscrop) {
        activity = a;
        isCrop = iscrop;
    }

    /**
     * isCrop keeps its default of true, so picked and captured images are cropped.
     */
    public CameraTools(Activity a) {
        activity = a;
    }

    private PhotoBack mPhotoBack;

    public void setPhotoBack(PhotoBack mPhotoBack) {
        this.mPhotoBack = mPhotoBack;
    }

    public void doPickPhotoFromGallery() {
        // 判断sd卡是否存在
        if (isSdCardExist()) {
            try {
                if (!PHOTO_DIR.exists())
                    PHOTO_DIR.mkdirs();
                Intent intent = null;
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                if (fragment != null)
                    fragment.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                else if (activity != null)
                    activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "SD卡不存在");
        }
    }

    public void doTakePhoto() {
        // 判断sd卡是否存在
        if (isSdCardExist()) {
            try {
                if (!PHOTO_DIR.exists())
                    PHOTO_DIR.mkdirs();
                photo_image = createImagePath(getPhotoFileName());
                File out = new File(photo_image);
                if (!out.getParentFile().exists()) {
                    out.getParentFile().mkdirs();
                }
                // 指定照片存储路径（防止有时找不到拍后的照片）
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uriForFile = FileProvider.getUriForFile(activity, FILE_CONTENT_FILEPROVIDER, out);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));

                }
                if (fragment != null)
                    fragment.startActivityForResult(intent, CAMERA_WITH_DATA);
                else if (activity != null)
                    activity.startActivityForResult(intent, CAMERA_WITH_DATA);
            } catch (Exception e) {
                Log.e(TAG, "摄像头未准备好");
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "SD卡不存在");
        }
    }

    /**
     * Gives the letters IMG followed by 14 digits of local year, month, day, hour, minute and
     * second.
     */
    private static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'yyyyMMddHHmmss");
        return dateFormat.format(date);
    }

    /**
     * The output goes to a new timestamped file, and the crop is square and capped at 1080 by 1080
     * pixels. It is started through the activity, so the crop result comes back to the activity's
     * onActivityResult even when a fragment made the request.
     */
    private void doCropPhoto(Uri data) {
        crop_image = createImagePath(getPhotoFileName());
        UCrop uCrop = UCrop.of(data, Uri.fromFile(new File(crop_image)));
        UCrop.Options options = getOptions();
        uCrop.withOptions(options);
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(1080, 1080);
        uCrop.start(activity);
    }

    //配置UCrop
    private UCrop.Options getOptions(){
        // Bottom controls are hidden and free-style cropping is off, so the 1:1 ratio set by the
        // caller is kept. The output is saved at quality 70 out of 100.
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE,UCropActivity.ROTATE,UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(activity,R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(activity,R.color.colorPrimary));
        options.setFreeStyleCropEnabled(false);
        options.setCompressionQuality(70);
        return options;
    }

    /**
     * resultCode is read only to tell a failed crop. A cancelled pick or shot is filtered out only
     * by the null and isFile checks in each branch.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        switch (requestCode) {
            // The UCrop output URI is turned into a path, and onImgResult runs only if that path
            // is an existing file.
            case 69:
                if (data == null) break;
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null){
                    path = GetPathFromUri.getInstance().getPath(activity, resultUri);
                    File file = new File(path);
                    if (file.isFile())
                        onImgResult(path);
                }

                if (resultCode != UCrop.RESULT_ERROR) break;
                // 裁剪失败时继续执行下面的错误处理
            case UCrop.RESULT_ERROR:
                if (data == null) break;
                final Throwable cropError = UCrop.getError(data);
                if (cropError == null) break;
                XLog.e(cropError.getMessage());

                break;
            // The path is resolved only to confirm that the file exists. The crop gets the
            // original URI, while the uncropped flow gets the path.
            case PHOTO_PICKED_WITH_DATA:
                // 从相册返回的数据
                if (data == null)
                    break;
                Uri uri = data.getData();
                if(uri == null)
                    break;
                path = GetPathFromUri.getInstance().getPath(activity, uri);
                File file = new File(path);
                if (file.isFile()) {
                    if (isCrop) {
                        doCropPhoto(uri);
                    } else {
                        onImgResult(path);
                    }
                }
                break;

            case CAMERA_WITH_DATA:
                // 照相机程序返回的(裁剪)
                // 将save后的图片返回
                if (!TextUtils.isEmpty(photo_image)) {
                    File filed = new File(photo_image);
                    if (filed.isFile())
                        if (isCrop) {
                            doCropPhoto(Uri.fromFile(filed));
                        } else {
                            onImgResult(photo_image);
                        }
                }
                break;
        }
    }

    /**
     * The result is delivered only when a callback is set and the compressed path s1 is non-null.
     * That compressed file, not the original, is also sent to the media scanner. Compression
     * errors are ignored.
     */
    private void onImgResult(final String path) {
        CompressImgUtil.compress(activity, path, new CompressImgUtil.NewCompressListener() {
            @Override
            public void onSuccess(String s, String s1) {
                if (mPhotoBack != null && s1 != null) {
                    mPhotoBack.getPhoto(s1);
                    sendUpdateFile(new File(s1));
                }
            }

            @Override
            public void onError(String s, Throwable throwable) {

            }
        });
    }

    /**
     * The bitmap is encoded as JPEG at quality 100 into memory, then written to the URI's path.
     * This works only for URIs whose getPath is a real file path. IO errors are printed, not
     * thrown.
     */
    public static void writeToFile(Bitmap mBitmap, Uri fileUri) {
        if (mBitmap == null)
            return; // 如果传进来的mBitmap为空,则不再向下执行
        String fileName = fileUri.getPath();
        File out = new File(fileName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            fos.write(baos.toByteArray());
            baos.flush();
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A content URI is resolved through its DATA column, and a file URI through its path. Other
     * schemes give null. Any exception, such as a null cursor or a missing column, is printed and
     * also gives null.
     */
    public static String getFilePathWithUri(Uri uri, Activity ctx) {
        String ret = null;
        if (uri == null)
            return null;
        try {
            String scheme = uri.getScheme();

            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] dataFilePathColumn = {MediaStore.MediaColumns.DATA};
                Cursor rs = ctx.getContentResolver().query(uri,
                        dataFilePathColumn, null, null, null);
                try {
                    rs.moveToFirst();
                    ret = rs.getString(rs.getColumnIndex(dataFilePathColumn[0]));
                } finally {
                    rs.close();
                }
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                ret = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns true for any manufacturer name containing "lenovo" in any letter case, and otherwise
     * true only on API 21 or later.
     */
    public static boolean isReturnData() {
        String mobile = Build.VERSION.RELEASE;
        int version = Build.VERSION.SDK_INT;
        String MANUFACTURER = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(MANUFACTURER)) {
            if (MANUFACTURER.toLowerCase().contains("lenovo")) {
                return true;
            }
        }
        if (version < 21) {
            return false;
        }
        return true;
    }

    /**
     * 生成图片保存路径
     */
    private String createImagePath(String fileName) {
        File out = new File(PHOTO_ADD);
        File jpegTrue = null;
        if (!out.exists()) {
            out.mkdirs();
        }
        if (!TextUtils.isEmpty(fileName)) {
            jpegTrue = new File(PHOTO_ADD, fileName + ".jpeg");
        }

        return jpegTrue.getAbsolutePath();
    }

    /**
     * Broadcasts the media scanner action with a file URI so that the saved image can be indexed.
     */
    private void sendUpdateFile(File file) {
        Intent localIntent = new android.content.Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        android.net.Uri localUri = android.net.Uri.fromFile(file);
        localIntent.setData(localUri);
        activity.sendBroadcast(localIntent);
    }


    public interface PhotoBack {
        void getPhoto(String path);
    }


    /**
     * 检查是否存在SDcard
     */
    public boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


}
