/*
 * Reads both extras from the starting intent, in the form NewsDetailsActivity sets them, and loads
 * the link once in onCreate with JavaScript enabled.
 */
package com.jalnotia.newsindia.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalnotia.newsindia.R;

/**
 * Shows page_link in a WebView under a toolbar titled page_title; links on the page open here too.
 */
public class WebVewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("page_title"));
        setSupportActionBar(toolbar);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, followed links would be handed to another app instead of
        // loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("page_link"));
    }
}
