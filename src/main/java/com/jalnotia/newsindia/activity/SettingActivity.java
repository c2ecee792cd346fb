/*
 * Each row starts its picker with a plain intent that carries no FROM_SPLASH extra. This screen
 * stores and reads no choice itself, and it is not finished, so it stays under the picker on the
 * back stack.
 */
package com.jalnotia.newsindia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalnotia.newsindia.R;

/**
 * Opens the feed language picker or the newspaper language picker; back from either returns here.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);
        // The anonymous listeners use SettingActivity.this because a plain this would refer to the
        // listener.
        findViewById(R.id.setting_feed_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ChooseLanguage.class));
            }
        });
        findViewById(R.id.setting_news_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, LanguageActivity.class));
            }
        });
    }
}
