/*
 * Builds its whole screen from one WebView with JavaScript turned on.
 */
package com.symera.hwsappandroid.config;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symera.hwsappandroid.BaseActivity;

/**
 * Shows the web page of extra "url"; extra "name" is its title.
 */
public class CustomWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // going to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("name"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
