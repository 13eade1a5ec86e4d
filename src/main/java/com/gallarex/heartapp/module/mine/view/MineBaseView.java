/*
 * One row of the profile menu, driven by a MenuEntity whose tag picks the layout, the tip or
 * red-dot views that show, how upDataView fills them from a UserExtInfo, and where a click leads.
 * setEntity must come first: it inflates the row into this view, caches the current user and init
 * config, then calls onInflate, which binds the child views, loads the icon off the main thread
 * and installs the tag-based click handler. upDataView can then run each time fresh extended user
 * data arrives, as MineControlView does for every row. The disturb row also keeps a SystemSettings
 * copy that is loaded asynchronously and flipped through uploadSettings, which reports the result
 * to MainActivity.
 */
package com.gallarex.heartapp.module.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.binioter.guideview.Guide;
import com.zenrilin.binioter.guideview.GuideBuilder;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.MainActivity;
import com.gallarex.heartapp.module.face.RealVerifyAct;
import com.gallarex.heartapp.module.mine.BeautySetActivity;
import com.gallarex.heartapp.module.mine.VipCenterActivity;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.utils.ViewUtils;
import com.gallarex.heartapp.widget.SetSayHelloComponent;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.netease.nim.uikit.api.NimUIKit;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Beauty;
import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRequestObserver;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class MineBaseView extends FrameLayout {
    private TextView tv_left_title, tv_right_tips;
    private ImageView call_switch;
    /**
     * 红点区域视图
     */
    private View dot_right_ll;
    private ImageView iv_disturb;
    RelativeLayout rlEarningLabel;
    TextView tvEarningLabel;
    private TextView tv_task_tips;
    /**
     * Set by setEntity; every switch on the tag reads it, so no other method works before
     * setEntity has run.
     */
    private MenuEntity entity;
    /**
     * Root returned by inflate with this as the parent, which is this view itself, so lookups on
     * it and on this find the same children.
     */
    private View view;
    /**
     * Created only for the disturb tag in onInflate; uploadSettings shows it and dismisses it on
     * both success and error.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Call-accept state for the disturb row: a blank object from onInflate, replaced by the server
     * copy in upDataView and updated after a successful upload.
     */
    private SystemSettings mSystemSettings;
    /**
     * Snapshot from UserBiz taken in setEntity and refreshed in upDataView; the face_auth click
     * reads it.
     */
    private UserInfo userInfo;
    /**
     * Init config cached in setEntity; the setskin click reads its beauty section.
     */
    private InitConfig initConfig;

    public MineBaseView(Context context) {
        this(context, null);
    }

    public MineBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call inflates a layout into this view again, so a second call adds a second set of the
     * row's children.
     */
    public void setEntity(MenuEntity entity) {
        this.entity = entity;
        //如果为勿扰状态，使用勿扰的布局
        if (!"disturb".equals(entity.getTag())) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_menu_common, this);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_menu_disturb, this);
        }
        userInfo = UserBiz.getUserInfo();
        initConfig = DbCacheManager.getInstance().getInitConfig();
        // onInflate reads entity, view and userInfo, so it runs only after all three are set.
        onInflate();
    }

    /**
     * Either layout may lack some of these ids, which is why tv_left_title and iv_disturb are
     * null-checked and the icon goes to whichever one exists.
     */
    public void onInflate() {
        tv_left_title = view.findViewById(R.id.tv_left_title);
        iv_disturb = view.findViewById(R.id.iv_disturb);
        call_switch = view.findViewById(R.id.call_switch);
        if (tv_left_title != null) {
            tv_left_title.setText(entity.getLabel());
        }
        // The icon is fetched through GlideImageUtil on a plain background thread and applied
        // through the Activity's runOnUiThread, so the context must be an Activity.
        new Thread() {
            @Override
            public void run() {
                Drawable iconDrawable = GlideImageUtil.getDrawable(entity.getIcon());
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws
                        // using the drawable's current bounds, so they are set here to a 34dp
                        // square first.
                        iconDrawable.setBounds(0, 0, ViewUtils.dp2px(getContext(), 34), ViewUtils.dp2px(getContext(), 34));
                        if (tv_left_title != null) {
                            tv_left_title.setCompoundDrawables(iconDrawable, null, null, null);
                        } else if (iv_disturb != null) {
                            iv_disturb.setImageDrawable(iconDrawable);
                        }
                    }
                });
            }
        }.start();

        tv_right_tips = view.findViewById(R.id.tv_right_tips);
        dot_right_ll = view.findViewById(R.id.dot_right_ll);
        rlEarningLabel = view.findViewById(R.id.rl_earning_label);
        tvEarningLabel = view.findViewById(R.id.tv_earning_label);
        tv_task_tips = view.findViewById(R.id.tv_task_tips);
        // Sets only the initial visibility for each tag; text values arrive later from upDataView.
        switch (entity.getTag()) {

            case "my_say_hello":// 我的打招呼红点区域
            case "task":// 任务中心红点标志
            case "face_auth":// 实名认证
                // The dot starts visible for these rows; for face_auth, upDataView hides it once
                // the verification status is 1 or 2.
                dot_right_ll.setVisibility(VISIBLE);
                break;
            case "income":// 我的收益
                //按性别切换提示样式
                tv_right_tips.setSelected(userInfo.realmGet$gender() == 1 ? false : true);
                tv_right_tips.setVisibility(VISIBLE);
                break;
            case "pay":// 充值
                //按性别切换提示样式
                tv_right_tips.setSelected(userInfo.realmGet$gender() == 1 ? true : false);
                tv_right_tips.setVisibility(VISIBLE);
                break;
            case "auto_say_hello":// 设置自动打招呼
                if (null == view) {
                    return;
                }
                //布局完成后展示引导，引导只展示一次
                view.post(this::showGuideView);
                tv_right_tips.setVisibility(VISIBLE);
                break;
            case "disturb":// 勿扰
                // This blank object stays until the request in upDataView succeeds; the click
                // handler reads callaccept from whichever object is current.
                mSystemSettings = new SystemSettings();
                mLoadingDialog = new LoadingDialog(getContext());
                break;
            default:// 默认显示
                tv_right_tips.setVisibility(VISIBLE);
                break;
        }
        //设置点击
        setOnClickListener(null);
    }

    /**
     * 更新视图信息
     */
    public void upDataView(UserExtInfo userExtInfo) {
        // Re-reads the user so the face_auth status shown here and the face_auth click check see
        // current data.
        userInfo = UserBiz.getUserInfo();
        // Tags without a case here, such as auto_say_hello or set_up, keep what onInflate set.
        switch (entity.getTag()) {
            case "face_auth":// 实名认证
                //认证状态：1已认证 2审核中，其余显示红点
                switch (userInfo.realmGet$is_real_verifty()) {
                    case 1:
                        tv_right_tips.setVisibility(VISIBLE);
                        dot_right_ll.setVisibility(GONE);
                        tv_right_tips.setText("已认证");
                        break;
                    case 2:
                        tv_right_tips.setVisibility(VISIBLE);
                        dot_right_ll.setVisibility(GONE);
                        tv_right_tips.setText("审核中");
                        break;
                    default:
                        tv_right_tips.setVisibility(GONE);
                        dot_right_ll.setVisibility(VISIBLE);
                        break;
                }
                break;
            case "income":// 我的收益
                if (userExtInfo.myEarning != null) {
                    // A null shell is shown as empty text; a non-null one is rendered as HTML.
                    setHtmlText(tv_right_tips, null == userExtInfo.myEarning.shell ? "" : userExtInfo.myEarning.shell);
                    //判断提成背景
                    if (userExtInfo.myEarning.speed != null) {
                        // Selected only when speed is non-empty and lacks 暂无; for example, speed
                        // "+10%" selects the label and is shown as is, while "" or any text
                        // containing 暂无 deselects it and shows 无加速.
                        rlEarningLabel.setSelected(TextUtils.isEmpty(userExtInfo.myEarning.speed) || userExtInfo.myEarning.speed.contains("暂无") ? false : true);
                    } else {
                        rlEarningLabel.setSelected(false);
                    }
                    //提成加速
                    setHtmlText(tvEarningLabel, TextUtils.isEmpty(userExtInfo.myEarning.speed) || userExtInfo.myEarning.speed.contains("暂无") ? "无加速" : userExtInfo.myEarning.speed);
                } else {
                    rlEarningLabel.setSelected(false);
                    tvEarningLabel.setText("无加速");
                }
                // For the income row the earning label is always made visible here, with or
                // without earnings data.
                rlEarningLabel.setVisibility(VISIBLE);
                break;
            case "pay":// 充值    我的余额
                setHtmlText(tv_right_tips, TextUtils.isEmpty(userExtInfo.gold_balance) ? "" : userExtInfo.gold_balance);
                break;
            case "my_say_hello":// 我的打招呼红点
                // my_say_hello_dot is compared as the int 1, whereas taskCenterTip below is
                // compared as the string "1"; any other value hides the tip.
                tv_task_tips.setVisibility(1 == userExtInfo.my_say_hello_dot ? VISIBLE : GONE);
                break;
            case "task":// 任务中心红点标志
                tv_task_tips.setVisibility("1".equals(userExtInfo.taskCenterTip) ? VISIBLE : GONE);
                break;
            case "vip":// 进行 VIP 展示
                setHtmlText(tv_right_tips, TextUtils.isEmpty(userExtInfo.is_vip) ? "" : userExtInfo.is_vip);
                break;
            case "disturb":// 勿扰，读取接听设置

                // The READ_CACHE preference, false when unset, is passed to SettingBiz.get to
                // choose whether cached settings may be used.
                SettingBiz.get(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.READ_CACHE, false))
                        .subscribe(new BaseRequestObserver<SystemSettings>() {
                            @Override
                            public void onError(String message) {

                            }

                            @Override
                            public void onSafeNext(SystemSettings mSystemSettings) {
                                MineBaseView.this.mSystemSettings = mSystemSettings;
                                // The switch is selected whenever callaccept is not 1: 2 selects
                                // it and 1 clears it, the same mapping uploadSettings applies
                                // after a change.
                                MineBaseView.this.call_switch.setSelected(mSystemSettings.realmGet$callaccept() != 1);
                            }
                        });
                break;
        }

    }

    /**
     * Renders the string as HTML so server values may carry markup; API 24 and above use the
     * overload with FROM_HTML_MODE_LEGACY, older versions the one-argument form.
     */
    public void setHtmlText(TextView textView, String meaasge) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText((Html.fromHtml(meaasge, Html.FROM_HTML_MODE_LEGACY)));
        } else {
            textView.setText(Html.fromHtml(meaasge));
        }
    }

    /**
     * 隐藏分割线 显示间隔
     */
    public void setInterval() {
        // Looks both ids up from this view, so it needs setEntity to have inflated a layout
        // holding line_view and space_view.
        findViewById(R.id.line_view).setVisibility(GONE);
        findViewById(R.id.space_view).setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener((v) -> {
            // 快速点击间隔时间
            if (DoubleUtils.isFastDoubleClick()) {
                return;
            }
            switch (entity.getTag()) {
                case "my_say_hello"://我的打招呼
                    ActivityJumper.jumpToHelloListActivity(getContext());
                    break;
                case "auto_say_hello"://设置自动打招呼
                    ActivityJumper.jumpToSetSayHelloActivity(getContext());
                    break;
                case "pay"://充值
                    ActivityJumper.jumpToChargeCoinActivity(getContext());
                    break;
                case "vip"://VIP中心
                    getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                    break;
                case "income"://我的收益
                    ActivityJumper.jumpToBrowser(getContext(), "https://app.example/pay/income.php", getContext().getString(R.string.my_earnings), true);
                    break;
                case "send_kefu"://联系客服
                    // Opens a NIM peer-to-peer chat with a fixed account id; the cast requires the
                    // context to be an Activity.
                    NimUIKit.startP2PSession((Activity) getContext(), "10000");
                    break;
                case "task"://任务中心
                    ActivityJumper.jumpToBrowser(getContext(), "https://app.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                    break;
                case "set_up"://设置
                    ActivityJumper.jumpToSettingsActivity(getContext());
                    break;
                case "invitation":
                    // 邀请
                    ActivityJumper.jumpToBrowser(getContext(), "https://app.example/pay/share.php", getContext().getString(R.string.share), true);
                    break;
                case "face_auth"://实名认证，仅未认证时跳转
                    // A null userInfo, or any status other than 0, leaves the click without
                    // effect.
                    if (null != userInfo && userInfo.realmGet$is_real_verifty() == 0) {
                        getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                    }
                    break;
                case "charge_set_up"://收费设置
                    ActivityJumper.jumpToPriceSettingActivity(getContext());
                    break;
                case "disturb":// 勿扰，切换接听状态
                    // Flips call acceptance: 1 becomes 2 and any other value becomes 1; mode stays
                    // null so only callaccept is sent.
                    uploadSettings(null, (mSystemSettings.realmGet$callaccept() == 1) ? 2 : 1);
                    break;
                case "setskin":// 美颜设置
                    // A null beauty section makes the click do nothing, and a defaultSe of "-1"
                    // shows a toast instead of opening BeautySetActivity.
                    InitConfig_Beauty beauty = initConfig.realmGet$beauty();
                    if (beauty != null) {
                        if ("-1".equals(beauty.realmGet$defaultSe())) {
                            ToastUtils.toastMsg("美颜功能暂未开启");
                            return;
                        }
                        getContext().startActivity(new Intent(getContext(), BeautySetActivity.class));
                    }
                    break;
                case "privacy_set_up":// 隐私设置
                    ActivityJumper.jumpToBrowser(getContext(), "https://app.example/setting/setprivacy.php", getContext().getString(R.string.private_settings), true);
                    break;
                default:
                    // Tags not listed above hand the entity's target to InternalTagHandler, again
                    // with the context cast to Activity.
                    InternalTagHandler.handle((Activity) getContext(), entity.getTarget());
                    break;
            }
        });

    }

    /**
     * 上传设置
     */
    public void uploadSettings(final Integer mode, final Integer callaccept) {
        // Uses the dialog created only for the disturb tag in onInflate, so only a disturb row can
        // call this; null arguments are passed through to SettingBiz.set.
        mLoadingDialog.show();
        SettingBiz.set(mode, callaccept, null, null)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String message) {
                        ToastUtils.toastMsg(R.string.set_failed);
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        ToastUtils.toastMsg(R.string.set_success);
                        // Local state and the switch change only after the server accepts, and
                        // only when callaccept was sent; MainActivity.setOnline then learns
                        // whether callaccept is 1, which requires the host to be MainActivity.
                        if (callaccept != null) {
                            mSystemSettings.realmSet$callaccept(callaccept);
                            call_switch.setSelected(mSystemSettings.realmGet$callaccept() != 1);
                            ((MainActivity) getContext()).setOnline(mSystemSettings.realmGet$callaccept() == 1);
                        }
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * 创建好导航容器后显示它
     */
    public void showGuideView() {
        if (null == getContext() || view == null) return;
        // The AUTO_SET_SAY_HELLO_GUIDE preference stores that the guide has been shown, so after
        // the first showing this returns straight away.
        boolean showGuideView = PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, false);
        if (showGuideView) return;
        GuideBuilder builder = new GuideBuilder();
        // The overlay has alpha 150, targets the whole row, does not auto-dismiss and blocks
        // outside touches; SetSayHelloComponent is given the Guide through setGuide.
        builder.setTargetView(view)
                .setAlpha(150)
                .setAutoDismiss(false)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onShown() {
            }
        });
        SetSayHelloComponent component = new SetSayHelloComponent();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        component.setGuide(guide);
        guide.show((Activity) getContext());
        // The flag is written right after show, so it is saved even if the guide is never
        // completed.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, true);

    }

}
