package com.gallarex.heartapp.module.mine;

import android.content.Intent;
import android.view.View;

import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.biz.AppPlusIMBiz;
import com.zenrilin.baselibs.base.BaseActivity;

/**
 * The settings hub of the mine page: password, teenager mode, privacy, feedback, about, and
 * logging out.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.settings_title);
        int[] rows = {R.id.tv_settings_password, R.id.tv_settings_teenager, R.id.tv_settings_privacy,
                R.id.tv_settings_feedback, R.id.tv_settings_about, R.id.btn_settings_logout};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_settings_password) {
            ActivityJumper.jumpTo(this, SetPasswordActivity.class);
        } else if (id == R.id.tv_settings_teenager) {
            startActivity(new Intent(this, TeenagerModeOpenActivity.class));
        } else if (id == R.id.tv_settings_privacy) {
            ActivityJumper.jumpToBrowser(this, "https://app.example/setting/setprivacy.php",
                    getString(R.string.private_settings), true);
        } else if (id == R.id.tv_settings_feedback) {
            ActivityJumper.jumpToFeedbackActivity(this);
        } else if (id == R.id.tv_settings_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.btn_settings_logout) {
            AppPlusIMBiz.logout(0);
        }
    }
}
