/*
 * Shows the entry screen for turning on the teenager mode: initView fills the title bar, and
 * onClick either goes back or opens TeenagerModeSetPasswordActivity with the heading it should
 * show. TeenagerModeOpenActivity_ViewBinding wires the views and sends taps on both the back item
 * and the button to onClick.
 */
package com.gallarex.heartapp.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.widget.TitleLayout;
import com.gallarex.heartapp.R;

public class TeenagerModeOpenActivity extends BaseActivity {

    @BindView(R.id.content_1)
    TextView content_1;
    @BindView(R.id.content_2)
    TextView content_2;
    @BindView(R.id.btn_teenagermode)
    TextView btn_teenagermode;

    @Override
    public void initView() {
        TitleLayout mTitleLayout = getTitleBar();
        if (mTitleLayout != null) {
            // Passing this as the click target sends the back item through onClick below, where
            // tv_title_back calls onBackPressed.
            mTitleLayout.setLeftTextAndClick(0, R.mipmap.ic_back_black_1, this);
            mTitleLayout.setTitle(R.string.teenagermode_title);
            mTitleLayout.setTitleTextColor(R.color.black_1A1A1A);
        }
    }

    @Override
    public void init() {

    }

    @Override
    @OnClick({R.id.tv_title_back, R.id.btn_teenagermode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                onBackPressed();
                break;
            case R.id.btn_teenagermode:
                Intent intent = new Intent(this, TeenagerModeSetPasswordActivity.class);
                // The extra is a string resource id, not text; the password screen reads it with
                // getIntExtra and passes it straight to setTitle.
                intent.putExtra(TeenagerModeSetPasswordActivity.TITLE_CONTENT, R.string.teenagermode_open_title);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_teenagermode_open;
    }
}
