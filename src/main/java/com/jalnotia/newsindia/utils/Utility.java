/*
 * Holds the news API constants used by callers and passes the connection check to
 * Utils.isNetworkAvailable; getToast shows a short toast and must run on a thread with a Looper,
 * such as the main thread.
 */
package com.jalnotia.newsindia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The news API's address and credentials, and two small helpers.
 */
public class Utility {

    public static final String BASE_URL = "https://news.example/";
    public static final String KEY = "newsindia-key";
    public static final String PUBLISHER_ID = "newsindia";
    public static final String USER_ID = "newsindia-user";

    public static boolean checkInternetConnection(Context context) {
        return Utils.isNetworkAvailable(context);
    }

    public static void getToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
