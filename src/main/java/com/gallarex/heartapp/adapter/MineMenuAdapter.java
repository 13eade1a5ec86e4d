/*
 * Drives the profile menu list: each row shows a label and an icon. A tap is dispatched on the
 * row's tag to an activity, a web page, a chat session or the internal tag handler. User info and
 * init config are read when the adapter is built and are consulted by the click handler. The row
 * tagged auto_say_hello also triggers a guide overlay that is shown once, remembered through a
 * stored preference flag.
 */
package com.gallarex.heartapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.zenrilin.binioter.guideview.Guide;
import com.zenrilin.binioter.guideview.GuideBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.face.RealVerifyAct;
import com.gallarex.heartapp.module.mine.BeautySetActivity;
import com.gallarex.heartapp.module.mine.VipCenterActivity;
import com.gallarex.heartapp.tag.InternalTagHandler;
import com.gallarex.heartapp.widget.SetSayHelloComponent;
import com.netease.nim.uikit.api.NimUIKit;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Beauty;
import com.dalretec.modellib.data.model.MenuEntity;
import com.dalretec.modellib.data.model.UserInfo;

public class MineMenuAdapter extends BaseQuickAdapter<MenuEntity, BaseViewHolder> {

    /**
     * Read once when the adapter is created; the face_auth branch uses it to decide whether to
     * open verification.
     */
    private UserInfo userInfo = UserBiz.getUserInfo();

    /**
     * Read once at construction; the setskin branch reads its beauty settings.
     */
    private InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();

    public MineMenuAdapter() {
        super(R.layout.item_mine_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MenuEntity item) {
        helper.setText(R.id.menu_tv, item.getLabel());
        GlideImageUtil.load(item.getIcon(), (ImageView) helper.getView(R.id.logo_iv));
        // Whole-row taps go through view_OnClike, which dispatches on the item's tag.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_OnClike(view, item);
            }
        });

        // Deferred with post so the guide is built after the row is laid out and the target view
        // has a position on screen. If the row is bound again, the stored flag checked in
        // showGuideView stops a second guide.
        if ("auto_say_hello".equals(item.getTag())) {
            helper.itemView.post(() -> {
                showGuideView(helper.itemView);
            });
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Repeated fast taps are ignored by the double-click guard. The tag must be non-null, because
     * a switch on a null String throws NullPointerException. Tags with no matching case hand the
     * item's target to InternalTagHandler.
     */
    public void view_OnClike(View view, MenuEntity menuItem) {
        if (DoubleUtils.isFastDoubleClick()) return;
        switch (menuItem.getTag()) {
            case "my_say_hello":
                ActivityJumper.jumpToHelloListActivity(getContext());
                break;
            case "setskin":
                // If the config has no beauty block, the tap does nothing. A defaultSe of "-1"
                // marks the feature as off and shows a toast instead of opening the settings
                // screen.
                InitConfig_Beauty initConfig_beauty = initConfig.realmGet$beauty();
                if (initConfig_beauty != null) {
                    if ("-1".equals(initConfig_beauty.realmGet$defaultSe())) { //美肤功能未开启
                        ToastUtils.toastMsg("美颜功能暂未开启");
                    } else {
                        getContext().startActivity(new Intent(getContext(), BeautySetActivity.class));
                    }
                }
                break;
            case "face_auth":
                // Opens real-person verification only when user info is loaded and its
                // verification flag is 0. Otherwise, including when the user is null, the
                // already-verified toast is shown.
                if (userInfo != null && userInfo.realmGet$is_real_verifty() == 0) {  //启动人脸识别
                    getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                } else {
                    ToastUtils.toastMsg("你已认证过了");
                }
                break;
            case "income":
                // Web pages open through ActivityJumper.jumpToBrowser with a title taken from
                // string resources.
                ActivityJumper.jumpToBrowser(getContext(), "https://service.example/pay/income.php", getContext().getString(R.string.my_earnings), true);
                break;
            case "task":
                ActivityJumper.jumpToBrowser(getContext(), "https://service.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
            case "set_up":
                ActivityJumper.jumpToSettingsActivity(getContext());
                break;
            case "pay":
                ActivityJumper.jumpToChargeCoinActivity(getContext());
                break;
            case "vip":
                getContext().startActivity(new Intent(getContext(), VipCenterActivity.class));
                break;
            case "charge_set_up":
                ActivityJumper.jumpToPriceSettingActivity(getContext());
                break;
            case "send_kefu":
                // Casts the context to Activity, so the adapter's context must be an Activity here
                // and in the default branch.
                NimUIKit.startP2PSession((Activity) getContext(), "10000");
                break;
            case "privacy_set_up":
                ActivityJumper.jumpToBrowser(getContext(), "https://service.example/setting/setprivacy.php", getContext().getString(R.string.private_settings), true);
                break;
            case "invitation":
                ActivityJumper.jumpToBrowser(getContext(), "https://service.example/pay/share.php", getContext().getString(R.string.share), true);
                break;
            default:
                InternalTagHandler.handle((Activity) getContext(), menuItem.getTarget());
                break;
        }
    }

    /**
     * 展示引导设置用户默认招呼组件
     *
     * @param view  需要展示引导的view
     */
    public void showGuideView(View view) {
        // Returns without showing anything when the guide preference is already true, so the guide
        // appears at most once per stored preference.
        if (getContext() == null || view == null) return;
        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, false))
            return;

        // Configures a dimmed overlay with alpha 150 over the target view, with auto-dismiss and
        // outside touches turned off.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setAutoDismiss(false)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
            }
        });
        SetSayHelloComponent component = new SetSayHelloComponent();
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        // The component receives the guide only after createGuide, because the guide object does
        // not exist until the builder holds its components.
        component.setGuide(guide);
        guide.show((Activity) getContext());
        // The flag is stored right after show, so a second posted call from a rebind finds it set
        // and returns.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.AUTO_SET_SAY_HELLO_GUIDE, true);
    }
}
