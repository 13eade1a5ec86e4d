/*
 * Shows a full-screen page with no title bar, whose only control, the close image, finishes the
 * activity. getContentViewId switches the status bar to dark mode before returning the layout.
 * init attaches the close listener to the bound view.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.base.BaseActivity;

public class GreenPageActivity extends BaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    public void initView() {

    }

    @Override
    public int getContentViewId() {
        StatusBarUtils.setStatusDarkMode(true,this);
        return R.layout.activity_green_layout;
    }

    @Override
    public void init() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
