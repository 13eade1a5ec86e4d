/*
 * Bottom-anchored, screen-wide share dialog for a live session. A static helper packs a
 * LiveShareInfo into the fragment arguments, and parseBundle reads it back into liveShareInfo.
 * Each button goes through onClick to goToShare with a target code, and goToShare copies the info
 * into a ShareInfo. Codes 2 and 3 open the QQ share activity at once. Codes 0 and 1 first make
 * sure the cover image exists as a local file, downloading it under a loading dialog if needed,
 * and then pass that path to goWxShare.
 */
package com.gallarex.heartapp.module.live.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.thirdparty.wx.ShareInfo;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.data.model.live.LiveShareInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;

import java.io.File;

import okhttp3.ResponseBody;

public class LiveShareDialog extends BaseDialogFragment {

    /**
     * Set from the "data" argument in parseBundle. It stays null if the argument held nothing, and
     * then goToShare ignores every tap.
     */
    private LiveShareInfo liveShareInfo;

    /**
     * context must be a FragmentActivity, because it is cast to reach the support fragment
     * manager; any other Activity throws ClassCastException. The info travels as a Serializable
     * argument under the "data" key, which parseBundle reads back.
     */
    public static void showShareDialog(Activity context, LiveShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", shareInfo);
        LiveShareDialog dialog = new LiveShareDialog();
        dialog.setArguments(bundle);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    @Override
    protected int getDialogWidth() {
        // Full screen width, so the bottom sheet spans edge to edge.
        return ScreenUtil.screenWidth;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.easy_dialog_style;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_share;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        liveShareInfo = (LiveShareInfo) bundle.getSerializable("data");
    }

    @Override
    protected void init() {
    }

    @OnClick({R.id.tv_share_wx, R.id.tv_share_wxc, R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_cancel})
    public void onClick(View v) {
        // Maps each share button to the code listed on goToShare; cancel only closes the dialog.
        switch (v.getId()) {
            case R.id.tv_share_wx:
                goToShare(0);
                break;
            case R.id.tv_share_wxc:
                goToShare(1);
                break;
            case R.id.tv_share_qq:
                goToShare(2);
                break;
            case R.id.tv_share_qzone:
                goToShare(3);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    // type: 0 = WeChat friend, 1 = WeChat moments, 2 = QQ, 3 = QZone
    private void goToShare(int type) {
        // With no share data there is nothing to send, so the tap is dropped and the dialog stays
        // open.
        if (liveShareInfo == null) {
            return;
        }

        ShareInfo shareInfo = new ShareInfo();
        // type is fixed at 2 for every share from this dialog, while the chosen target goes in
        // shareType.
        shareInfo.type = 2;
        shareInfo.shareType = type;
        shareInfo.imgUrl = liveShareInfo.imgurl;
        shareInfo.content = liveShareInfo.body;
        shareInfo.targetUrl = liveShareInfo.url;
        shareInfo.title = liveShareInfo.title;

        if (0 == type || 1 == type) {
            // WeChat sharing needs a local image file, cached under a name derived from the URL
            String pic = Base64.encodeToString(shareInfo.imgUrl.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            // URL_SAFE with NO_WRAP keeps '/', '+' and line breaks out of the name, so it forms a
            // single file name. For example, a 30-byte URL becomes a 40-character name. The same
            // URL always maps to the same file, so a later share can reuse it.
            final File imgFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), pic);
            final String filePath = imgFile.getAbsolutePath();
            // A file left by an earlier download is reused without a network call.
            if (imgFile.exists()) {
                goWxShare(shareInfo, filePath);
            } else {
                LoadingDialog loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.show();
                // The download writes to filePath. Only onComplete carries on with the share,
                // while onError shows a toast and closes both the loading dialog and this one.
                GlobalBiz.downloadFile(shareInfo.imgUrl, filePath).subscribeWith(new BaseRequestObserver<ResponseBody>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(R.string.load_share_data_failed);
                        loadingDialog.dismiss();
                        LiveShareDialog.this.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // goWxShare runs before the loading dialog is dismissed. It swaps imgUrl
                        // for the local path and closes this dialog.
                        LiveShareDialog.this.goWxShare(shareInfo, filePath);
                        loadingDialog.dismiss();
                    }
                });
            }
        } else if (2 == type || 3 == type) {
            // These targets take the remote imgUrl unchanged, so no download is needed; the dialog
            // closes right after the jump.
            ActivityJumper.jumpToQQShareActivity(getActivity(), shareInfo, 0);
            dismiss();
        }
    }

    private void goWxShare(ShareInfo shareInfo, String filePath) {
        // imgUrl is overwritten with the local file path, so the ShareInfo passed on no longer
        // holds the remote address.
        shareInfo.imgUrl = filePath;
        ActivityJumper.jumpToWXShareActivity(getActivity(), shareInfo, 0);
        dismiss();
    }
}
