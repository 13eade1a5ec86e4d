/*
 * Declares an activity on the shared base class with layout id 0 and empty initView and init
 * hooks.
 */
package com.gallarex.heartapp.ui.activity;

import com.zenrilin.baselibs.base.BaseActivity;

public class EditUserInfoActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {

    }
}
