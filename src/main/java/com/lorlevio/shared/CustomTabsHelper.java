/*
 * Helpers for opening links in a Custom Tabs browser: one finds the browser package to bind, and
 * the other attaches an intent naming KeepAliveService, so the browser can bind that service while
 * the tab is open.
 */
package com.lorlevio.shared;

import android.content.Context;
import android.content.Intent;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Finds the browser that serves Custom Tabs, and asks it to keep this app alive while a tab shows.
 */
public class CustomTabsHelper {
    private static final String EXTRA_CUSTOM_TABS_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /**
     * The package of the Custom Tabs browser to bind, or null when none is installed.
     */
    public static String getPackageNameToUse(Context context) {
        // Passing null instead of a list of packages leaves the choice among installed Custom Tabs
        // providers to CustomTabsClient.
        return CustomTabsClient.getPackageName(context, null);
    }

    /**
     * Names KeepAliveService in the intent, so the browser binds it and keeps the app's process.
     */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        // The class name within this app's own package makes the extra point only at
        // KeepAliveService, which LinkTest checks through the component's class name.
        Intent keepAliveIntent = new Intent().setClassName(context.getPackageName(), KeepAliveService.class.getCanonicalName());
        intent.putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, keepAliveIntent);
    }
}
