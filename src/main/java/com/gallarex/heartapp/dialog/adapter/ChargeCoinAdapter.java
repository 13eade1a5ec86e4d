/*
 * Shows coin goods in two row kinds: type 0 rows are buyable items with title, subtitle, price and
 * icon, and type 1 rows open the charge-coin screen. The chosen item's id is kept in select_index.
 * The constructor may seed it, a row click replaces it, and getProductId returns it. Each click
 * redraws the whole list so that only the row whose id matches shows as selected. The optional
 * CoinListener is told of each selection as it happens.
 */
package com.gallarex.heartapp.dialog.adapter;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.GoodsListBean;

import java.util.List;

public class ChargeCoinAdapter extends BaseMultiItemQuickAdapter<GoodsListBean, BaseViewHolder> {

    public CoinListener coinListener;
    /**
     * Holds the selected item's id, not a position. "0" means nothing is chosen yet, and convert
     * relies on that to let a server-flagged item claim the selection.
     */
    private String select_index = "0";  //默认选中
    public ChargeCoinAdapter(List<GoodsListBean> data, boolean isDefaultSelect,CoinListener coinListener) {
        super(data);
        int mdata_size = data.size();
        this.coinListener=coinListener;
        // With default selection, the third item is chosen when there are at least three items,
        // and the first item otherwise. For example, 5 items pick index 2, 2 items pick index 0,
        // and an empty list picks nothing and leaves "0".
        if (isDefaultSelect) {
            if (mdata_size >= 3) {
                if(coinListener!=null){
                    coinListener.itemSelect(data.get(2));
                }
                select_index = data.get(2).realmGet$id();
            } else if (mdata_size >= 1) {
                if(coinListener!=null){
                    coinListener.itemSelect(data.get(0));
                }
                select_index = data.get(0).realmGet$id();
            }
        }else{
            for (GoodsListBean datum : data) {
                if("1".equals(datum.realmGet$isSelected()) && coinListener!=null){
                    coinListener.itemSelect(datum);
                }
            }
        }
        // Items of type 0 get the goods layout and items of type 1 get the "more" layout.
        addItemType(0,R.layout.item_btn_charge);
        addItemType(1,R.layout.item_btn_more_combo);
    }


    public void setCoinListener(CoinListener coinListener){
        this.coinListener=coinListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean item) {
        if(item.getItemType()==0){
            helper.setText(R.id.num_tv,item.realmGet$title());

            helper.setGone(R.id.tip_tv,!TextUtils.isEmpty(item.realmGet$subtitle()));
            helper.setText(R.id.tip_tv,item.realmGet$subtitle());
            helper.setText(R.id.price_tv,item.realmGet$price_text());
            GlideImageUtil.load(item.realmGet$icon(),(ImageView) helper.getView(R.id.coin_iv));
            // The selected state is recomputed on every bind because rows are reused; otherwise a
            // reused view would keep its old highlight.
            helper.itemView.setSelected(item.realmGet$id().equals(select_index));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding all rows is what removes the highlight from the previously
                    // selected row.
                    select_index = item.realmGet$id();
                    notifyDataSetChanged();
                    if(coinListener!=null){
                        coinListener.itemSelect(item);
                    }
                }
            });
            // A row flagged "1" takes the selection only while nothing is chosen. It is
            // highlighted directly because the check above already ran for this bind, and rows
            // drawn earlier are not redrawn.
            if("1".equals(item.realmGet$isSelected()) && select_index.equals("0"))
            {
                select_index = item.realmGet$id();
                helper.itemView.setSelected(true);
            }
        }else{
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumper.jumpToChargeCoinActivity(mContext);
                }
            });
        }

    }

    /**
     * Renders HTML into the given view, using the mode-taking fromHtml on Android N and later and
     * the one-argument form below that.
     */
    public void setEarningsText(TextView earnings_tv,String earnings){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            earnings_tv.setText(Html.fromHtml(earnings, Html.FROM_HTML_MODE_LEGACY));
        } else {
            earnings_tv.setText(Html.fromHtml(earnings));
        }
    }

    public interface CoinListener{
        void itemSelect(GoodsListBean item);
    }

    //获取选中的产品ID
    public String getProductId(){
        return select_index;
    }
}
