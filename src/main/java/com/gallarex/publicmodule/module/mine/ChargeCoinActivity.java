/*
 * Shows the user's gold balance, coupon text, an optional banner, an optional ad image and a list
 * of products to buy. initView builds the product list with rounded spacer views above and below
 * it. init fills in the avatar and VIP badge, then asks ChargeCoinPresenter to load data. The
 * presenter answers through loadDataSuccess or onTipMsg, and both of these dismiss the loading
 * dialog. loadDataSuccess calls updateBanner, which removes every list header and rebuilds them
 * from the banner info plus the shared top spacer. A tapped product either opens
 * SelectChargeWayActivity or passes its target to the module bridge.
 */
package com.gallarex.publicmodule.module.mine;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.R2;
import com.gallarex.publicmodule.alipay.OnPauseEvent;
import com.gallarex.publicmodule.module.mine.adapter.ProductListAdapter;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.gallarex.publicmodule.mvp.presenter.ChargeCoinPresenter;
import com.gallarex.publicmodule.mvp.view.ChargeCoinMvpView;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.ChargeCoinResult;
import com.dalretec.modellib.data.model.BannerInfo;
import com.dalretec.modellib.data.model.BannerInfo_Gallery;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Product;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.util.IconsUtil;
import com.dalretec.modellib.util.UMengAgentUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class ChargeCoinActivity extends BaseActivity implements ChargeCoinMvpView {

  @BindView(R2.id.rcyclv_product) RecyclerView rcyclvProduct;

  @BindView(R2.id.iv_charge_action)
  ImageView iv_charge_action;

  @BindView(R2.id.tv_coupon_desc) TextView tvCouponDesc;

  @Override public int getContentViewId() {
    isStatusBarTextBlack = false;
    StatusBarUtils.setTranslucent(this);
    return R.layout.activity_charge_coin;
  }

  /**
   * Created in initView; loadDataSuccess and updateBanner use it without a null check in the first
   * case, so data must not arrive before initView has run.
   */
  private ProductListAdapter mAdapter;

  /**
   * 初始化View
   */
  @Override public void initView() {
    UMengAgentUtil.addMobileClickAgent(this, "GoldPage_Count");
    mAdapter = new ProductListAdapter();
    rcyclvProduct.setLayoutManager(new LinearLayoutManager(this));
    rcyclvProduct.setAdapter(mAdapter);
    rcyclvProduct.setNestedScrollingEnabled(true);
    rcyclvProduct.addOnItemTouchListener(new OnItemClickListener() {

      @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items that are not Product instances are ignored.
        Object obj = adapter.getItem(position);
        if (obj != null && obj instanceof Product) {
          final Product product = (Product) obj;
          UMengAgentUtil.addMobileClickAgent(ChargeCoinActivity.this, "GoldPage_Click");
          // A product with no target goes to the payment-method screen and carries the Product as
          // the "product" extra. Any other target is passed to the bridge, and the tap does
          // nothing when there is no bridge.
          if (TextUtils.isEmpty(product.target)) {
            startActivity(new Intent(ChargeCoinActivity.this, SelectChargeWayActivity.class).putExtra("product", product));
          } else {
            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            if (bridge != null) {
              bridge.setInternalTag(ChargeCoinActivity.this, product.target);
            }
          }
        }
      }
    });

    // top is kept in a field because updateBanner removes all headers and has to add this same
    // spacer again after the banner. bottom stays local because the footer is never rebuilt.
    top = new View(this);
    View bottom = new View(this);

    // A single LayoutParams instance serves both spacers: full width and 10dp tall.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this, 10));
    top.setBackgroundResource(R.drawable.bg_white_top_round10_sp);
    bottom.setBackgroundResource(R.drawable.bg_white_bottom_round10_sp);
    top.setLayoutParams(layoutParams);
    bottom.setLayoutParams(layoutParams);

    mAdapter.addHeaderView(top);
    mAdapter.addFooterView(bottom);
    // The check stops a second registration if initView runs again; onDestroy unregisters.
    if(!RxBus.getDefault().isRegistered(this)){
      RxBus.getDefault().register(this);
    }
  }

  @BindView(R2.id.tv_rest_money) TextView tvRestMoney;

  @BindView(R2.id.tv_account_detail) TextView tv_account_detail;

  private LoadingDialog mLoadingDialog;

  private ChargeCoinPresenter presenter;

  /**
   * 初始化数据
   */
  @Override public void init() {
    UserInfo info = UserBiz.getUserInfo();
    // With no user info, the avatar, badge and to-VIP prompt are all left as the layout defines
    // them.
    if (info != null) {
      GlideImageUtil.loadCircle(info.avatar, ivHead);

      // The icon key is built from the VIP level, so level 3 looks up "vip_3_big". With no
      // matching icon, ivVip keeps its layout visibility.
      IconInfo iconInfo = IconsUtil.getInstance().getIcon(String.format("vip_%s_big", info.vip));
      if (iconInfo != null) {
        ivVip.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = ivVip.getLayoutParams();

        final float ww = (float) iconInfo.w;
        final float hh = (float) iconInfo.h;
        // Worked example: an icon 60 wide and 20 high gives a = 3, so at a height of 16dp the
        // width becomes dip2px(48). When h is 0, the ratio is computed but never used.
        float a        = ww / hh;
        params.height = ScreenUtil.dip2px(16);
        // 图标高度为 0 时使用固定宽度
        params.width  = ScreenUtil.dip2px(iconInfo.h == 0 ? 40 : a * 16);

        GlideImageUtil.load(iconInfo.url, ivVip);
      }
      // The prompt to become VIP is shown only for level 0 or below.
      tvToVip.setVisibility(info.vip > 0 ? View.GONE : View.VISIBLE);
    }
    mLoadingDialog = new LoadingDialog(this);
    // The presenter reports back to this activity, through loadDataSuccess on success or through
    // onTipMsg with a message.
    presenter = new ChargeCoinPresenter(ChargeCoinActivity.this);
    presenter.loadData();
  }

  @OnClick({R2.id.tv_back, R2.id.tv_account_detail, R2.id.iv_vip, R2.id.tv_to_vip, R2.id.tv_coupon_desc})
  public void click(View view) {
    if (view.getId() == R.id.tv_back) {
      onBackPressed();
    }else if(view.getId() == R.id.tv_account_detail){
      MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
      if (bridge != null) {
        bridge.goBrowser(this, "https://pay.example/pay/history.php?type=gold", null, true,null);
      }
    }else if(view.getId() == R.id.iv_vip || view.getId() == R.id.tv_to_vip){
        MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
        if (bridge != null) {
          // The device manufacturer is added as the brand query value, for example
          // "vipshop.php?brand=<manufacturer>".
          bridge.goBrowser(this, String.format("%s?brand=%s", "https://pay.example/pay/vipshop.php", Build.MANUFACTURER), null, true,null);
        }
      }
    if(view.getId() == R.id.tv_coupon_desc){
      MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
      if (bridge != null) {
        // mMyAccount is set only in loadDataSuccess, so a coupon tap before data arrives does
        // nothing.
        if(mMyAccount!=null) {
          bridge.setInternalTag(this, mMyAccount.target);
        }
      }
    }
  }

  /**
   * The view binding attaches this to the root view, so a tap anywhere on the root that no child
   * handles runs this empty method.
   */
  @OnClick public void onClick() {
  }


  @Override
  protected boolean showTitleBar() {
    return false;
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When the activity is reused with a new intent, the data is reloaded. presenter is null if
    // init has not run yet.
    if (presenter != null) {
      presenter.loadData();
    }
  }

  /**
   * 消息提示
   */
  @Override public void onTipMsg(int msgRes) {

  }

  /**
   * 消息提示
   */
  @Override public void onTipMsg(String msg) {
    // The message path also closes the loading dialog, so a failed load does not leave it on
    // screen.
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }
    ToastUtils.toastMsg(msg);
  }

  @Override public void loadDataSuccess(final ChargeCoinResult coinResult) {
    if (mLoadingDialog != null) {
      mLoadingDialog.dismiss();
    }
    // A null result changes nothing except the dialog. A non-null result must carry myAccount,
    // because coupon_text is read from it without a check.
    if(coinResult != null){

      mMyAccount = coinResult.myAccount;
      String str = mMyAccount.coupon_text;
      // An empty coupon text falls back to a zero count before being put into str_coupon_can_use.
      // The formatted string is parsed as HTML, so the resource can contain markup.
      if(TextUtils.isEmpty(str)){
        str = "0张";
      }

      str = String.format(getString(R.string.str_coupon_can_use), str);
      // API 24 and later use the overload that takes a mode flag; older versions use the
      // single-argument form.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        tvCouponDesc.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
      }else {
        tvCouponDesc.setText(Html.fromHtml(str));
      }

      tvRestMoney.setText(String.valueOf(coinResult.myAccount.gold));

      // The banner is rebuilt before the products are set, so the headers are in place when the
      // new list binds.
      updateBanner(coinResult.banner);
      mAdapter.setNewData(coinResult.products);

      if (coinResult.ad == null) {
        iv_charge_action.setVisibility(View.GONE);
      } else {
        // The ad image is loaded even when is_show is not "1". Only "1" makes it visible, and any
        // other value hides it.
        GlideImageUtil.load(coinResult.ad.image, iv_charge_action, ImageView.ScaleType.CENTER_CROP);
        if ("1".equals(coinResult.ad.is_show)) {
          iv_charge_action.setVisibility(View.VISIBLE);
        } else {
          iv_charge_action.setVisibility(View.GONE);
        }
        iv_charge_action.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // The ad URL is read from coinResult when the tap happens, and this call does not
            // check the bridge for null.
            MainModuleBridgeManager.getBridge().goBrowser(getMContext(), coinResult.ad.url, null, true, null);
          }
        });

      }
    }
  }

  private View top;
  private MyAccount mMyAccount;

  /**
   * A null info returns early and leaves the current headers alone. Otherwise every header is
   * removed, the banner view is added if one was built, and then top is added. For an "image"
   * container with a non-empty gallery, the header order ends up as banner, then top.
   */
  private void updateBanner(BannerInfo info) {
    if (info == null) {
      return;
    }

    if (mAdapter != null) {

      mAdapter.removeAllHeaderView();
      View bannerView = null;

      // The image banner needs a non-empty gallery. Any container other than "image" or "webview",
      // or an empty gallery, leaves top as the only header.
      if ("image".equals(info.container) && info.gallery != null && !info.gallery.isEmpty()) {
        bannerView = getLayoutInflater().inflate(R.layout.view_charge_banner, null);
        Banner             banner       = bannerView.findViewById(R.id.banner);
        // The cast expects the banner's layout params to be MarginLayoutParams. The 10dp bottom
        // margin sits between the banner and the rounded top spacer.
        ViewGroup.MarginLayoutParams params       = (ViewGroup.MarginLayoutParams) banner.getLayoutParams();
        params.setMargins(0, 0, 0, ScreenUtil.dip2px(this, 10));
        banner.setLayoutParams(params);

        banner.setIndicatorGravity(1).setIndicator(new CircleIndicator(this))
            .setAdapter(new BannerImageAdapter<BannerInfo_Gallery>(info.gallery) {
              @Override public void onBindView(BannerImageHolder holder, BannerInfo_Gallery data, int position, int size) {
                if (data == null) {
                  return;
                }
                // Each page loads the gallery entry's src with rounded corners. Null entries are
                // skipped, and a tap sends the entry's href to the bridge.
                GlideImageUtil.loadRound(data.src, holder.imageView, 5);
              }
            }).start().setOnBannerListener(new OnBannerListener<BannerInfo_Gallery>() {
          @Override public void OnBannerClick(BannerInfo_Gallery data, int position) {
            if (data == null) {
              return;
            }

            String url = data.href;

            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            if (bridge != null) {
              bridge.setInternalTag(ChargeCoinActivity.this, url);
            }
          }
        });

        banner.setFocusableInTouchMode(false);
        banner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

      } else if ("webview".equals(info.container)) {
        MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
        if (bridge != null) {
          // The bridge supplies a browser view for info.url; with no bridge, no banner header is
          // added.
          bannerView = bridge.getBrowView(this, info.url);
        }
      }

      if (bannerView != null) {
        mAdapter.addHeaderView(bannerView);
        mAdapter.notifyDataSetChanged();
      }

      mAdapter.addHeaderView(top);
    }
  }

  /**
   * The event is sent through the bridge before the base back handling runs.
   */
  @Override public void onBackPressed() {
    //返回时还是执行 pay 的通知
    MainModuleBridgeManager.getBridge().sendRxEvent(new OnPauseEvent());
    super.onBackPressed();
  }

  @BindView(R2.id.iv_head) ImageView ivHead;
  @BindView(R2.id.iv_vip) ImageView ivVip;
  @BindView(R2.id.tv_to_vip) TextView tvToVip;

  @Override protected void onDestroy() {
    // The dialog and bus cleanup is wrapped so a failure there cannot skip super.onDestroy. The
    // presenter is detached afterwards.
    try {
      if (mLoadingDialog != null) {
        mLoadingDialog.dismiss();
      }
      RxBus.getDefault().unregister(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
    if (presenter != null) {
      presenter.detachView();
    }
  }
}
