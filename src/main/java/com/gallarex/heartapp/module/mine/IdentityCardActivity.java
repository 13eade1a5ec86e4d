/*
 * Shows an identity-card screen with front and back image slots, inputs for name, ID, payment,
 * phone and code, and a submit view, all bound by id. On API 30 and later, init opens the system
 * settings screen for all-files access when the app lacks it. onActivityResult forwards results to
 * cameraTools before the base class handles them. onDestroy drops the camera helper and the avatar
 * dialog. The avatar-dialog callbacks onAlbum and onTakePhoto have empty bodies.
 */
package com.gallarex.heartapp.module.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseActivity;
import com.gallarex.heartapp.dialog.SelectAvatarDialog;
import com.gallarex.heartapp.utils.RealCameraTools;
import com.gallarex.heartapp.utils.TimeCountUtil;
import com.dalretec.modellib.data.model.UserInfo;

public class IdentityCardActivity extends BaseActivity implements SelectAvatarDialog.OnAvatarListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.id_card_front)
    ImageView idCardFront;
    @BindView(R.id.id_card_back)
    ImageView idCardBack;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_id)
    EditText editId;
    @BindView(R.id.edit_pay)
    EditText editPay;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    private RealCameraTools cameraTools;
    private TimeCountUtil countUtil;
    private UserInfo userInfo;
    private SelectAvatarDialog selectAvatarDialog;

    private String realFront;

    private String realBack;
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = true;
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_identity_card;
    }


    @Override
    public void initView() {

    }

    @Override
    public void init() {
        // Environment.isExternalStorageManager exists only from API 30, so the version check has
        // to come first.
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                // The settings screen is opened without asking for a result, and the permission is
                // not checked again on return.
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAlbum() {

    }

    @Override
    public void onTakePhoto() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper receives the result before the base class, so it sees every request code
        // first.
        cameraTools.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraTools = null;
        selectAvatarDialog = null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
