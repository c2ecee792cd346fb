/*
 * Builds a tab strip whose tabs are the news categories of the feed language stored in
 * AppsSharedPrefs, looked up in the language list InternalStorage holds. onCreate wires the
 * ViewPager to an anonymous FragmentStatePagerAdapter over the shared categories list and fills it
 * through loadCategories. onResume compares the stored language code with the one last loaded and,
 * when they differ, sets isLanguageChanged and reloads. MyAppContext.setInstance must run before
 * AppsSharedPrefs.getInstance, because getInstance returns null until a context is set.
 */
package com.jalnotia.newsindia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.fragment.NewsFragment;
import com.jalnotia.newsindia.utils.AppsSharedPrefs;
import com.jalnotia.newsindia.utils.InternalStorage;
import com.jalnotia.newsindia.utils.MyAppContext;
import com.jalnotia.newsindia.viewmodel.GetCountryDataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The news feed: one NewsFragment tab per category of the chosen feed language. When the feed
 * language changes, the tabs are built again with isLanguageChanged, so none shows the cached news
 * of the old language.
 */
public class NewsListActivity extends AppCompatActivity {

    private AppsSharedPrefs prefs;
    /**
     * Code of the language whose categories are on screen; onResume compares it with the stored
     * code to notice a change made on another screen.
     */
    private String languageCode;
    /**
     * Once true it stays true for the life of this activity, and every tab built afterwards
     * receives it through NewsFragment.newInstance.
     */
    private boolean isLanguageChanged = false;
    /**
     * Shared with the adapter: loadCategories changes this list in place and then notifies, so the
     * adapter never works from a stale copy.
     */
    private ArrayList<String> categories = new ArrayList<>();
    private FragmentStatePagerAdapter categoryPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        MyAppContext.setInstance("NewsListActivity", this);
        prefs = AppsSharedPrefs.getInstance();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        categoryPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return NewsFragment.newInstance(categories.get(position), isLanguageChanged);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop every existing page on notifyDataSetChanged
                // and call getItem again, so a language change rebuilds each tab instead of
                // keeping the old fragments.
                return POSITION_NONE;
            }
        };
        ViewPager viewPager = findViewById(R.id.news_category_view_pager);
        viewPager.setAdapter(categoryPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.news_category_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        loadCategories();
    }

    private void loadCategories() {
        languageCode = prefs.getLanguageSelectedCode();
        getSupportActionBar().setTitle(prefs.getLanguageSelectedName());
        // Cleared before reading, so a failed read or a position of -1 leaves no tabs rather than
        // the previous language's tabs.
        categories.clear();
        try {
            List<GetCountryDataModel.CountriesData.LanguagesData> languages = InternalStorage.readNewsLanguageData(this);
            int position = prefs.getNewsDataPosition();
            // -1 is the default of getNewsDataPosition and means no feed language has been chosen
            // yet.
            if (position != -1) categories.addAll(languages.get(position).getCategoriesList());
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Runs after a failure too, so the pager always matches the list.
        categoryPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ChooseLanguage, opened from the menu, may have stored another feed language.
        if (!TextUtils.equals(languageCode, prefs.getLanguageSelectedCode())) {
            isLanguageChanged = true;
            loadCategories();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_feed_language) {
            startActivity(new Intent(this, ChooseLanguage.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
