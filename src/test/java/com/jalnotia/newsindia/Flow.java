/*
 * until drives the main looper in small steps until a condition holds, and every waiting helper,
 * nextStarted included, is built on it. Answers can arrive while the test thread sleeps, so real
 * time has to pass between rounds as well as looper time. prefs binds MyAppContext before handing
 * out AppsSharedPrefs, so it must run before any direct use of the preferences. chosen, launch,
 * offline and unreachable set up the state a test starts from.
 */
package com.jalnotia.newsindia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalnotia.newsindia.activity.SplashActivity;
import com.jalnotia.newsindia.utils.AppsSharedPrefs;
import com.jalnotia.newsindia.utils.MyAppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: waiting for the stub server's answers and delayed posts to reach the main looper,
 * following started activities, and the state a test starts from.
 */
public class Flow {

    public static void until(BooleanSupplier condition) {
        // The 15000 ms deadline ends a wait for a condition that never comes true; the condition
        // is checked before the deadline, so a condition met in the last round still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Each round advances the looper clock by 20 ms and runs the messages due by then; a
            // post delayed by 100 ms, for example, runs in the fifth round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // Sleeping in real time gives work on other threads a chance to post its results
                // before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes an assertion failure, so the test stops instead of
                // looping on.
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted(Activity activity) {
        // Peeks first, so the wait ends only once an intent exists, then takes it off the queue,
        // so the next call waits for a newer start.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The launch as the app runs it: the splash stores the server's feed languages. */
    public static Intent launch() {
        return nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The preferences of this test's application. */
    public static AppsSharedPrefs prefs() {
        // An activity that is built but not set up is enough context for MyAppContext; the
        // instance must be set before AppsSharedPrefs.getInstance is called.
        MyAppContext.setInstance("test", Robolectric.buildActivity(SplashActivity.class).get());
        return AppsSharedPrefs.getInstance();
    }

    /** After a launch: feed language English (position 0), newspapers in the given languages. */
    public static void chosen(String newspaperLanguages) {
        // A real launch runs first, so the server's languages are stored before the feed choice is
        // written.
        launch();
        AppsSharedPrefs prefs = prefs();
        prefs.setNewsDataPosition(0);
        prefs.setLanguageSelectedCode("en");
        prefs.setLanguageSelectedName("English");
        prefs.setAppUpdated(true);
        prefs.setNewspaperLanguageList(newspaperLanguages);
    }

    /** Runs the steps online, with every request sent through a proxy whose name resolves nowhere. */
    public static void unreachable(Runnable steps) {
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // A host under the reserved .invalid domain never resolves, so every connection
                // fails instead of reaching any server.
                return List.of(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("unreachable.invalid", 80)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            steps.run();
        } finally {
            // The default selector is put back even when the steps fail, because the selector is
            // global to the JVM and later tests must connect normally.
            ProxySelector.setDefault(direct);
        }
    }

    public static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is how the app sees being offline; this lasts for the rest of the
        // test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
