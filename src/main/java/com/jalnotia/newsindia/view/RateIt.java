/*
 * Keeps a launch counter and a stop flag in its own SharedPreferences file. onStart adds one
 * launch per call, showRateDialogIfNeeded opens the dialog only while the flag is unset and the
 * count has reached the threshold, and the dialog's buttons write the state back. Only Later
 * resets the count, so until a button is pressed the count stays at or above the threshold and
 * every later check prompts again.
 */
package com.jalnotia.newsindia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.jalnotia.newsindia.R;

/**
 * Asks for a rating once the app has been started LAUNCHES_UNTIL_PROMPT times. "Later" starts the
 * count again; "Rate now" and "No, thanks" end the prompts for good.
 */
public class RateIt {

    /**
     * With 5, the fifth onStart call brings the count to 5, and the next check opens the dialog.
     */
    static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final String PREFS_NAME = "rate_it";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";

    public static void onStart(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // A count missing from the file reads as 0, so the first call stores 1.
        prefs.edit().putInt(LAUNCH_COUNT, prefs.getInt(LAUNCH_COUNT, 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(Context context, boolean cancelable) {
        SharedPreferences prefs = getPrefs(context);
        // The stop flag wins over the count: once it is set, no count brings the dialog back.
        if (!prefs.getBoolean(DONT_SHOW_AGAIN, false) && prefs.getInt(LAUNCH_COUNT, 0) >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context, cancelable);
        }
    }

    /**
     * The boolean says whether back or a touch outside may dismiss the dialog.
     */
    public static void showRateDialog(final Context context, boolean cancelable) {
        // Final so the button listeners can capture it.
        final SharedPreferences prefs = getPrefs(context);
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setCancelable(cancelable)
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        // The stop flag is written before the store page is opened, so it is kept
                        // whatever happens to the launch.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing by back or a touch outside, when cancelable, writes nothing,
                        // so the count stays at or above the threshold.
                        prefs.edit().putInt(LAUNCH_COUNT, 0).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                    }
                })
                .show();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
