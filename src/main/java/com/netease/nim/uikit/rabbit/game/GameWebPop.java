package com.netease.nim.uikit.rabbit.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalretec.modellib.net.ApiGenerator;
import com.dalretec.modellib.net.api.UserApi;
import com.dalretec.modellib.net.resp.RespTransformer;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The fishing game of a room, played in a web panel over the bottom of the room screen. The
 * panel opens small and can be enlarged to the height the room gives (setBig_game_height); the
 * room shrinks it on back. The game page is {@link #GAME_URL} with the token the server answers
 * to the user's game token request.
 */
public class GameWebPop extends FrameLayout {
    /**
     * The game page; the user's game token goes after it.
     */
    public static final String GAME_URL = "https://app.example/game/fishing.php?token=";

    /**
     * True while the panel is enlarged.
     */
    public boolean isBigger;

    private int big_game_height;
    private boolean destroy;
    private boolean loading;
    private boolean loaded;
    private Disposable tokenRequest;

    private final LinearLayout panel;
    private final TextView btnSize;
    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public GameWebPop(Context context) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#CC000000"));
        // The panel takes the touches on it; the rest of the pop lets them through to the room.
        panel.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        btnSize = barButton(context, "放大");
        btnSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBigger) {
                    beSmall();
                } else {
                    beBig();
                }
            }
        });
        TextView btnClose = barButton(context, "关闭");
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                beSmall();
                setVisibility(GONE);
            }
        });
        bar.addView(btnSize);
        bar.addView(btnClose);
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        panel.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, smallHeight(), Gravity.BOTTOM));
        setVisibility(GONE);
    }

    private static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14);
        int padding = ScreenUtil.dip2px(context, 10);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    private int smallHeight() {
        return getResources().getDisplayMetrics().heightPixels * 2 / 5;
    }

    /**
     * Height of the enlarged panel, in pixels; without it the panel fills the pop.
     */
    public void setBig_game_height(int big_game_height) {
        this.big_game_height = big_game_height;
        if (isBigger) {
            setPanelHeight(bigHeight());
        }
    }

    private int bigHeight() {
        return big_game_height > 0 ? big_game_height : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Shows the panel, loading the game the first time.
     */
    public void shown() {
        if (destroy) {
            return;
        }
        setVisibility(VISIBLE);
        if (!loaded && !loading) {
            loadGame();
        }
    }

    private void loadGame() {
        loading = true;
        tokenRequest = ApiGenerator.createApi(UserApi.class)
                .getFishToken()
                .compose(RespTransformer.<String>newInstance(String.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    loading = false;
                    if (destroy) {
                        return;
                    }
                    if (TextUtils.isEmpty(token)) {
                        ToastUtils.toastMsg("游戏加载失败");
                        return;
                    }
                    loaded = true;
                    webView.loadUrl(GAME_URL + token);
                }, throwable -> {
                    loading = false;
                    if (!destroy) {
                        ToastUtils.toastMsg("游戏加载失败");
                    }
                });
    }

    private void beBig() {
        isBigger = true;
        btnSize.setText("缩小");
        setPanelHeight(bigHeight());
    }

    public void beSmall() {
        isBigger = false;
        btnSize.setText("放大");
        setPanelHeight(smallHeight());
    }

    private void setPanelHeight(int height) {
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        params.height = height;
        panel.setLayoutParams(params);
    }

    public boolean isDestroy() {
        return destroy;
    }

    /**
     * Stops the game and takes the pop off the screen; a new one is made to play again.
     */
    public void onDestroy() {
        if (destroy) {
            return;
        }
        destroy = true;
        if (tokenRequest != null) {
            tokenRequest.dispose();
            tokenRequest = null;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        panel.removeView(webView);
        webView.destroy();
    }
}
