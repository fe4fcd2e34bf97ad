/*
 * Shows a web page in a WebView with JavaScript enabled. onCreate takes the URL from the "url"
 * intent extra, or else derives it from the configured host. A page on the app's own host is
 * passed through urlWithUserLoginSafety before it loads. Link navigation stays in the WebView, and
 * Back steps through its history before leaving the activity.
 */
package com.velvania.shopper.app_modules.app_opening;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvania.ayyildiz.R;
import com.velvania.shopper.AppConfig;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.text.StringsKt;

public final class WebAppActivity extends Activity {
    private WebView webView;
    private String url;

    @Override
    public void onBackPressed() {
        // webView stays null if the layout has no view with that id, and Back then falls through
        // to the default behavior.
        WebView wv = webView;
        boolean canGoBack = wv != null && wv.canGoBack();
        if (canGoBack) wv.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_webview);

        String HOST = AppConfig.getInstance().getHost();
        Intent intent = getIntent();
        boolean hasUrl = intent != null && intent.getExtras() != null && intent.getExtras().containsKey("url");
        if (hasUrl) {
            Bundle bundle = getIntent().getExtras();
            url = bundle != null ? bundle.getString("url") : null;
        } else {
            // Without an explicit url, open the host with the "/rest1" part cut off
            url = StringsKt.substringBefore(HOST, "/rest1", HOST);
        }

        // Only a URL whose host matches the configured host gets the login handling, and any other
        // URL loads as given.
        url = url != null && isAppHost(url, HOST) ? ExtensionKt.urlWithUserLoginSafety(url) : url;
        webView = findViewById(R.id.webview);
        if (webView != null) webView.setWebViewClient(new UrlLoadingClient());
        if (webView != null) webView.setFocusableInTouchMode(true);
        WebSettings settings = webView != null ? webView.getSettings() : null;
        if (settings != null) settings.setJavaScriptEnabled(true);
        if (webView != null) webView.setWebChromeClient(new WebChromeClient());
        settings = webView != null ? webView.getSettings() : null;
        if (settings != null) settings.setUseWideViewPort(true);
        // A null url loads the empty string.
        if (webView != null) webView.loadUrl(url != null ? url : "");
    }

    /**
     * Compares only host names, ignoring case, so scheme, port and path may differ. A null host or
     * an unparseable host gives false.
     */
    private static boolean isAppHost(String url, String host) {
        if (host == null) return false;
        String target = Uri.parse(url).getHost();
        String own = Uri.parse(host).getHost();
        return target != null && own != null && target.equalsIgnoreCase(own);
    }

    // Keeps every navigation inside this WebView
    public final class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading it here marks the navigation as handled by this
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }
}
