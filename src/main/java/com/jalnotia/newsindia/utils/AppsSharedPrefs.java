/*
 * Wraps one private SharedPreferences file with a typed getter and setter for each key. Every
 * getInstance call builds a new wrapper over the context MyAppContext holds, so some activity must
 * have called MyAppContext.setInstance first. When nothing is stored the getters return fixed
 * defaults, which the rest of the app reads as "not chosen yet": -1 for the position, null for the
 * strings and false for the flags.
 */
package com.jalnotia.newsindia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's choices: the feed language (list position, code and name), the newspaper languages
 * as "A,B," and two flags.
 */
public class AppsSharedPrefs {

    private static final String PREFS_NAME = "apps_shared_prefs";
    private static final String NEWS_DATA_POSITION = "news_data_position";
    private static final String LANGUAGE_SELECTED_CODE = "language_selected_code";
    private static final String LANGUAGE_SELECTED_NAME = "language_selected_name";
    private static final String NEWSPAPER_LANGUAGE_LIST = "newspaper_language_list";
    private static final String APP_UPDATED = "app_updated";
    private static final String IS_NEWS_UPDATED = "is_news_updated";

    private final SharedPreferences prefs;

    private AppsSharedPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null until MyAppContext has been given a context.
     */
    public static AppsSharedPrefs getInstance() {
        Context context = MyAppContext.getContext();
        // Nothing is cached here; the platform returns the same preference store for the same
        // name, so separate wrappers still see each other's writes.
        return context == null ? null : new AppsSharedPrefs(context);
    }

    public int getNewsDataPosition() {
        // SplashActivity and NewsListActivity test for -1 to tell that no feed language has been
        // picked.
        return prefs.getInt(NEWS_DATA_POSITION, -1);
    }

    public void setNewsDataPosition(int position) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value, but a crash before the write may lose it.
        prefs.edit().putInt(NEWS_DATA_POSITION, position).apply();
    }

    public String getLanguageSelectedCode() {
        return prefs.getString(LANGUAGE_SELECTED_CODE, null);
    }

    public void setLanguageSelectedCode(String code) {
        prefs.edit().putString(LANGUAGE_SELECTED_CODE, code).apply();
    }

    public String getLanguageSelectedName() {
        return prefs.getString(LANGUAGE_SELECTED_NAME, null);
    }

    public void setLanguageSelectedName(String name) {
        prefs.edit().putString(LANGUAGE_SELECTED_NAME, name).apply();
    }

    public String getNewspaperLanguageList() {
        return prefs.getString(NEWSPAPER_LANGUAGE_LIST, null);
    }

    /**
     * A null value sends SplashActivity to LanguageActivity.
     */
    public void setNewspaperLanguageList(String languageList) {
        prefs.edit().putString(NEWSPAPER_LANGUAGE_LIST, languageList).apply();
    }

    public boolean getAppUpdated() {
        return prefs.getBoolean(APP_UPDATED, false);
    }

    public void setAppUpdated(boolean appUpdated) {
        prefs.edit().putBoolean(APP_UPDATED, appUpdated).apply();
    }

    public boolean getIsNewsUpdated() {
        return prefs.getBoolean(IS_NEWS_UPDATED, false);
    }

    public void setIsNewsUpdated(boolean isNewsUpdated) {
        prefs.edit().putBoolean(IS_NEWS_UPDATED, isNewsUpdated).apply();
    }
}
