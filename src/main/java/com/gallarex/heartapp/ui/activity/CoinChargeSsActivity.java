/*
 * Shows a confirmation that a coin recharge succeeded, using the amount text taken from the
 * SUCCESS_TIP intent extra.
 */
package com.gallarex.heartapp.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.gallarex.heartapp.R;

public class CoinChargeSsActivity extends BaseActivity {

    /**
     * CoinChargeSsActivity_ViewBinding assigns this field directly, so it has to stay non-private.
     */
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    public static final String SUCCESS_TIP = "success_tip";

    @Override
    public void initView() {
        getTitleBar().setTitle("充值金币");
        setBack();
    }

    @Override
    public void init() {
        String success_tip = getIntent().getStringExtra(SUCCESS_TIP);
        // If the caller passes no SUCCESS_TIP extra, String.format prints "null" in front of the
        // success message.
        tv_hint.setText(String.format("%s金币充值成功", success_tip));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coin_charge_ss;
    }
}
