/*
 * Shows a screen with a back action and a title set in onCreate, using layout activity_my_in_come,
 * and keeps references to its balance and integral text views, which are looked up in init.
 */
package com.gallarex.heartapp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.gallarex.heartapp.R;

public class MyInComeActivity extends BaseActivity {
    private TextView mTvBalance;
    private TextView mTvIntegral;


    @Override
    public void init() {
        // These lookups return null if the layout lacks tv_balance or tv_integral.
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBack();
        setTitle("我的收益");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_in_come;
    }

    @Override
    public void initView() {

    }


}
