/*
 * Shows the membership purchase screen: getVipInfo loads VipBuyNoInfo from PayBiz on an io thread,
 * and initData, on the main thread, fills the user header, a price grid and a grid of member
 * rights from the first tab. Tapping a price item records its title, price and target and marks it
 * checked, while tapping a right shows its open_info in VipInfoDialog. Pressing buy_ll opens the
 * browser at the stored target. Data is loaded in init and again in each onResume once the init
 * flag has been cleared.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.VipInfoDialog;
import com.gallarex.heartapp.module.mine.adapter.VipActionAdapter;
import com.gallarex.heartapp.module.mine.adapter.VipPriceAdapter;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.data.model.ListVipBean;
import com.dalretec.modellib.data.model.VipBuyNoInfo;
import com.dalretec.modellib.data.model.VipGoodListBean;
import com.dalretec.modellib.data.model.VipLegalRightListBean;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VipCenterActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

   @BindView(R.id.price_rv)
   RecyclerView price_rv;
   @BindView(R.id.action_rv)
   RecyclerView action_rv;
   @BindView(R.id.iv_head)
   ImageView iv_head;
   @BindView(R.id.nick_name_tv)
   TextView nick_name_tv;
   @BindView(R.id.ic_vip)
   ImageView ic_vip;
   @BindView(R.id.tip_tv)
   TextView tip_tv;
   @BindView(R.id.buy_tv)
   TextView buy_tv;
   @BindView(R.id.price_tv)
   TextView price_tv;
   @BindView(R.id.days_tv)
   TextView days_tv;
   @BindView(R.id.info_ll)
   RelativeLayout info_ll;

    private VipPriceAdapter vipPriceAdapter;
    private VipActionAdapter vipActionAdapter;
    private List<VipLegalRightListBean> legal_right_list;
    private List<VipGoodListBean> good_list;
    private String target;
    private VipInfoDialog vipInfoDialog;

    @Override
    public int getContentViewId() {
        // The status bar is set up here, before the layout id is returned, as a translucent bar
        // with light text.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setStatusDarkMode(true, this);
        return R.layout.act_vip_center;
    }

    @Override
    public void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v->finish());
        // Rights are always shown three per row; this adapter is created once, and initData only
        // gives it new data.
        action_rv.setLayoutManager(new GridLayoutManager(getMContext(), 3));
        vipActionAdapter = new VipActionAdapter();
        action_rv.setAdapter(vipActionAdapter);
    }
    /**
     * Set to false at the end of init; while it is true, onResume skips the reload.
     */
    private boolean init = true;

    @Override
    public void init() {
        getVipInfo();
        init = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!init){
            getVipInfo();
        }
    }

    /**
     * onError is empty, so a failed request leaves the screen as it was; onSubscribe and the
     * doOnSubscribe consumer also do nothing.
     */
    public void getVipInfo() {
        PayBiz.getVipBuyNoInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<VipBuyNoInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(VipBuyNoInfo beans) {
                        initData(beans);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void initData(VipBuyNoInfo beans) {
        VipBuyNoInfo.UserinfoBean userinfo = beans.userinfo;
        if (userinfo != null) {
            GlideImageUtil.load(userinfo.avatar, iv_head);
            nick_name_tv.setText(userinfo.nickname);

            // is_vip is compared with the string "1"; anything else, including null, shows the
            // non-member state and the buy label.
            info_ll.setSelected("1".equals(userinfo.is_vip));
            buy_tv.setText("1".equals(userinfo.is_vip) ? "立即续费" : "立即购买");

            if (userinfo.vip_icon != null) {
                GlideImageUtil.loadWH(userinfo.vip_icon.getImage(), ic_vip, userinfo.vip_icon.getH(), userinfo.vip_icon.getW());
            }
            tip_tv.setText(userinfo.sub_title);
        }

        // Only the first entry of tab_list is used; an empty or null list leaves the price and
        // rights grids untouched.
        if (beans.tab_list != null && beans.tab_list.size() > 0) {
            ListVipBean listVipBean = beans.tab_list.get(0);

            good_list = listVipBean.good_list;
            if (good_list != null && good_list.size() > 0) {
                // The column count matches the item count up to three: two goods give two columns,
                // and five give three columns over two rows.
                if (good_list.size() < 3) {
                    price_rv.setLayoutManager(new GridLayoutManager(getMContext(), good_list.size()));
                } else {
                    price_rv.setLayoutManager(new GridLayoutManager(getMContext(), 3));
                }
                // A new price adapter is built on every load; onItemClick compares adapters by
                // identity against this field, so only taps from the latest one are handled as
                // price taps.
                vipPriceAdapter = new VipPriceAdapter();
                price_rv.setAdapter(vipPriceAdapter);
                vipPriceAdapter.setOnItemClickListener(this);
                vipPriceAdapter.setNewData(good_list);
            }

            legal_right_list = listVipBean.legal_right_list;
            if (legal_right_list != null && legal_right_list.size() > 0) {
                vipActionAdapter.setNewData(legal_right_list);
                vipActionAdapter.setOnItemClickListener(this);
            }


        }
    }

    @OnClick(R.id.buy_ll)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_ll:
                // target holds the link of the last tapped price item and is null until one is
                // tapped.
                ActivityJumper.jumpToBrowser(getMContext(), target, null, true, null, true);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == vipPriceAdapter) {
            // position indexes good_list, the same list handed to the adapter, so the tapped row
            // and the shown details match.
            VipGoodListBean vipGoodListBean = good_list.get(position);

            days_tv.setText(vipGoodListBean.title);
            price_tv.setText("￥" + vipGoodListBean.price);
            target = vipGoodListBean.target;

            // The title, price and target above are already updated even when the loop returns
            // early. Items before the tapped one are reset to "0"; if the tapped item is already
            // "1" the method returns without a refresh, otherwise every item is cleared and the
            // tapped one is marked "1". Example: with item 1 checked, tapping item 2 clears all
            // items and then checks item 2.
            for (VipGoodListBean item : good_list) {
                if ("1".equals(item.checked) && position == good_list.indexOf(item)) return;

                item.checked = "0";
            }
            vipGoodListBean.checked = "1";

            adapter.notifyDataSetChanged();
        } else if (adapter == vipActionAdapter) {
            // A fresh dialog is created on each tap; a right without open_info shows nothing.
            vipInfoDialog = new VipInfoDialog(getMContext());
            VipLegalRightListBean right = (VipLegalRightListBean) adapter.getItem(position);
            if (right.open_info != null) {
                vipInfoDialog.show(action_rv, right.open_info);
            }
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
