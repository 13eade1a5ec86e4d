/*
 * Shows a bottom popup for buying coins: it loads offer data from the server, fills a coin list
 * and a payment-method list, and turns the chosen pair into a payment request. The constructor
 * registers the instance on RxBus, and dismissing the popup unregisters it. init shows the popup
 * with a progress view at once. The server reply or, after 10 seconds, cached config fills `info`,
 * and whichever arrives first wins. Taps on the confirm button go through startUrl, which opens
 * the returned URL and relies on OnPauseEvent or its own callbacks to clear the in-flight flag and
 * button label.
 */
package com.gallarex.heartapp.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.baselibs.utils.rxbus2.RxBus;
import com.zenrilin.baselibs.utils.rxbus2.Subscribe;
import com.zenrilin.baselibs.utils.rxbus2.ThreadMode;
import com.zenrilin.baselibs.widget.CustomPopWindow;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.dialog.adapter.ChargeCoinAdapter;
import com.gallarex.heartapp.dialog.adapter.ChargePayAdapter;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.publicmodule.alipay.CloseChargeEvent;
import com.gallarex.publicmodule.alipay.OnPauseEvent;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.PayBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.GoodsListBean;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.PayListBean;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.util.CommonUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargePop207Dialog {
    private TextView charge_tv;
    private RecyclerView charge_rv;
    private ImageView action_drag_iv;
    private ImageView charge_iv;
    private TextView sure_btn;
    private TextView title_tv;
    private TextView tip_tv;
    private TextView pay_tv;
    private RecyclerView pay_rv;
    private View charge_view;
    private View progress_view;
    private View content_ll;
    private CustomPopWindow customPopWindow;
    /**
     * Null until the server reply or the timeout fallback fills it; later results are ignored once
     * it is set.
     */
    private ChargePopInfo info;
    private Context context;
    private ChargePayAdapter chargePayAdapter;
    private ChargeCoinAdapter chargeCoinAdapter;
    private View parent_view;
    /**
     * Cleared by a 207 error or by any dismissal, so the timeout fallback does nothing after
     * either.
     */
    private boolean needShow = true;
    private LoadingDialog loadingDialog;
    private boolean isOnJump = false;

    public ChargePop207Dialog() {
        // The check keeps a second register call from happening for the same instance.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    public void initWithParentView(View parentView, Context context){
        this.parent_view = parentView;
        init(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(CloseChargeEvent event) {
        // Dismissing also fires the dismiss listener set in showPop, which unregisters from RxBus.
        customPopWindow.dissmiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openPause(OnPauseEvent event) {
        // Resets the busy state so the confirm button can be tapped again; startUrl calls this
        // directly when a payment attempt ends.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        isOnJump = false;
        setSureBtn();
    }

    public void init(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        // The request runs on an IO thread and reports on the main thread, so its callbacks may
        // touch the views that showPop creates just below.
        PayBiz.getChargePop()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ChargePopInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ChargePopInfo chargePopInfo) {
                        // The 10-second fallback may already have filled info, in which case the
                        // server data is dropped.
                        if (info == null) {
                            info = chargePopInfo;
                            setData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code 207 closes the popup and sets needShow false so the fallback will
                        // not fill it later; other errors leave the progress view showing.
                        if (e instanceof ApiError && ((ApiError) e).getCode() == 207) {
                            needShow = false;
                            customPopWindow.dissmiss();
                        }
                    }
                });
        // Must run before any callback or the fallback, since it creates customPopWindow and looks
        // up every view they use.
        showPop();
        addOutTime();
    }

    public void showPop() {
        charge_view = LayoutInflater.from(context).inflate(R.layout.pop_charge_window, null, false);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context).enableBackgroundDark(true).setBgDarkAlpha(0.5f).setView(charge_view)
                .size(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        needShow = false;
                        RxBus.getDefault().unregister(ChargePop207Dialog.this);
                    }
                }).create();
        title_tv = charge_view.findViewById(R.id.title_tv);
        tip_tv = charge_view.findViewById(R.id.tip_tv);
        charge_tv = charge_view.findViewById(R.id.charge_tv);
        pay_tv = charge_view.findViewById(R.id.pay_tv);
        sure_btn = charge_view.findViewById(R.id.sure_btn);
        charge_rv = charge_view.findViewById(R.id.charge_rv);
        pay_rv = charge_view.findViewById(R.id.pay_rv);
        action_drag_iv = charge_view.findViewById(R.id.iv_action_drag);
        charge_iv = charge_view.findViewById(R.id.charge_iv);
        progress_view = charge_view.findViewById(R.id.progress_view);
        content_ll = charge_view.findViewById(R.id.content_ll);

        // Without a parent view the context is cast to Activity, so callers using init directly
        // must pass an Activity.
        if (parent_view != null) {
            customPopWindow.showAtLocation(parent_view, Gravity.BOTTOM, 0, 0);
        }else {
            customPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        // The "more" row leaves the popup open and opens the full coin-charge screen.
        charge_view.findViewById(R.id.more_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToChargeCoinActivity(context);
            }
        });
    }

    public void setData() {
        progress_view.setVisibility(View.GONE);
        content_ll.setVisibility(View.VISIBLE);
        setEarningsText(title_tv, info.title);
        setEarningsText(tip_tv, info.desc);
        setEarningsText(charge_tv, info.gold_balance);
        setEarningsText(pay_tv, info.pay_title);
        GlideImageUtil.load(info.gold_icon, charge_iv);
        charge_rv.setLayoutManager(new GridLayoutManager(context, 1));
        // The first pay list shows every mode from the reply; it is replaced whenever a coin item
        // is picked.
        chargePayAdapter = new ChargePayAdapter(info.pay_list, false);
        pay_rv.setLayoutManager(new GridLayoutManager(context, 2));
        pay_rv.setAdapter(chargePayAdapter);
        chargeCoinAdapter = new ChargeCoinAdapter(info.goods_list, false, new ChargeCoinAdapter.CoinListener() {
            @Override
            public void itemSelect(GoodsListBean bean) {
                // Picking a coin item rebuilds the pay list from that item's pay_modes string, so
                // only modes allowed for that product stay.
                chargePayAdapter = new ChargePayAdapter(getPayList(bean.realmGet$pay_modes()), true);
                pay_rv.setAdapter(chargePayAdapter);
            }
        });
        charge_rv.setAdapter(chargeCoinAdapter);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current selection from both adapters at tap time, so it always uses
                // the latest adapter set by itemSelect.
                startUrl(chargePayAdapter.getPayMode(), chargeCoinAdapter.getProductId());
            }
        });

        if (info.ad == null) {
            action_drag_iv.setVisibility(View.GONE);
        } else {
            GlideImageUtil.load(info.ad.image, action_drag_iv, ImageView.ScaleType.CENTER_CROP);
            // The ad image is loaded even when hidden; only is_show equal to "1" makes it visible.
            if ("1".equals(info.ad.is_show)) {
                action_drag_iv.setVisibility(View.VISIBLE);
            } else {
                action_drag_iv.setVisibility(View.GONE);
            }

            action_drag_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad URL is routed through InternalTagHandler, which needs an Activity
                    // context.
                    InternalTagHandler.handle(((Activity) context), info.ad.url);
                }
            });
        }

        // Limit the coin list to at most three rows
        charge_rv.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, because getMeasuredHeight is still 0 before the first pass.
                ViewGroup.LayoutParams params = charge_rv.getLayoutParams();
                int rvHeight = ViewUtils.dp2px(context, 62) * 3;
                // The cap is 3 × 62 dp in pixels; a list that measures shorter keeps its own
                // height.
                if (charge_rv.getMeasuredHeight() > rvHeight) {
                    params.height = rvHeight;
                }
                charge_rv.setLayoutParams(params);
            }
        });

    }

    /**
     * Fallback: after 10000 ms (10 s) with no server data, the lists are built from cached init
     * config. Nothing happens if a 207 arrived, the popup was dismissed or no config is cached.
     */
    public void addOutTime() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    if (!needShow){
                        return;
                    }
                    // With no cached config the popup stays on its progress view.
                    InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
                    if (initConfig == null) {
                        return;
                    }
                    // Only the two lists are filled, so the texts come from fixed strings in
                    // setInitData.
                    info = new ChargePopInfo();
                    info.goods_list = initConfig.realmGet$products();
                    info.pay_list = initConfig.realmGet$paymode();
                    setInitData();
                }
            }
        }, 10000);
    }

    public void setInitData() {
        // Fixed text stands in for the server title and description, and the balance comes from
        // the locally stored account.
        progress_view.setVisibility(View.GONE);
        content_ll.setVisibility(View.VISIBLE);
        setEarningsText(title_tv, "金币余额不足");
        setEarningsText(tip_tv, "充值金币，继续进行送礼、视频、聊天等操作");
        MyAccount myAccount = PayBiz.getMyAccount();
        setEarningsText(charge_tv, "当前余额：" + myAccount.realmGet$gold());
        setEarningsText(pay_tv, "选择支付方式");
        charge_iv.setImageResource(R.drawable.ic_gift_balance_coin);
        if (parent_view != null) {
            customPopWindow.showAtLocation(parent_view, Gravity.BOTTOM, 0, 0);
        }else {
            customPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        charge_rv.setLayoutManager(new GridLayoutManager(context, 1));
        // Unlike setData, the initial pay adapter here is built with the flag true, and no ad is
        // shown.
        chargePayAdapter = new ChargePayAdapter(info.pay_list, true);
        pay_rv.setLayoutManager(new GridLayoutManager(context, 2));
        pay_rv.setAdapter(chargePayAdapter);
        chargeCoinAdapter = new ChargeCoinAdapter(info.goods_list, true, new ChargeCoinAdapter.CoinListener() {
            @Override
            public void itemSelect(GoodsListBean bean) {
                chargePayAdapter = new ChargePayAdapter(getPayList(bean.realmGet$pay_modes()), true);
                pay_rv.setAdapter(chargePayAdapter);
            }
        });
        charge_rv.setAdapter(chargeCoinAdapter);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUrl(chargePayAdapter.getPayMode(), chargeCoinAdapter.getProductId());
            }
        });
        action_drag_iv.setVisibility(View.GONE);
    }

    public void setEarningsText(TextView tv, String content) {
        // Content is parsed as HTML so server text can carry markup; API 24 and up use the
        // mode-taking overload, older versions the single-argument one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(content));
        }
    }

    public String buildUrl(String paymode, String productId) {
        // A "0" for either id is rejected with an error toast and a null result.
        if (paymode.equals("0") || productId.equals("0")) {
            ToastUtils.toastMsg("充值错误");
            return null;
        }
        StringBuilder url = new StringBuilder();
        url.append("https://pay.example/pay/web_order.php");
        url.append("?");
        url.append("paymode").append("=").append(paymode);
        url.append("&");
        url.append("productid").append("=").append(productId);
        url.append("&");
        url.append("userid").append("=").append(UserBiz.getUserInfo().realmGet$userid());
        url.append("&");
        // Only the UA value is URL-encoded; the other parameters are appended as they are.
        url.append("ua").append("=").append(Uri.encode(CommonUtils.buildUA()));
        url.append("&");
        // The timestamp is in seconds, e.g. 1,700,000,123,456 ms becomes 1700000123.
        url.append("_t").append("=").append(System.currentTimeMillis() / 1000);
        return url.toString();
    }

    public void startUrl(String paymode, String productId) {
        // isOnJump blocks repeated taps while a request is in flight. Only openPause, onError or
        // the id check below clear it.
        if (isOnJump) {
            return;
        }
        isOnJump = true;
        setSureBtn();
        // Runs after the flag is set so the label flips to "paying" and back within this call when
        // an id is "0".
        if (paymode.equals("0") || productId.equals("0")) {
            ToastUtils.toastMsg("充值错误");
            isOnJump = false;
            setSureBtn();
            return;
        }
        // Passes the same values buildUrl would put in a query, plus info.url, and lets the server
        // return the URL to open.
        PayBiz.getPayUrl(paymode, productId, UserBiz.getUserInfo().realmGet$userid(), CommonUtils.buildUA(),
                info.url, String.valueOf(System.currentTimeMillis() / 1000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The reply is expected to be a map whose "url" entry holds the target.
                        Map map = (Map) o;
                        String url = (String) map.get("url");
                        // When InternalTagHandler takes the URL, the busy state is cleared right
                        // away.
                        if (InternalTagHandler.handle(((Activity) context), url)) {
                            openPause(new OnPauseEvent());
                        } else {
                            if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                                loadingDialog.show();
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    context.startActivity(intent);

                                } catch (Exception e) {
                                    // startActivity throws when no app handles the scheme, and the
                                    // toast names the app that could not be opened.
                                    if (url.startsWith("weixin://")) {
                                        ToastUtils.toastMsg("无法打开微信客户端，请检查是否已安装微信");
                                    } else if (url.startsWith("alipays://")) {
                                        ToastUtils.toastMsg("无法打开支付宝客户端，请检查是否已安装支付宝");
                                    } else {
                                        ToastUtils.toastMsg("无法启动支付");
                                    }
                                }
                                openPause(new OnPauseEvent());
                            } else {
                                openPause(new OnPauseEvent());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toastMsg("付款失败，请重试");
                        isOnJump = false;
                        setSureBtn();
                    }
                });
    }

    public void setSureBtn() {
        // The label follows isOnJump, so every change to that flag is followed by a call here.
        if (isOnJump) {
            sure_btn.setText("支付中...");
        } else {
            sure_btn.setText("确定充值");
        }
    }

    public List<PayListBean> getPayList(String id) {
        // Matching is a substring test on the id string, e.g. pay_modes "1,3" keeps the entries
        // whose pay_mode is "1" or "3".
        List<PayListBean> temp = info.pay_list;
        List<PayListBean> mPayList = new ArrayList<>();
        for (PayListBean bean : temp) {
            if (id.contains(bean.realmGet$pay_mode())) {
                mPayList.add(bean);
            }
        }
        return mPayList;
    }

}
