package com.dalretec.modellib.biz;

import android.text.TextUtils;

import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.MineMenuEntity;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.GlobalApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.CommonUtils;
import com.dalretec.modellib.util.IconsUtil;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Static entry points over GlobalApi, written like NearbyBiz. Every init config that arrives is
 * stored through DbCacheManager and its icons handed to IconsUtil.
 */
public class GlobalBiz {

    /** The account the stored config was asked for (null: asked before login). */
    private static String configUserid;

    /**
     * Fetches the init config from the server and stores it.
     */
    public static Single<InitConfig> init() {
        return ApiGenerator.createApi(GlobalApi.class)
                .init()
                .compose(RespTransformer.<InitConfig>newInstance(InitConfig.class))
                .doOnSuccess(new Consumer<InitConfig>() {
                    @Override
                    public void accept(InitConfig initConfig) throws Exception {
                        DbCacheManager.getInstance().setInitConfig(initConfig);
                        configUserid = currentUserid();
                        IconsUtil.getInstance().setIcons(initConfig.realmGet$icons());
                    }
                });
    }

    /**
     * The stored init config, or the server's when none is stored yet or the stored one was asked
     * for another account (or before login): the config depends on the account.
     */
    public static Single<InitConfig> getInitConfig() {
        InitConfig cached = DbCacheManager.getInstance().getInitConfig();
        if (cached == null || !TextUtils.equals(configUserid, currentUserid())) {
            return init();
        }
        if (IconsUtil.getInstance().getIcons() == null) {
            IconsUtil.getInstance().setIcons(cached.realmGet$icons());
        }
        return Single.just(cached);
    }

    private static String currentUserid() {
        LoginInfo login = UserBiz.getLoginInfo();
        return login == null ? null : login.realmGet$userid();
    }

    public static Single<InitConfig_Upgrade> upgradeInfo() {
        return ApiGenerator.createApi(GlobalApi.class)
                .upgradeInfo()
                .compose(RespTransformer.<InitConfig_Upgrade>newInstance(InitConfig_Upgrade.class));
    }

    public static Single<MineMenuEntity> getMineMenu() {
        return ApiGenerator.createApi(GlobalApi.class)
                .getMineMenu()
                .compose(RespTransformer.<MineMenuEntity>newInstance(MineMenuEntity.class));
    }

    /**
     * Reports the device info (encrypted as CommonUtils does) with its sign.
     */
    public static Single<VoidObject> deviceInfoInit() {
        String device = CommonUtils.genDeviceInfo();
        return ApiGenerator.createApi(GlobalApi.class)
                .deviceInfoInit(device, CommonUtils.genReqParamSign("device", device))
                .compose(RespTransformer.<VoidObject>newInstance(VoidObject.class));
    }

    /**
     * Downloads url into the file savePath (replacing it) on an io thread. The body is emitted
     * once the file is written, and completion follows; both reach the subscriber on the main
     * thread.
     */
    public static Flowable<ResponseBody> downloadFile(String url, final String savePath) {
        return ApiGenerator.createApi(GlobalApi.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        writeFile(body, new File(savePath));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void writeFile(ResponseBody body, File file) throws Exception {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (Exception e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }
}
