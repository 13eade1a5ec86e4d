/*
 * Shows a share dialog for an image and forwards the chosen target to the weixin or qq share
 * screens. At construction, the link's content parameter is Base64-decoded, XORed with
 * CommonUtils.REQ_SECRET and parsed as JSON into a ShareConfig. run keeps the image in a cache
 * file under the app's external Pictures directory, downloading it behind a loading dialog when it
 * is not there yet. It then replaces shareConfig.image with the local path before showShareDialog
 * builds the dialog. All the dialog's buttons share one listener, which picks the share type by
 * view id.
 */
package com.gallarex.heartapp.tag.action;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.XORUtils;
import com.google.gson.Gson;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.ShareConfig;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.util.CommonUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

/**
 * description：分享
 *
 */

public class ShareAction extends Action {

    /**
     * This is set once from the link. Its image field starts as a remote URL and is overwritten
     * with the local file path once the file is on disk, which showShareDialog depends on.
     */
    private ShareConfig shareConfig;

    public static ShareAction newInstance(Activity context, Uri uri) {
        return new ShareAction(context, uri.getQueryParameter("content"));
    }

    private ShareAction(Activity context, String shareConfigStr) {
        super(context);
        // Invalid Base64 or malformed JSON throws from this constructor, so the factory call fails
        // rather than run. Gson returns null for empty input, a case run checks.
        shareConfig = new Gson().fromJson(new String(XORUtils.xor(Base64.decode(shareConfigStr, Base64.DEFAULT), CommonUtils.REQ_SECRET)), ShareConfig.class);
    }

    @Override
    public void run() {
        // Without a config or an image there is nothing to share, so the action ends silently.
        if (shareConfig == null || TextUtils.isEmpty(shareConfig.image)) {
            return;
        }
        // The file name is derived from the URL, so the same image URL always maps to the same
        // file and a later share skips the download.
        String urlEncode = cacheName(shareConfig.image);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), urlEncode);
        String path = file.getAbsolutePath();
        // An existing file is used as is, with no check of its size or content.
        if (file.exists()) {
            shareConfig.image = path;
            showShareDialog();
        } else {
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            GlobalBiz.downloadFile(shareConfig.image, path)
                    .subscribeWith(new BaseRequestObserver<ResponseBody>() {
                        @Override
                        public void onComplete() {
                            super.onComplete();
                            shareConfig.image = path;
                            // The Activity may have closed during the download. The local path is
                            // still stored and the loading dialog is still dismissed; only the
                            // share dialog is skipped.
                            if (!context.isFinishing()) {
                                showShareDialog();
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(String msg) {
                            // On failure shareConfig.image keeps the remote URL and no dialog
                            // appears.
                            ToastUtils.toastMsg(R.string.load_share_data_failed);
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Maps a URL to a string usable as a file name. It takes the SHA-256 digest in URL-safe Base64
     * with no padding or line breaks, which is 43 characters for the 32-byte digest. If SHA-256 is
     * unavailable, it falls back to the decimal String.hashCode, which can carry a leading minus
     * sign.
     */
    private static String cacheName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes());
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }

    /**
     * Builds a new dialog from dialog_share on each call. The click listener captures alertDialog,
     * so any target button can close it after forwarding the share.
     */
    private void showShareDialog() {
        View view = context.getLayoutInflater().inflate(R.layout.dialog_share, null);
        ViewHolder holder = new ViewHolder(view);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(view).create();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info starts with the local image path and shareType 0. Each target branch then
                // sets its own type: 0 for weixin, 1 for weixin_circle, 2 for qq and 3 for qzone.
                ShareInfo info = new ShareInfo();
                info.type = 0;
                info.imgUrl = shareConfig.image;
                info.shareType = 0;
                switch (v.getId()) {
                    case R.id.btn_close:
                        alertDialog.dismiss();
                        break;
                    case R.id.tv_weixin:
                        // When the config block for a target is null, the tap does nothing and the
                        // dialog stays open.
                        if (shareConfig.weixin != null) {
                            info.shareType = 0;
                            ActivityJumper.jumpToWXShareActivity(context, shareConfig.weixin.appid, info, 0);
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.tv_weixin_circle:
                        if (shareConfig.weixin != null) {
                            info.shareType = 1;
                            ActivityJumper.jumpToWXShareActivity(context, shareConfig.weixin.appid, info, 0);
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.tv_qq:
                        if (shareConfig.qq != null) {
                            info.shareType = 2;
                            ActivityJumper.jumpToQQShareActivity(context, shareConfig.qq.appid, info, 0);
                            alertDialog.dismiss();
                        }
                        break;
                    case R.id.tv_qzone:
                        if (shareConfig.qq != null) {
                            info.shareType = 3;
                            ActivityJumper.jumpToQQShareActivity(context, shareConfig.qq.appid, info, 0);
                            alertDialog.dismiss();
                        }
                        break;
                }
            }
        };
        holder.btnClose.setOnClickListener(listener);
        holder.tvWeixin.setOnClickListener(listener);
        holder.tvWeixinCircle.setOnClickListener(listener);
        holder.tvQq.setOnClickListener(listener);
        holder.tvQzone.setOnClickListener(listener);
        String encodedUrl = Uri.fromFile(new File(shareConfig.image)).toString();
        PicassoUtils.loadImageUrl(encodedUrl, holder.image);
        alertDialog.show();
        // These attributes are set after show, so the width from dialog_share_width applies to the
        // shown window. The null background removes the window's default background drawable.
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_share_width);
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setBackgroundDrawable(null);
    }

    /**
     * Holds the dialog's views. ButterKnife.bind fills the annotated fields through the generated
     * ShareAction$ViewHolder_ViewBinding, which assigns them directly, so they must not be
     * private.
     */
    static class ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.tv_weixin)
        TextView tvWeixin;

        @BindView(R.id.tv_weixin_circle)
        TextView tvWeixinCircle;

        @BindView(R.id.tv_qq)
        TextView tvQq;

        @BindView(R.id.tv_qzone)
        TextView tvQzone;

        @BindView(R.id.btn_close)
        ImageButton btnClose;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
