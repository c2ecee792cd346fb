/*
 * Builds the main tab screen: one page per stored newspaper language plus fixed Shopping and Tools
 * pages, shown through CommonPagerAdapter and linked to a TabLayout. loadNewspaperData turns the
 * stored comma-joined name list into selectedArrayList. onResume reruns it whenever that stored
 * string has changed, such as after LanguageActivity saves a new selection. The activity also
 * wires the settings, rate and share menu items and a floating button to NewsListActivity. It
 * shows a rate prompt on start unless opened from a notification, and exits on a second back
 * press.
 */
package com.jalnotia.newsindia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.adapter.CommonPagerAdapter;
import com.jalnotia.newsindia.utils.AppsSharedPrefs;
import com.jalnotia.newsindia.utils.MyAppContext;
import com.jalnotia.newsindia.utils.Utils;
import com.jalnotia.newsindia.view.CustomViewPager;
import com.jalnotia.newsindia.view.RateIt;
import com.jalnotia.newsindia.viewmodel.Languages;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    private AppsSharedPrefs pref;
    CustomViewPager newsLanguageViewPager;
    TabLayout newsLanguageTabLayout;
    CommonPagerAdapter adapterViewPager;
    ArrayList<Languages> languagesArrayList = new ArrayList<>();
    /**
     * Pages in tab order; rebuilt by loadNewspaperData before the adapter is notified.
     */
    ArrayList<Languages> selectedArrayList = new ArrayList<>();
    ArrayList<String> checkedValue = new ArrayList<>();
    /**
     * Cached copy of the stored language string; onResume compares it with preferences to detect
     * changes.
     */
    String languageSelected = null;
    boolean appUpdated = false;
    /**
     * True when started from a notification; onStart then skips the rate prompt.
     */
    private boolean notification = false;
    private boolean fromSplash = false;
    Languages tools,shopping;
    Activity activity;
    boolean[] itemChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        MyAppContext.setInstance("Main Activity",this);
        pref = AppsSharedPrefs.getInstance();
        appUpdated = pref.getAppUpdated();
        languageSelected = pref.getNewspaperLanguageList();
        fromSplash = getIntent().getBooleanExtra(SplashActivity.FROM_SPLASH, false);
        notification = getIntent().getBooleanExtra(SplashActivity.FCM_NOTIFICATION, false);
        // Coming from splash resets the news-updated flag once; the local flag is then cleared so
        // later code here does not treat this as a splash start.
        if (fromSplash) {
            pref.setIsNewsUpdated(false);
            fromSplash = false;
        }

        Toolbar toolbar = findViewById(R.id.activity_main_toolbar);
        MyAppContext.setInstance("MainActivity",this);
        setSupportActionBar(toolbar);
        FloatingActionButton floatingActionButton = findViewById(R.id.floating_button);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,NewsListActivity.class));
            }
        });
        languagesArrayList = Utils.parseLanguageXML("languages_list.xml",getApplicationContext());
        // Fixed pages that are not read from languages_list.xml; they are appended after every
        // language page.
        tools = new Languages("0","Tools","","tools_list.xml",true);
        shopping = new Languages("15","Shopping","","shopping_list.xml",true);
        adapterViewPager = new CommonPagerAdapter(getSupportFragmentManager(),selectedArrayList);
        newsLanguageViewPager = findViewById(R.id.news_language_view_pager);
        newsLanguageViewPager.setAdapter(adapterViewPager);
        newsLanguageViewPager.setOffscreenPageLimit(selectedArrayList.size());
        newsLanguageTabLayout = findViewById(R.id.news_language_tab_layout);
        newsLanguageTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        newsLanguageTabLayout.setupWithViewPager(newsLanguageViewPager);

        // Must run after the adapter exists, since it ends by notifying it.
        loadNewspaperData();

        newsLanguageTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                newsLanguageViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        }
        );
        if (!Utils.isNetworkAvailable(MainActivity.this)) Utils.showNoConnectionDialog(MainActivity.this);

    }

    private void loadNewspaperData() {
        // Cleared first so repeated calls from onResume do not duplicate pages.
        selectedArrayList.clear();
        itemChecked = new boolean[languagesArrayList.size()];
        Log.d("Language Selected", "Language Selected :" + languageSelected);
        // With nothing chosen yet the language screen opens, and only Shopping and Tools are shown
        // until onResume sees a saved list.
        if (languageSelected ==null) {
            startActivity(new Intent(this,LanguageActivity.class));
        } else {
            checkedValue = new ArrayList<>(Arrays.asList(languageSelected.split(",")));
            for (int i = 0; i < languagesArrayList.size(); i++) {
                Languages nL = languagesArrayList.get(i);
                // Tabs follow the XML order, not the stored order: with stored "Tamil,Hindi," and
                // XML order Hindi, Tamil, the tabs are Hindi, Tamil, Shopping, Tools.
                if (checkedValue.contains(nL.getName())) {
                    selectedArrayList.add(nL);
                    nL.setChecked(true);
                    itemChecked[i] = true;
                } else {
                    nL.setChecked(false);
                    itemChecked[i] = false;
                }
            }
        }
        selectedArrayList.add(shopping);
        selectedArrayList.add(tools);
        adapterViewPager.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
            super.onResume();
            String languages = pref.getNewspaperLanguageList();

        // Reloads only when the stored string differs, so returning from other screens keeps the
        // current pages.
        if (languageSelected != null){
            if (!languageSelected.equals(languages)){
                languageSelected = languages;
                loadNewspaperData();
            }
        } else if (languages != null) {
            // languages were chosen after this screen was opened without any
            languageSelected = languages;
            loadNewspaperData();
        }
        // Refreshed here too, since ChooseLanguage sets the updated flag while this screen is
        // paused.
        appUpdated = pref.getAppUpdated();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            case R.id.action_rate:
                RateIt.showRateDialog(MainActivity.this,false);
                break;
            case R.id.action_share:
                showShareDialog();
                break;
        }
        // Always returns the superclass result after handling the item.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if(!notification){
            RateIt.onStart(this);
            RateIt.showRateDialogIfNeeded(this,false);
        }
    }

    public void showShareDialog() {
        try {
            final String appPackageName = getApplicationContext().getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Enjoy All Indian Newspapers in 10+ languages, Latest News Feeds in All Indian News App \n Click on Below Link to Download the App\nhttps://play.google.com/store/apps/details?id="
                    + appPackageName + "\n";
            String shareSubject = getString(R.string.app_name);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Choose one"));
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first exits; otherwise the flag is set, a toast is
        // shown, and a delayed task clears the flag after 2000 ms.
        if (doubleBackToExitPressedOnce) {

            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
