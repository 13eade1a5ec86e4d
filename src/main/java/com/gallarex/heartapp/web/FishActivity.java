package com.gallarex.heartapp.web;

import com.zenrilin.baselibs.utils.ToastUtils;
import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.UserApi;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.netease.nim.uikit.rabbit.game.GameWebPop;

/**
 * The fishing game: a web page opened full screen with the user's game token, which the server
 * hands out first.
 */
public class FishActivity extends BrowserActivity {

    private static final String GAME_URL = GameWebPop.GAME_URL;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {
        ApiGenerator.createApi(UserApi.class)
                .getFishToken()
                .compose(RespTransformer.<String>newInstance(String.class))
                .subscribe(new BaseRespObserver<String>() {
                    @Override
                    protected void onSuccess(String token) {
                        load(GAME_URL + token);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                        finish();
                    }
                });
    }
}
