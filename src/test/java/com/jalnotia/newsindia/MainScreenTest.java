/*
 * Robolectric tests of MainActivity after the first run: its tabs, back handling, the offline
 * dialog, the newspaper and tool lists, the menu and the rating prompt. Each test starts from
 * Flow.chosen, which stores English as the feed language and a newspaper list, then builds
 * MainActivity and follows what it starts or shows. Lists fill asynchronously, so page and listed
 * wait through Flow.until before any child is touched.
 */
package com.jalnotia.newsindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnotia.newsindia.activity.CustomChromeActivity;
import com.jalnotia.newsindia.activity.MainActivity;
import com.jalnotia.newsindia.activity.SettingActivity;
import com.jalnotia.newsindia.activity.WebVewActivity;
import com.jalnotia.newsindia.fragment.CommonFragment;
import com.jalnotia.newsindia.fragment.ToolsFragment;
import com.jalnotia.newsindia.view.RateIt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Waits until the pager has attached a fragment of the type, then returns the first one; if
     * none ever appears, the wait fails by timeout.
     */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        Flow.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /**
     * Waits until exactly count rows are laid out, not just held by the adapter, so getChildAt is
     * valid for every index below count.
     */
    static RecyclerView listed(Fragment fragment, int id, int count) {
        RecyclerView list = fragment.getView().findViewById(id);
        Flow.until(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void tabsAreTheChosenLanguagesThenShoppingAndToolsAndFollowANewChoice() {
        Flow.chosen("Tamil,");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.news_language_tab_layout);
        // One language plus Shopping and Tools makes three tabs.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tamil", tabs.getTabAt(0).getText());

        // Changing the list and then pausing and resuming makes the activity rebuild its tabs. The
        // stored order Hindi, English shows as English, Hindi, so tabs do not follow the stored
        // order.
        Flow.prefs().setNewspaperLanguageList("Hindi,English,");
        controller.pause().resume();
        assertEquals(4, tabs.getTabCount());
        assertEquals("English", tabs.getTabAt(0).getText());
        assertEquals("Hindi", tabs.getTabAt(1).getText());
        assertEquals("Shopping", tabs.getTabAt(2).getText());
        assertEquals("Tools", tabs.getTabAt(3).getText());
        assertEquals(CommonFragment.class, page(controller.get(), CommonFragment.class).getClass());
    }

    @Test
    public void aSecondBackExitsAndOfflineTheNoConnectionDialogShows() {
        Flow.chosen("Hindi,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No dialog shows while online, which gives meaning to the offline check below.
        assertNull(ShadowDialog.getLatestDialog());
        // The first back only warns with a toast; the second finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Going offline and building a new MainActivity shows the no-connection dialog at once.
        Flow.offline();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLanguageTabListsItsNewspapersAndATapOpensThePaper() {
        Flow.chosen("Hindi,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Hindi tab lists two newspapers. Row 0 opens through CustomChromeActivity, which
        // finds no Custom Tabs browser and hands on to WebVewActivity, with the paper's name as
        // the title.
        RecyclerView papers = listed(page(main, CommonFragment.class), R.id.horizontal_recycler_view, 2);
        assertEquals("Dainik Bhaskar", ((TextView) papers.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        papers.getChildAt(0).performClick();

        Intent link = Flow.nextStarted(main);
        assertEquals(CustomChromeActivity.class.getName(), link.getComponent().getClassName());
        CustomChromeActivity chrome = Robolectric.buildActivity(CustomChromeActivity.class, link).setup().get();
        Intent page = Flow.nextStarted(chrome);
        assertTrue(chrome.isFinishing());
        WebVewActivity web = Robolectric.buildActivity(WebVewActivity.class, page).setup().get();
        assertEquals("Dainik Bhaskar", web.getSupportActionBar().getTitle().toString());
        assertEquals("https://www.bhaskar.com/", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theToolsTabOpensAToolOnlineAndTheNoConnectionDialogOffline() {
        Flow.chosen("Hindi,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.news_language_view_pager)).setCurrentItem(2);
        // The page is switched to index 2 just before this, and it holds the Tools tab because
        // Hindi is the only language tab and Shopping sits at 1.
        RecyclerView tools = listed(page(main, ToolsFragment.class), R.id.horizontal_recycler_view, 2);
        // Row 1 of the tools list sends its link and title as the page_link and page_title extras.
        tools.getChildAt(1).performClick();
        Intent link = Flow.nextStarted(main);
        assertEquals("https://mausam.imd.gov.in/", link.getStringExtra("page_link"));
        assertEquals("Weather", link.getStringExtra("page_title"));

        Flow.offline();
        tools.getChildAt(1).performClick();
        // Offline, a tap queues no intent and shows the dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theMenuOpensSettingsAndSharesTheApp() {
        Flow.chosen("Hindi,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), Flow.nextStarted(main).getComponent().getClassName());

        // Share wraps its intent in a chooser, so subject and text are read from the chooser's
        // EXTRA_INTENT.
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = Flow.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("All Indian News", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The trailing newline checks that a line break follows the store link directly in the
        // shared text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.jalnotia.newsindia\n"));
    }

    @Test
    public void rateNowOpensTheStorePage() {
        Flow.chosen("Hindi,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The rate menu item opens the prompt, and its positive button starts a view of the store
        // page.
        shadowOf(main).clickMenuItem(R.id.action_rate);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = Flow.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnotia.newsindia", store.getDataString());
    }

    @Test
    public void thePromptComesAfterFiveLaunchesAgainAfterLaterAndNeverAfterNoThanks() {
        Flow.chosen("Hindi,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four calls, numbered as launches 2 to 5, each begin with no dialog showing; after the
        // last one the prompt is there.
        for (int launch = 2; launch <= 5; launch++) {
            assertNull(ShadowDialog.getLatestDialog());
            RateIt.onStart(main);
            RateIt.showRateDialogIfNeeded(main, false);
        }
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button dismisses the prompt and restarts the count: the next launch shows
        // nothing, and the prompt returns only after four more onStart calls.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Flow.until(() -> !prompt.isShowing());
        // Clearing the recorded dialogs makes getLatestDialog null again, so the next check sees
        // only new dialogs.
        ShadowDialog.reset();
        RateIt.onStart(main);
        RateIt.showRateDialogIfNeeded(main, false);
        assertNull(ShadowDialog.getLatestDialog());
        for (int launch = 2; launch <= 5; launch++) RateIt.onStart(main);
        RateIt.showRateDialogIfNeeded(main, false);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // After the negative button, a following launch still shows no dialog.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Flow.until(() -> !again.isShowing());
        ShadowDialog.reset();
        RateIt.onStart(main);
        RateIt.showRateDialogIfNeeded(main, false);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
