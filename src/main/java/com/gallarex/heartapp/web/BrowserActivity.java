package com.gallarex.heartapp.web;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gallarex.heartapp.tag.InternalTagHandler;
import com.zenrilin.baselibs.base.BaseActivity;
import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.util.CommonUtils;

/**
 * The in-app browser. Links of the app's own scheme run as internal tags (which may open
 * screens or close this one), payment and other app links go to the system, everything else loads
 * here with the app's request headers. Back goes back in the page history first.
 */
public class BrowserActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    /** A "special" page is finished when a payment made from it succeeds. */
    public static final String KEY_SPECIAL = "special";
    public static final String KEY_FULL_SCREEN = "full_screen";
    public static final String KEY_GO_BACK = "go_back";

    protected WebView webView;
    private ProgressBar progressBar;
    private String refer;
    private boolean special;

    @Override
    protected boolean showTitleBar() {
        return !getIntent().getBooleanExtra(KEY_FULL_SCREEN, false);
    }

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public View getContentView() {
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        return root;
    }

    @Override
    public void initView() {
        setBack();
        special = getIntent().getBooleanExtra(KEY_SPECIAL, false);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setUserAgentString(settings.getUserAgentString() + " " + CommonUtils.buildUA());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE)) && !TextUtils.isEmpty(pageTitle)
                        && !pageTitle.startsWith("http")) {
                    setTitle(pageTitle);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refer = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
    }

    @Override
    public void init() {
        load(getIntent().getStringExtra(KEY_URL));
    }

    /**
     * True when the link was taken care of outside the page.
     */
    private boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (InternalTagHandler.handle(this, url)) {
            return true;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(url, CommonUtils.buildHeaders(refer));
            return true;
        }
        // weixin://, alipays:// and other app links go to the app that handles them.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
        return true;
    }

    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        handleUrl(url.replaceFirst("web.example", UrlManager.URL_DM));
    }

    public boolean isSpecial() {
        return special;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
