/*
 * Starts WebVewActivity with this intent's content_url passed on as page_link and the app name as
 * page_title, then finishes at once, so back from the page never lands on this screen.
 */
package com.jalnotia.newsindia.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnotia.newsindia.R;

/**
 * Shows the article at content_url in the web view screen, and closes itself.
 */
public class NewsDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WebVewActivity.class);
        intent.putExtra("page_title", getString(R.string.app_name));
        intent.putExtra("page_link", getIntent().getStringExtra("content_url"));
        startActivity(intent);
        finish();
    }
}
