/*
 * Holds the application context of whichever activity called setInstance last; getContext returns
 * null until the first call, and the activity itself is not kept.
 */
package com.jalnotia.newsindia.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Keeps the application context for classes that have none of their own, such as AppsSharedPrefs.
 */
public class MyAppContext {

    private static Context context;

    public static void setInstance(String caller, Activity activity) {
        Log.d("MyAppContext", "set by " + caller);
        context = activity.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
