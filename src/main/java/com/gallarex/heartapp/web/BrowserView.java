package com.gallarex.heartapp.web;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.gallarex.heartapp.tag.InternalTagHandler;
import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.util.CommonUtils;

/**
 * A web panel embedded in a screen (banners, the main screen's activity overlay). Links to the
 * app's own scheme run as internal tags; other links load in place with the request headers of
 * the app. The page's "demoapp://close" link closes the panel through its listener.
 */
public class BrowserView extends FrameLayout {

    private WebView webview;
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
        webview = new WebView(context);
        addView(webview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refer = url;
                if (loadListener != null) loadListener.loadFinish();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (loadListener != null && request.isForMainFrame()) loadListener.loadClose();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("demoapp://close")) {
                    if (loadListener != null) loadListener.loadClose();
                } else if (!(getContext() instanceof Activity)
                        || !InternalTagHandler.handle((Activity) getContext(), url)) {
                    view.loadUrl(url, CommonUtils.buildHeaders(refer));
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    /**
     * Loads url; the "web.example" host stands for the app's current web domain.
     */
    public void load(String url) {
        if (TextUtils.isEmpty(url) || webview == null) {
            return;
        }
        webview.loadUrl(url.replaceFirst("web.example", UrlManager.URL_DM), CommonUtils.buildHeaders(refer));
    }

    public void setLoadListener(WebLoadListener listener) {
        this.loadListener = listener;
    }

    public void onDestroy() {
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
            webview = null;
        }
        loadListener = null;
    }

    public interface WebLoadListener {
        void loadFinish();

        void loadClose();
    }
}
