/*
 * Shows the activity_confirm_pay layout under a back button and a coin-recharge title; initView
 * and init are empty, so the class adds no behaviour of its own.
 */
package com.gallarex.heartapp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.zenrilin.baselibs.base.BaseActivity;
import com.gallarex.heartapp.R;

public class ConfirmPayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("充值金币");
    }
    @Override
    public void initView() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    public void init() {

    }
}
