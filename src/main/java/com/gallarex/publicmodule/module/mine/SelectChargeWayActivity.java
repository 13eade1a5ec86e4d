/*
 * Shows a product passed in the launching Intent and lets the user pick a payment method and pay
 * for it. initView builds the views, including a pay button created in code. init then reads the
 * product, fills the labels, builds the method list and attaches the button as the list footer;
 * because init uses btnPay, initView must run first. The adapter holds the checked row, which the
 * list's touch listener updates and the pay button reads. Wx payment is handed to another
 * activity, while the other methods place an order through PayBiz and, for Ali payment, start
 * AlipayUtil with the returned signature.
 */
package com.gallarex.publicmodule.module.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.R2;
import com.gallarex.publicmodule.alipay.AlipayUtil;
import com.gallarex.publicmodule.thirdparty.wx.WXPayEntryActivity;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.enumdata.PayWayEnum;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择充值方式
 */
public class SelectChargeWayActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller must put a Serializable Product; init reads it back
     * with getSerializableExtra.
     */
    public static final String KEY_PRODUCT = "product";

    private Product mProduct;
    private WayListAdapter mAdapter;

    @BindView(R2.id.tv_coin)
    TextView tvCoin;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.rcyclv_way)
    RecyclerView rcyclvWay;

    /**
     * Built in code rather than bound from the layout, and shown only as the adapter footer added
     * at the end of init, so its click handler runs only after mAdapter exists.
     */
    private Button btnPay;

    //显示请求的对话框
    private LoadingDialog loadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_charge_way;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.charge_coin);
        loadingDialog = new LoadingDialog(this);
        rcyclvWay.setLayoutManager(new LinearLayoutManager(this));
        rcyclvWay.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        btnPay = new Button(this);
        btnPay.setBackgroundResource(R.mipmap.bg_pay);
        btnPay.setTextColor(Color.WHITE);
        btnPay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btnPay.setGravity(Gravity.CENTER);
        // Full width, with the height and margins taken from dimension resources; the left margin
        // value is reused for the right side, and the bottom margin is zero.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.pay_btn_height));
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.pay_btn_left_margin), getResources().getDimensionPixelSize(R.dimen.pay_btn_top_margin), getResources().getDimensionPixelSize(R.dimen.pay_btn_left_margin), 0);
        btnPay.setLayoutParams(lp);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row the adapter marks as checked, which starts at 0 so the first
                // method is preselected; the handler returns early if either the product or the
                // method is missing.
                PayWayEnum way = mAdapter.getItem(mAdapter.getCheckedPosition());
                if(mProduct == null || way == null) {
                    return;
                }
                // Wx payment places no order here: the product is passed on to WXPayEntryActivity
                // under a "product" key, the same value as KEY_PRODUCT.
                if(way == PayWayEnum.WxPay) {
                    startActivity(new Intent(SelectChargeWayActivity.this, WXPayEntryActivity.class)
                            .putExtra("product", mProduct));
                    return;
                }
                loadingDialog.show();
                // Any choice that reaches this line other than HwPay is sent with the AliPay
                // label.
                String payMode = way == PayWayEnum.HwPay ? PayWayEnum.HwPay.getPayLabel() : PayWayEnum.AliPay.getPayLabel();
                // The dialog shown above is dismissed in both callbacks; on error the user sees a
                // failure toast and the screen closes.
                PayBiz.order(mProduct.id, payMode, 1, null, null).subscribe(new BaseRespObserver<Order>() {
                    @Override
                    public void onError(String error) {
                        loadingDialog.dismiss();
                        ToastUtils.toastMsg(R.string.pay_failed);
                        finish();
                    }

                    @Override
                    public void onSuccess(Order order) {
                        loadingDialog.dismiss();
                        if(order == null) {
                            return;
                        }
                        // Only an Ali payment with a non-empty signature goes on to AlipayUtil; a
                        // null order or any other method just leaves the dialog dismissed.
                        if(way == PayWayEnum.AliPay && !TextUtils.isEmpty(order.alipaySign)) {
                            new AlipayUtil(SelectChargeWayActivity.this).start(order.alipaySign);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }
        // Without an Intent or a product, init stops before creating the adapter, so the list
        // stays empty and the pay button is never attached.
        mProduct = (Product) intent.getSerializableExtra(KEY_PRODUCT);
        if(mProduct == null) {
            return;
        }
        tvCoin.setText(mProduct.title);
        tvMoney.setText(getString(R.string.format_price_text, mProduct.priceText));
        btnPay.setText(getString(R.string.format_confirm_pay, mProduct.priceText));
        List<PayWayEnum> list = new ArrayList<>();
        // payModes is a comma-separated list of labels; each label is mapped with
        // getPayEnumByLabel and unrecognized ones are dropped, so two labels with one unknown give
        // a one-item list. An empty or null value falls back to WxPay then AliPay.
        if(!TextUtils.isEmpty(mProduct.payModes)) {
            List<String> payMs = Arrays.asList(mProduct.payModes.split(","));
            for (int i = 0; i < payMs.size(); i++) {
                PayWayEnum payWayEnum = PayWayEnum.getPayEnumByLabel(payMs.get(i));
                if(payWayEnum != null) {
                    list.add(payWayEnum);
                }
            }
        } else {
            list.add(PayWayEnum.WxPay);
            list.add(PayWayEnum.AliPay);
        }
        mAdapter = new WayListAdapter(list);
        rcyclvWay.setAdapter(mAdapter);
        rcyclvWay.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Redrawing every row clears the previous check box and ticks the new one.
                mAdapter.setCheckedPosition(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.addFooterView(btnPay);
    }

    /**
     * Binds each payment method's name, icon and check box; a single checkedPosition, defaulting
     * to 0, makes the list behave as a single choice.
     */
    static class WayListAdapter extends BaseQuickAdapter<PayWayEnum, BaseViewHolder> {

        private int checkedPosition;

        public WayListAdapter(List<PayWayEnum> data) {
            super(R.layout.list_item_pay_way, data);

        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, PayWayEnum item) {
            // The check box is ticked when the row's adapter position equals checkedPosition; with
            // no header view, adapter positions match indices into the data list.
            helper.setText(R.id.tv_title, item.getPayName())
                    .setImageResource(R.id.iv_ic, item.getPayRes())
                    .setChecked(R.id.cbx_pay, checkedPosition == helper.getAdapterPosition());
        }

    }

    /**
     * Holds a method code with its icon and title resource ids; the three constants are the codes
     * for the way field.
     */
    static class Way {
        int way;
        int iconResId;
        int titleResId;

        public static final int WAY_WEIXIN = 0;
        public static final int WAY_ZFB = 1;
        public static final int WAY_HW = 2;

        public Way(int way, int iconResId, int titleResId) {
            this.way = way;
            this.iconResId = iconResId;
            this.titleResId = titleResId;
        }
    }

}
