/*
 * Keeps one CustomTabsSession in a static field; each call to setCurrentSession replaces the
 * previous one, null included.
 */
package com.jalnotia.newsindia.network;

import androidx.browser.customtabs.CustomTabsSession;

/**
 * Holds the Custom Tabs session that CustomChromeActivity opened last.
 */
public class SessionHelper {

    private static CustomTabsSession currentSession;

    public static void setCurrentSession(CustomTabsSession session) {
        currentSession = session;
    }
}
