/*
 * Tests how CustomChromeActivity opens a link. Store links go straight out as an ACTION_VIEW
 * intent. A browser that serves Custom Tabs and accepts the binding gets a Custom Tab with a
 * session and the keep-alive extra. Every other case falls back to WebVewActivity. Each test fakes
 * the installed browser through ShadowPackageManager, builds the activity with page_link and
 * page_title extras, and follows the started intent with Flow.nextStarted.
 */
package com.jalnotia.newsindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;

import com.jalnotia.newsindia.activity.CustomChromeActivity;
import com.jalnotia.newsindia.activity.WebVewActivity;
import com.lorlevio.shared.KeepAliveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    private static final String CHROME = "com.android.chrome";
    private static final String ARTICLE = "https://news.example/articles/en-national-1";

    /**
     * Returns the activity; opening returns the controller, which the Custom Tab test needs so it
     * can destroy the activity and check that the binding is released.
     */
    private static CustomChromeActivity open(String link) {
        return opening(link).get();
    }

    private static ActivityController<CustomChromeActivity> opening(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomChromeActivity.class);
        intent.putExtra("page_link", link);
        intent.putExtra("page_title", "Title");
        return Robolectric.buildActivity(CustomChromeActivity.class, intent).setup();
    }

    /**
     * Registers only package information; with no activity or service registered, the package
     * cannot serve Custom Tabs, and the fallback test relies on that.
     */
    private static ShadowPackageManager installChrome(boolean enabled) {
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = CHROME;
        chrome.applicationInfo = new ApplicationInfo();
        chrome.applicationInfo.packageName = CHROME;
        chrome.applicationInfo.enabled = enabled;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(chrome);
        return packages;
    }

    /**
     * Checks that the fallback target is WebVewActivity and returns the link that target received,
     * for comparison with the link opened.
     */
    private static String webViewLink(CustomChromeActivity chrome) {
        Intent next = Flow.nextStarted(chrome);
        assertEquals(WebVewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("page_link");
    }

    @Test
    public void storeLinksGoToTheMarket() {
        // No browser is installed here, so the store link alone decides the route; the activity
        // finishes after handing the link on.
        CustomChromeActivity chrome = open("https://play.google.com/store/apps/details?id=in.amazon.mShop.android.shopping");
        Intent market = Flow.nextStarted(chrome);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.amazon.mShop.android.shopping", market.getDataString());
        assertTrue(chrome.isFinishing());
    }

    @Test
    public void aBoundChromeShowsTheLinkInACustomTab() {
        // CustomTabsClient looks for a package that handles http VIEW intents with the default
        // category and also has a service for the Custom Tabs connection action, so both are
        // registered.
        ShadowPackageManager packages = installChrome(true);
        ComponentName browser = new ComponentName(CHROME, "Browser");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName(CHROME, "Tabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        // Binding to that service returns the in-test TabsService binder, so the session is
        // created in the same process and newSession accepts it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(tabs, new TabsService().onBind(null));

        ActivityController<CustomChromeActivity> chrome = opening(ARTICLE);
        Intent tab = Flow.nextStarted(chrome.get());
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(ARTICLE, tab.getDataString());
        // The session binder in the extras shows the tab was launched through a session rather
        // than as a plain view intent.
        assertNotNull(tab.getExtras().getBinder(CustomTabsIntent.EXTRA_SESSION));
        Intent keepAlive = tab.getParcelableExtra("android.support.customtabs.extra.KEEP_ALIVE");
        assertEquals(KeepAliveService.class.getName(), keepAlive.getComponent().getClassName());
        // Exactly one binding is open while the activity lives, and destroying the activity must
        // release it.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        chrome.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void withoutAnEnabledBoundChromeTheWebViewShowsTheLink() {
        // First no browser exists; then a disabled one brings the Disabled toast; then an enabled
        // one without a Custom Tabs service brings the Outdated toast. Each time the link still
        // reaches WebVewActivity unchanged.
        assertEquals(ARTICLE, webViewLink(open(ARTICLE)));

        installChrome(false);
        assertEquals(ARTICLE, webViewLink(open(ARTICLE)));
        assertEquals("Chrome is Disabled...", ShadowToast.getTextOfLatestToast());

        installChrome(true);
        assertEquals(ARTICLE, webViewLink(open(ARTICLE)));
        assertEquals("Chrome is Outdated...", ShadowToast.getTextOfLatestToast());
    }

    /** The browser's side of the Custom Tabs connection: it accepts every session. */
    private static class TabsService extends CustomTabsService {
        @Override protected boolean warmup(long flags) { return true; }
        @Override protected boolean newSession(CustomTabsSessionToken token) { return true; }
        @Override protected boolean mayLaunchUrl(CustomTabsSessionToken token, Uri url, Bundle extras, List<Bundle> others) { return true; }
        @Override protected Bundle extraCommand(String command, Bundle args) { return null; }
        @Override protected boolean updateVisuals(CustomTabsSessionToken token, Bundle bundle) { return true; }
        /**
         * Post-message channels and origin relationships are refused, because the tests need only
         * warmup and a session.
         */
        @Override protected boolean requestPostMessageChannel(CustomTabsSessionToken token, Uri origin) { return false; }
        @Override protected int postMessage(CustomTabsSessionToken token, String message, Bundle extras) { return 0; }
        @Override protected boolean validateRelationship(CustomTabsSessionToken token, int relation, Uri origin, Bundle extras) { return false; }
    }
}
