/*
 * Runs a face-liveness check through the cloud face-verify SDK and sends the captured face image
 * to the backend. getSignAndStart fetches signing parameters from the server, builds the SDK's
 * input Bundle and starts the SDK through openCloudFaceService. A successful scan returns a Base64
 * image, and deCodeBase64Image writes it to the cache directory as a JPEG on a worker thread
 * before choosing one of three upload paths. The isCardVerify flag selects the card path, which
 * uploads the image and then submits the name and card number; otherwise the host screen type
 * chooses between a compare upload and a plain upload. Results return as toasts or as calls on the
 * Context, so the Context must be an Activity and setmLoadingDialog must be called first.
 */
package com.gallarex.heartapp.module.face;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import android.util.Base64;
import android.util.Log;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.FaceSignInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class FaceVerifyManager {

    /**
     * The Context doubles as the host screen: it is cast to Activity for runOnUiThread and checked
     * against RealVerifyAct and MainActivity to route results.
     */
    private Context mContext;

    /**
     * Shown and dismissed around each network call without a null check, so it must be set through
     * setmLoadingDialog before getSignAndStart or any upload runs.
     */
    private LoadingDialog mLoadingDialog;

    public void setmLoadingDialog(LoadingDialog mLoadingDialog) {
        this.mLoadingDialog = mLoadingDialog;
    }

    /**
     * Each call builds a new instance rather than returning a shared one, so the sign fields and
     * flags belong to that caller only.
     */
    public static FaceVerifyManager getInstance(Context context) {
        FaceVerifyManager faceOcrSdkImpl = new FaceVerifyManager();
        faceOcrSdkImpl.init();
        faceOcrSdkImpl.mContext = context;
        return faceOcrSdkImpl;
    }

    /**
     * Like the one-argument factory, but it also stores the name and card number that upCardInfo
     * sends and switches the instance into card-verify mode.
     */
    public static FaceVerifyManager getInstance(Context context, String name, String cardnum) {
        FaceVerifyManager faceOcrSdkImpl = new FaceVerifyManager();
        faceOcrSdkImpl.init();
        faceOcrSdkImpl.mContext = context;
        faceOcrSdkImpl.name = name;
        faceOcrSdkImpl.id_card = cardnum;
        faceOcrSdkImpl.isCardVerify = true;
        return faceOcrSdkImpl;
    }

    private static final String TAG = "Face检测";
    /**
     * The SDK credential fields are overwritten in getSignAndStart from the server's sign response
     * before they are packed into the SDK input data.
     */
    private String keyLicence = "";
    private String user_id = "";
    private String app_id = "";
    private String order_no = "";
    private String sign = "";
    private String nonce = "";
    private String version = "1.0.0";
    private boolean isCardVerify = false;//实名验证还是实人验证

    /**
     * Resets order_no and nonce to empty; every value set here is replaced once getSignAndStart
     * receives the sign.
     */
    public void init() {
        keyLicence = "YOUR_KEY_LICENCE";
        app_id = "YOUR_APP_ID";
        order_no = "";
        nonce = "";
    }

    /**
     * 启动刷脸识别SDK
     *
     * @param bundle
     */
    public void openCloudFaceService(Bundle bundle) {
        //启动人脸识别
        WbCloudFaceVerifySdk.getInstance().initSdk(mContext, bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.i(TAG, "onLoginSuccess");
                // The verification screen can start only after SDK login succeeds, so the start
                // call sits inside onLoginSuccess.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(mContext, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                // Only a MainActivity host outside card mode gets the compare
                                // upload; for example, isCardVerify false with a MainActivity
                                // context leads to deCodeBase64Image(image, true) and then
                                // uploadHeadImage(path).
                                if (isCardVerify) {
                                    deCodeBase64Image(result.getUserImageString(), false);
                                } else {
                                    if (mContext instanceof MainActivity) {
                                        deCodeBase64Image(result.getUserImageString(), true);
                                    } else {
                                        deCodeBase64Image(result.getUserImageString(), false);
                                    }
                                }
                            } else {
                                WbFaceError error = result.getError();
                                verifyFailed();
                            }
                        } else {
                            // A null result is treated the same as a failed check.
                            verifyFailed();
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // A login failure skips the camera step entirely and reports failure at once.
                verifyFailed();
            }
        });
    }

    /**
     * A failed verification: card verification shows a toast, otherwise the host screen is told.
     */
    private void verifyFailed() {
        if (isCardVerify) {
            ToastUtils.toastMsg("认证失败,请重试");
        } else {
            // The two type checks run independently, so a Context of neither type receives no
            // failure notice.
            if (mContext instanceof RealVerifyAct) {
                ((RealVerifyAct) mContext).afterVerify(false);
            }
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).falseVerify(false);
            }
        }
    }

    private String id_card;
    private String name;

    /**
     * Decoding and writing run on a new Thread because both block; needCompare is ignored in card
     * mode, and any exception is reported through verifyFailed on the UI thread.
     */
    public void deCodeBase64Image(String image,boolean needCompare) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bitmapArray;
                    // Malformed Base64 throws here, and an image that cannot be decoded leaves
                    // bittemp null, so compress throws; both cases reach the outer catch.
                    bitmapArray = Base64.decode(image, Base64.DEFAULT);
                    Bitmap bittemp = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    // A fixed name means each capture overwrites the same cache file; File(dir,
                    // child) joins the two parts into one path.
                    String fileName = "/face.jpg";
                    File dir = mContext.getCacheDir();
                    File file = dir;
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file = new File(dir, fileName);
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // Quality 100 is the highest JPEG quality setting, so the image is
                        // compressed as little as the format allows.
                        bittemp.compress(Bitmap.CompressFormat.JPEG,100,fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    if (isCardVerify) {
                        upUserInfoCard(file.getPath());
                    } else {
                        if (needCompare) {
                            uploadHeadImage(file.getPath());
                        } else
                            uploadHeadImage(file.getPath(),false);
                    }
                } catch (Exception e) {
                    // After logging, the failure is posted to the UI thread because verifyFailed
                    // shows toasts and calls into the host Activity.
                    e.printStackTrace();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verifyFailed();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 实名认证
     *
     * @param photopath
     */
    private void upUserInfoCard(final String photopath) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown through runOnUiThread because this method is called from the
                // decode worker thread.
                mLoadingDialog.show();
            }
        });
        // The string returned by a successful upload is passed to upCardInfo as its path argument.
        NearbyBiz.uploadFaceImg(photopath, "3").subscribe(new BaseRespObserver<String>() {
            @Override
            public void onSuccess(String s) {
                mLoadingDialog.dismiss();
                // The local JPEG is deleted only after a successful upload; on error it stays in
                // the cache until the next capture overwrites it.
                File photo = new File(photopath);
                if (photo.exists()) {
                    photo.delete();
                }
                // The card details are sent in a second request only after the image upload
                // succeeds; the dialog is already dismissed at this point.
                upCardInfo(s);
            }

            @Override
            public void onError(String msg) {
                mLoadingDialog.dismiss();
                if (isCardVerify) {
                    ToastUtils.toastMsg("认证失败,请重试");
                }
            }
        });
    }

    /**
     * Sends the stored name, the card number and the uploaded image reference; when the response
     * map has a "url" entry, InternalTagHandler handles it with the Activity, and otherwise a
     * success shows nothing.
     */
    public void upCardInfo(String path) {
        UserBiz.upUserCardInfo(name, id_card, path).subscribe(new BaseRespObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> data) {
                if (data != null && data.containsKey("url")) {
                    InternalTagHandler.handle((Activity) mContext, data.get("url"));
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Plain upload path: on success only a RealVerifyAct host is told, through afterVerify(true);
     * on error both host types receive a failure.
     */
    private void uploadHeadImage(String photopath,boolean needCompare) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.show();
            }
        });
        NearbyBiz.uploadFaceImg(photopath, "").subscribe(new BaseRespObserver<String>() {
            @Override
            public void onSuccess(String imaName) {
                mLoadingDialog.dismiss();
                if (mContext instanceof RealVerifyAct) {
                    ((RealVerifyAct) mContext).afterVerify(true);
                }
                File photo = new File(photopath);
                if (photo.exists()) {
                    photo.delete();
                }
            }

            @Override
            public void onError(String msg) {
                mLoadingDialog.dismiss();
                if (mContext instanceof RealVerifyAct){
                    ((RealVerifyAct) mContext).afterVerify(false);
                }
                if (mContext instanceof MainActivity){
                    ((MainActivity) mContext).falseVerify(false);
                }
            }
        });
    }

    /**
     * Compare path: after the upload returns a key, flatMap runs loginCompareVerify with it, and
     * zip waits for that request, so a failure in either request reaches onError.
     */
    private void uploadHeadImage(String photopath){
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.show();
            }
        });
        NearbyBiz.uploadFaceImg(photopath, "1")
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String key) throws Exception {
                        return Single.zip(NearbyBiz.loginCompareVerify(key), Single.just(key), new BiFunction<Object, String, String>() {
                            @Override
                            public String apply(Object codeResp, String key) throws Exception {
                                // The zipped value is discarded, so onSuccess only signals that
                                // both requests finished.
                                return "";
                            }
                        });
                    }
                }).subscribe(new BaseRespObserver<String>() {
            @Override
            public void onSuccess(String s) {
                mLoadingDialog.dismiss();
                // Only this compare path reports success to MainActivity, through
                // falseVerify(true).
                if (mContext instanceof MainActivity)
                    ((MainActivity) mContext).falseVerify(true);
                File photo = new File(photopath);
                if (photo.exists()) {
                    photo.delete();
                }
            }

            @Override
            public void onError(String msg) {
                mLoadingDialog.dismiss();
                if (mContext instanceof RealVerifyAct) {
                    ((RealVerifyAct) mContext).afterVerify(false);
                }
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).falseVerify(false);
                }
            }
        });
    }

    /**
     * Must be called on the main thread because the dialog is shown directly. The sign request
     * runs on the io scheduler, and its callbacks come back on the main thread.
     */
    public void getSignAndStart() {
        mLoadingDialog.show();
        NearbyBiz.faceGetSign()
                .map(new Function<FaceSignInfo, Bundle>() {
                    @Override
                    public Bundle apply(FaceSignInfo faceSignInfo) throws Exception {
                        // The server response replaces every credential field that init set.
                        order_no = faceSignInfo.order_id;
                        app_id = faceSignInfo.wbappid;
                        version = faceSignInfo.version;
                        nonce = faceSignInfo.nonceStr;
                        user_id = faceSignInfo.userId;
                        sign = faceSignInfo.sign;
                        keyLicence = faceSignInfo.license;
                        Bundle bundle = new Bundle();
                        // The Bundle passes the server's credentials to the SDK in GRADE mode with
                        // an empty first argument; the remaining keys set the SDK's display and
                        // behaviour options.
                        bundle.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData("", order_no, app_id, version, nonce, user_id, sign, FaceVerifyStatus.Mode.GRADE, keyLicence));
                        bundle.putBoolean("showSuccessPage", false);
                        bundle.putBoolean("showFailPage", false);
                        bundle.putString("colorMode", "white");
                        bundle.putBoolean("videoUpload", false);
                        bundle.putBoolean("enableCloseEyes", true);
                        // Voice playback is on only when is_voice equals "1"; calling equals on
                        // the literal makes a null is_voice give false instead of throwing.
                        bundle.putBoolean("playVoice", ("1".equals(faceSignInfo.is_voice)));
                        bundle.putString("compareType", "none");
                        bundle.putBoolean("isEnableLog", true);
                        // The SDK is started inside map, so openCloudFaceService is called on the
                        // io scheduler thread before the bundle is emitted.
                        openCloudFaceService(bundle);
                        return bundle;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRespObserver<Bundle>() {
                    @Override
                    public void onSuccess(Bundle data) {
                        // Success here only means the SDK was started; the verification result
                        // arrives later through onFinish.
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        // Shown when the sign request fails; the dialog is dismissed on both
                        // outcomes.
                        ToastUtils.toastMsg(com.gallarex.heartapp.R.string.sign_error);
                        mLoadingDialog.dismiss();
                    }
                });
    }
}
