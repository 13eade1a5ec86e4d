/*
 * Process-wide singleton entry point for showing the quick-charge dialog. The public show method
 * asks the main module bridge to show its dialog over the current activity. reLoadChargeDialog
 * calls that method again with the stored action and scene. A private static overload instead
 * starts FastChargeActivity with the products serialized to JSON.
 */
package com.gallarex.publicmodule;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.GsonUtils;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.dalretec.modellib.data.model.InitConfig_Product;
import com.dalretec.modellib.util.UMengAgentUtil;

import java.util.List;

public class FastChargeUtils {

    private static FastChargeUtils instance;

    /**
     * Creates the single instance on first call; the lock is taken only while the instance is
     * still null.
     */
    public static FastChargeUtils getInstance() {
        if (instance == null) {
            synchronized (FastChargeUtils.class) {
                if (instance == null) {
                    instance = new FastChargeUtils();
                }
            }
        }
        return instance;
    }

    private String action;
    private String scene;

    public void showFastChargeListDialog(final String event_type, String action , String scene) {
        final MainModuleBridge mainModuleBridge = MainModuleBridgeManager.getBridge();
        // Requires a registered bridge, since the result is used without a null check.
        mainModuleBridge.showCharge207Dialog(CActivityManager.getInstance().currentActivity());
    }



    //重新加载数据
    public void reLoadChargeDialog(Context context){
        // A null context returns without showing anything.
        if(context == null){
            return;
        }
        showFastChargeListDialog(null,action,scene);
    }

    /**
     * FastChargeActivity reads both extras. Its event type comes from
     * UMengAgentUtil.getActivityEventType().
     */
    private static void showFastChargeListDialog(Context context, List<InitConfig_Product> products, String event_type) {
        context.startActivity(new Intent(context, FastChargeActivity.class)
                .putExtra("data", GsonUtils.gson2String(products))
                .putExtra(UMengAgentUtil.EVENT_TYPE, UMengAgentUtil.getActivityEventType())
        );
    }
}
