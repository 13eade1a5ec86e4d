/*
 * Lists payment methods in one row layout and tracks the chosen one by its pay_mode string in
 * select_index, which getPayMode returns. A click stores that row's pay_mode and redraws all rows
 * so that only the matching one shows as selected. Until a click happens, the first bound row
 * flagged "1" becomes the choice.
 */
package com.gallarex.heartapp.dialog.adapter;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.PayListBean;

import java.util.List;

public class ChargePayAdapter extends BaseMultiItemQuickAdapter<PayListBean, BaseViewHolder> {

    private String select_index = "0";  //默认选中


    public ChargePayAdapter(List<PayListBean> data, boolean isDefaultSelect) {
        super(data);
        addItemType(0,R.layout.item_btn_charge_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayListBean item) {
        helper.setText(R.id.pay_tv,item.realmGet$pay_text());
        GlideImageUtil.load(item.realmGet$pay_icon(),(ImageView) helper.getView(R.id.pay_logo_iv));
        // Recomputed on every bind because row views are reused across items.
        helper.itemView.setSelected(item.realmGet$pay_mode().equals(select_index));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_index = item.realmGet$pay_mode();
                notifyDataSetChanged();
            }
        });
        // "0" means nothing is chosen yet, so a flagged row claims the selection only when no
        // click or earlier flagged row has set it.
        if("1".equals(item.realmGet$isSelected()) && select_index.equals("0"))
        {
            select_index = item.realmGet$pay_mode();
            helper.itemView.setSelected(true);
        }

    }

    public void setEarningsText(TextView earnings_tv,String earnings){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            earnings_tv.setText(Html.fromHtml(earnings, Html.FROM_HTML_MODE_LEGACY));
        } else {
            earnings_tv.setText(Html.fromHtml(earnings));
        }
    }

    //获取支付方式
    public String getPayMode(){
        return select_index;
    }
}
