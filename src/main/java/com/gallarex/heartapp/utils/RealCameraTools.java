/*
 * Lets the user take a photo with the system camera or pick one from the gallery, optionally crops
 * it with UCrop, compresses it, and passes the final path to the registered PhotoBack. Each
 * request starts another activity with a request code. The host Activity or Fragment must forward
 * its onActivityResult to this object's onActivityResult, which uses that code to choose the next
 * step. The camera path is kept in a field between launch and return, so the same instance must
 * receive the result. A crop always returns through the Activity, never through the Fragment.
 */
package com.gallarex.heartapp.utils;

import android.annotation.SuppressLint;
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

public class RealCameraTools {
    public static final String TAG = "CameraTools";

    /**
     * FileProvider.getUriForFile in doTakePhoto throws unless this authority matches a
     * FileProvider the app declares. The catch block in doTakePhoto logs that failure, and no
     * camera is started.
     */
    private static String FILE_CONTENT_FILEPROVIDER = String.format("%s.fileprovider", "com.bingli.huola");
    /**
     * Root folder on external storage where createImagePath creates both camera and crop output
     * files.
     */
    private static final String PHOTO_ADD = Environment.getExternalStorageDirectory()+"/com.fengyan.fengyanapp/img";

    //所有的照片都存放在这里
    private static final File PHOTO_DIR = new File(PHOTO_ADD);

    private Activity activity;

    private Fragment fragment;

    /**
     * Request codes that onActivityResult switches on, together with UCrop.REQUEST_CROP, so all of
     * them must stay distinct.
     */
    private static final int CAMERA_WITH_DATA = 3023;
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_WITH_CROP = 3025;

    private PhotoBack mPhotoBack;

    /**
     * Absolute path of the empty file handed to the camera. It is set in doTakePhoto and read back
     * when CAMERA_WITH_DATA returns.
     */
    private String photo_image;

    /**
     * Crop destination created in doCropPhoto. The crop result is located through the Uri UCrop
     * returns, not through this field.
     */
    private String crop_image;

    /**
     * Defaults to true, so an instance built with the Activity-only constructor always crops.
     */
    private boolean isCrop=true;

    public void setPhotoBack(PhotoBack mPhotoBack) {
        this.mPhotoBack = mPhotoBack;
    }

    public interface PhotoBack {
        public void getPhoto(String photoPath);
    }

    public RealCameraTools(Activity activity) {
        this.activity = activity;

    }
    public RealCameraTools(Fragment fragment,boolean isCrop){
        this.fragment=fragment;
        // The Activity is captured once here, so the fragment must already be attached when this
        // object is built.
        this.activity=fragment.getActivity();
        this.isCrop=isCrop;
    }

    public RealCameraTools(Activity activity,boolean isCrop) {
        this.activity = activity;
        this.isCrop=isCrop;
    }

    public void doPickPhotoFromGallery() {
        if (isSdCardExist()) {
            try {
                if (!PHOTO_DIR.exists()) {
                    PHOTO_DIR.mkdirs();
                }
                Intent intent;
                // Below KitKat it uses GET_CONTENT filtered to image MIME types, otherwise PICK on
                // the external images collection.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                // When a fragment is set, the result goes to the fragment's onActivityResult
                // rather than the Activity's.
                if (fragment!=null){
                    fragment.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                }else if (activity!=null){
                    activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "SD卡不存在");
        }
    }

    //调用系统摄像头
    public void doTakePhoto() {
        if (isSdCardExist()) {
            try {
                //没有文件夹就创建
                if (!PHOTO_DIR.exists()) {
                    PHOTO_DIR.mkdirs();
                }
                // createImagePath creates an empty file named from the pattern 'IMG'yyyyMMddHHmmss
                // plus ".jpeg". Two shots taken in the same second get the same path.
                photo_image = createImagePath(getPhotoFileName());
                File mCurrentPhotoFile = new File(photo_image);   //给新照的照片文件命名
                if (!mCurrentPhotoFile.getParentFile().exists()){
                    mCurrentPhotoFile.getParentFile().mkdirs();
                }
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(activity, FILE_CONTENT_FILEPROVIDER, mCurrentPhotoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
                }
                if (fragment!=null){
                    fragment.startActivityForResult(intent, CAMERA_WITH_DATA);
                }else if (activity!=null){
                    activity.startActivityForResult(intent, CAMERA_WITH_DATA);
                }

            } catch (Exception e) {
                Log.e(TAG, "摄像头未准备好");
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "SD卡不存在");
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'yyyyMMddHHmmss");
        return dateFormat.format(date);
    }

    /**
     * 使用UCrop裁切图片
     */
    private void doCropPhoto(Uri uri) {
        // The crop output gets its own new timestamped file. UCrop writes to it through a file
        // Uri.
        crop_image = createImagePath(getPhotoFileName());

        UCrop uCrop=UCrop.of(uri, Uri.fromFile(new File(crop_image)));
        uCrop.withOptions(getOptions());
        // The ratio is fixed at 4:3 because getOptions disables freestyle crop. The output is
        // capped at 1080 pixels on each side.
        uCrop.withAspectRatio(4, 3);
        uCrop.withMaxResultSize(1080, 1080);
        // Started from the Activity even when a fragment is set, so the host Activity must forward
        // UCrop.REQUEST_CROP to this object.
        uCrop.start(activity);
    }

    private UCrop.Options getOptions(){
        UCrop.Options options=new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE,UCropActivity.ROTATE,UCropActivity.ALL);
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(activity,R.color.colorPrimary));
        options.setFreeStyleCropEnabled(false);
        // JPEG quality used when UCrop saves the cropped result.
        options.setCompressionQuality(70);
        return options;
    }

    //回调
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        Uri uri;
        // resultCode is consulted only for a failed crop. Each branch decides from the returned
        // data or from whether the file exists and has content.
        switch (requestCode) {
            case CAMERA_WITH_DATA:
                // createImagePath left an empty file, so a length above zero is what shows the
                // camera wrote a photo. A cancelled capture leaves it empty, and nothing further
                // happens.
                if (!TextUtils.isEmpty(photo_image)) {
                    File cropImageFile= new File(photo_image);
                    if (cropImageFile.isFile() && cropImageFile.length() > 0) {
                        if (isCrop){
                            doCropPhoto(Uri.fromFile(cropImageFile));
                        }else{
                            onImgResult(photo_image);
                        }
                    }
                }
                break;
            case PHOTO_PICKED_WITH_DATA:
                if (data != null) {
                    uri = data.getData();
                    if(uri != null){
                        String path = GetPathFromUri.getInstance().getPath(activity, uri);
                        // Only proceeds when the resolved path is an existing regular file.
                        // Cropping uses the original Uri, while the no-crop branch passes the
                        // resolved path.
                        if (new File(path).isFile()){
                            if (isCrop){
                                doCropPhoto(uri);
                            }else{
                                onImgResult(path);
                            }
                        }
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                // A crop returning with no data stops here. Otherwise an error result is logged,
                // and a success is turned into a file path.
                if (data==null){
                    return;
                }
                if (resultCode == UCrop.RESULT_ERROR) {
                    Throwable cropError = UCrop.getError(data);
                    if (cropError != null) {
                        XLog.e(cropError.getMessage());
                    }
                    break;
                }
                Uri resultUri=UCrop.getOutput(data);
                if (resultUri!=null){
                    String path = GetPathFromUri.getInstance().getPath(activity, resultUri);
                    if (new File(path).isFile())
                        onImgResult(path);
                }
                break;

            // Used as a request code here and handled the same way as the error branch above: log
            // UCrop's error if the data carries one.
            case UCrop.RESULT_ERROR:
                if(data==null){
                    return;
                }
                Throwable error=UCrop.getError(data);
                if (error!=null){
                    XLog.e(error.getMessage());
                }
                break;
        }
    }

    private void onImgResult(String imagePath){
        // The path is reported and the gallery is updated only after compression succeeds, and
        // only when a PhotoBack is set. onError is empty, so a failed compression produces no
        // callback.
        CompressImgUtil.compress(activity, imagePath, new CompressImgUtil.NewCompressListener() {
            @Override
            public void onSuccess(String srcPath, String outPath) {
                if (mPhotoBack != null) {
                    if (outPath!=null){
                        mPhotoBack.getPhoto(outPath);
                        sendUpdateFile(new File(outPath));
                    }
                }
            }

            @Override
            public void onError(String srcPath, Throwable e) {

            }
        });
    }

    //将位图写入文件
    public static void writeToFile(Bitmap photo, Uri uri) {
        if (photo == null)
            return ;
        // Uses only the Uri's path, so the Uri must be a file-scheme Uri. The bitmap is encoded as
        // a JPEG at quality 100 in memory, then written in one call.
        File myFile = new File(uri.getPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myFile);
            fos.write(out.toByteArray());
            out.flush();
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even when the write fails, and close errors are only
            // printed.
            try {
                if (fos != null)
                    fos.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //检测sd卡是否存在
    public boolean isSdCardExist() {
        // True only when external storage is mounted read-write. doPickPhotoFromGallery and
        // doTakePhoto do nothing beyond logging when it is false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getFilePathWithUri(Uri uri,Activity activity) {
        if (uri == null) {
            return null;
        }
        String file_path = null;
        try {
            String scheme = uri.getScheme();
            // For content Uris it reads the DATA column of the first row. For file Uris it uses
            // the Uri path. Any other scheme, or any exception such as a null cursor or empty
            // result, yields null.
            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    file_path = cursor.getString(columnIndex);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                file_path = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file_path;
    }


    public static boolean isReturnData() {
        String DEVICE = Build.VERSION.RELEASE;
        int API_VERSION = Build.VERSION.SDK_INT;
        String Manufacturer = Build.MANUFACTURER;
        // Returns true when the manufacturer string contains the matched text. Otherwise it
        // returns false below API 21 and true from API 21 on, for example false on API 19 and true
        // on API 28.
        if (!TextUtils.isEmpty(Manufacturer) && (Manufacturer.toLowerCase().contains("lenovo"))) {
            return true;
        } else if (API_VERSION < 21) {
            return false;
        } else {
            return true;
        }
    }

    private String createImagePath(String imageName) {
        String imagePath = PHOTO_ADD;
        File imageDir = new File(imagePath);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        String path = PHOTO_ADD + File.separator;
        File image = null;
        if (!TextUtils.isEmpty(imageName)) {
            imageName = imageName + ".jpeg";
            image = new File(path, imageName);
            try {
                // Creates an empty file, leaving an existing file untouched. The camera branch of
                // onActivityResult relies on that file's length to detect a saved photo.
                image.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image.getAbsolutePath();
    }

    //刷新图片到图库
    private void sendUpdateFile(File file) {
        //广播通知图库有更新的图片
        Intent broadCastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index the compressed output so it shows up in gallery queries.
        broadCastIntent.setData(Uri.fromFile(file));
        activity.sendBroadcast(broadCastIntent);
    }
}
