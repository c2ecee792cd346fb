/*
 * Binds to a custom tabs service at start, keeping the connected client in mClient. It then opens
 * the received link in a custom tab built on that client's session. When the com.android.chrome
 * package is missing or disabled, or the bind failed, the link goes to WebVewActivity instead. The
 * service connection is released in onDestroy only if the bind succeeded. Both the anonymous
 * serviceConnectionCallback and the activity's own callback methods write mClient, but only the
 * former is passed to the connection.
 */
package com.jalnotia.newsindia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.network.SessionHelper;
import com.jalnotia.newsindia.utils.Utils;
import com.lorlevio.shared.CustomTabsHelper;
import com.lorlevio.shared.ServiceConnection;
import com.lorlevio.shared.ServiceConnectionCallback;

import java.util.Objects;

/**
 * Opens page_link and then always finishes itself. Play Store links go to a market intent, and
 * every other link, after delayMillis so that the bind can connect, goes to openCustomChrome.
 */
public class CustomChromeActivity extends AppCompatActivity implements ServiceConnectionCallback {
    String webUrl;
    String webName;
    private Activity activity;
    /**
     * Holds the result of the bind request, not a version check: true when binding succeeded; it
     * selects the custom tab path and the unbind in onDestroy.
     */
    private boolean checkChromeVersion = false;
    private CustomTabsClient mClient;
    private CustomTabsSession mCustomTabsSession;
    private String mPackageNameToBind;
    private ServiceConnection connection;
    /**
     * Milliseconds to wait before opening the link; if mClient is still null by then, getSession
     * returns null, which the builder accepts as no session.
     */
    int delayMillis = 10;

    /**
     * Callback handed to ServiceConnection; it only keeps or clears the client used by getSession.
     */
    ServiceConnectionCallback serviceConnectionCallback = new ServiceConnectionCallback() {
        @Override
        public void onServiceConnected(CustomTabsClient client) {
            mClient = client;
        }

        @Override
        public void onServiceDisconnected() {
            mClient = null;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_chrome);
        activity = this;
        bindCustomTabsService();
        Intent intent = getIntent();
        webUrl = intent.getStringExtra("page_link");
        webName = intent.getStringExtra("page_title");
        // Plain substring match, so any URL containing either text takes the market intent.
        if (webUrl.contains("play.google.com") || webUrl.contains("market://details")) {
            Uri uri = Uri.parse(webUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
            finish();
        } else new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                openCustomChrome(webUrl, webName);
            }
        }, delayMillis);
    }

    private void bindCustomTabsService() {
        // Skips rebinding when a client is already connected.
        if (mClient != null) return;
        if (TextUtils.isEmpty(mPackageNameToBind)) {
            // Resolves the package of a browser that offers custom tabs; with none, no bind
            // happens and checkChromeVersion stays false, which later sends links to the web view.
            mPackageNameToBind = CustomTabsHelper.getPackageNameToUse(getApplicationContext());
            if (mPackageNameToBind == null) return;

        }
        connection = new ServiceConnection(serviceConnectionCallback);
        checkChromeVersion = CustomTabsClient.bindCustomTabsService(getApplicationContext(),
                mPackageNameToBind, connection);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bind made in onCreate, whose callback holds this activity.
        if (checkChromeVersion) getApplicationContext().unbindService(connection);
    }

    public void openCustomChrome(String link, String title) {
        // Each failing check below, including a lookup exception, falls back to
        // openWebViewActivity, which also finishes this activity.
        if (Utils.appInstalledOrNot(Objects.requireNonNull(activity), "com.android.chrome")) {
            try
            {
                boolean enabled = activity
                        .getPackageManager()
                        .getApplicationInfo("com.android.chrome", 0 )
                        .enabled;
                if (enabled) {
                    if (checkChromeVersion) {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(getSession());
                        builder.setToolbarColor(getResources().getColor(R.color.colorPrimary))
                                .setShowTitle(true);
                        builder.setSecondaryToolbarColor(getResources().getColor(R.color.colorPrimaryDark));
                        builder.setStartAnimations(activity, R.anim.slide_in_right, R.anim.slide_out_left);
                        builder.setExitAnimations(activity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                        builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.backbutton));
                        CustomTabsIntent customTabsIntent = builder.build();
                        // The keep-alive extra is added to the launch intent before it is
                        // launched.
                        CustomTabsHelper.addKeepAliveExtra(activity, customTabsIntent.intent);
                        customTabsIntent.launchUrl(activity, Uri.parse(link));
                        // Finishing right after launch removes this blank screen from the back
                        // stack, so back from the tab returns to the caller.
                        finish();
                    } else {
                        Toast.makeText(this, "Chrome is Outdated...", Toast.LENGTH_SHORT).show();
                        openWebViewActivity(link, title);
                    }
                } else {
                    Toast.makeText(this, "Chrome is Disabled...", Toast.LENGTH_SHORT).show();
                    openWebViewActivity(link, title);
                }
            }
            catch ( Exception e ) {
                // this can occur when this package does not exist here
                openWebViewActivity(link, title);
            }

        } else {
            openWebViewActivity(link, title);
        }
    }

    public void openWebViewActivity(String url, String title) {
        Intent intent = new Intent(CustomChromeActivity.this, WebVewActivity.class);
        intent.putExtra("page_title", title);
        intent.putExtra("page_link", url);
        startActivity(intent);
        finish();
    }

    /**
     * Creates the session lazily once per client and publishes it through SessionHelper; a
     * disconnected client resets it to null, so a later client gets a fresh session.
     */
    private CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(new NavigationCallback());
            SessionHelper.setCurrentSession(mCustomTabsSession);
        }
        return mCustomTabsSession;
    }

    /**
     * These interface methods mirror serviceConnectionCallback; the connection built in
     * bindCustomTabsService uses that field, not this activity.
     */
    @Override
    public void onServiceConnected(CustomTabsClient customTabsClient) {
        mClient = customTabsClient;
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
    }

    /**
     * Only logs the navigation event codes reported by the custom tab.
     */
    private static class NavigationCallback extends CustomTabsCallback {
        @Override
        public void onNavigationEvent(int navigationEvent, Bundle extras) {
            Log.w("ContentValues", "onNavigationEvent: Code = " + navigationEvent);
        }
    }
}
