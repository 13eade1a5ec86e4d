/*
 * Embeds a WebView and routes every navigation through one client. When a page finishes, its URL
 * is recorded as the referrer for the headers of the next load. A close URL, or a failed
 * main-frame load, tells the WebLoadListener to close. Other links are first offered to the app's
 * internal router and are loaded in place only when it declines. Callers construct the view,
 * optionally set the listener, call load, and call onDestroy when finished.
 */
package com.netease.nim.rabbit.view;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elvishew.xlog.XLog;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.demo.R;
import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.util.CommonUtils;

public class BrowserView extends FrameLayout {

    WebView webview;
    private WebLoadListener loadListener;
    private String refer;

    public BrowserView(Context context) {
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebview(context);
    }

    private void initWebview(Context context) {

        RadiusCardView cardView = new RadiusCardView(context);
        webview = new WebView(context);
        webview.setFocusableInTouchMode(false);
        webview.setBackground(getResources().getDrawable(R.drawable.bg_webview_action));
        cardView.addView(webview);
        addView(cardView);

        // Consuming the long press stops the WebView's default long-press handling, such as text
        // selection, from starting.
        webview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                XLog.e("web onPageFinished:" + url);
                // The saved URL is the referrer passed to CommonUtils.buildHeaders on the next
                // load or in-place navigation.
                refer = url;
                if (loadListener != null) loadListener.loadFinish();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures, such as a missing image, are ignored; only a failed main
                // page triggers loadClose.
                if (request.isForMainFrame() && loadListener != null) loadListener.loadClose();
            }

            // Always returns true, so the WebView never navigates on its own. A URL containing the
            // close marker closes only when a listener is set; with no listener it falls through
            // to the internal router like any other link. The context must be an Activity for this
            // cast to succeed.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                XLog.e("web shouldOverrideUrlLoading:" + url);
                if (url.contains("demoapp://close") && loadListener != null) {
                    loadListener.loadClose();
                } else if (!MainModuleBridgeManager.getBridge().setInternalTag((Activity) context, url)) {
                    // web跳内部界面(通过地址跳转)失败时，补齐持久化头信息
                    view.loadUrl(url, CommonUtils.buildHeaders(refer));
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based variant delegates to the string version, so both callback
                // paths behave the same.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }
        });

        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webview.getSettings();

        // The setter exists only from Lollipop, so older devices keep their default mixed-content
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(2);
        }

        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放大视图
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        // Fixed at 100 so page text does not follow the system font scale.
        settings.setTextZoom(100);
    }

    public void load(String content) {
        if (TextUtils.isEmpty(content)) {
            XLog.e("url is invalid!");
            return;
        }
        // Replaces only the first match of the placeholder host with UrlManager.URL_DM. Until a
        // page has finished, refer is still null when the headers are built.
        content = content.replaceFirst("web.example", UrlManager.URL_DM);
        webview.loadUrl(content, CommonUtils.buildHeaders(refer));
    }

    /**
     * A second call only clears the listener, because webview is already null. load must not be
     * called afterwards, since it dereferences webview.
     */
    public void onDestroy() {
        if (webview != null) {
            webview.getSettings().setJavaScriptEnabled(false);
            webview.stopLoading();
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
        loadListener = null;
    }

    public void setLoadListener(WebLoadListener listener) {
        this.loadListener = listener;
    }

    public interface WebLoadListener {
        void loadFinish();

        void loadClose();
    }

}
