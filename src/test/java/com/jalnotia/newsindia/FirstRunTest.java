/*
 * Robolectric tests of the first run: the splash routes to the feed-language picker
 * ChooseLanguage, then to the newspaper-language picker LanguageActivity, then to MainActivity,
 * and skips any choice already stored in AppsSharedPrefs. Each test builds an activity, follows
 * the intent it starts through Flow.nextStarted, and reads back what was stored. State written by
 * one screen, such as the languages the splash saves to InternalStorage, is what the next screen
 * reads, so tests that need that list begin with a real launch.
 */
package com.jalnotia.newsindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalnotia.newsindia.activity.ChooseLanguage;
import com.jalnotia.newsindia.activity.LanguageActivity;
import com.jalnotia.newsindia.activity.MainActivity;
import com.jalnotia.newsindia.activity.SettingActivity;
import com.jalnotia.newsindia.activity.SplashActivity;
import com.jalnotia.newsindia.utils.AppsSharedPrefs;
import com.jalnotia.newsindia.utils.InternalStorage;
import com.jalnotia.newsindia.viewmodel.GetCountryDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void offlineFirstLaunchAsksForTheFeedLanguageAtOnceWithNothingToList() {
        // With no active network the splash cannot fetch languages, but it still moves on to the
        // picker, which then shows only a toast.
        Flow.offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Flow.nextStarted(splash);
        assertEquals(ChooseLanguage.class.getName(), next.getComponent().getClassName());

        ChooseLanguage choose = Robolectric.buildActivity(ChooseLanguage.class, next).setup().get();
        RecyclerView list = choose.findViewById(R.id.activity_choose_language_rv);
        // Offline, the picker never sets an adapter, so the result is a null adapter rather than
        // an empty list.
        assertNull(list.getAdapter());
        assertEquals("please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLanguageRequestStillOpensTheFeedLanguagePicker() {
        // The proxy makes the language request fail while the device still looks online, which
        // covers the request's error path rather than the offline check.
        Flow.unreachable(() -> assertEquals(ChooseLanguage.class.getName(), launchedScreen()));
    }

    @Test
    public void theStoredFeedLanguageAloneStaysHighlightedWhileTheListScrolls() throws Exception {
        // The launch stores the server's languages; copying them ten times gives thirty rows, more
        // than fit on screen, so rows must be recycled during scrolling.
        Flow.launch();
        Context app = RuntimeEnvironment.getApplication();
        List<GetCountryDataModel.CountriesData.LanguagesData> three = InternalStorage.readNewsLanguageData(app), many = new ArrayList<>();
        for (int i = 0; i < 10; i++) many.addAll(three);
        InternalStorage.saveNewsLanguageData(app, many);
        // Position 0 is stored as the chosen feed language, so only adapter row 0 may be drawn in
        // the accent colour.
        Flow.prefs().setNewsDataPosition(0);
        ChooseLanguage choose = Robolectric.buildActivity(ChooseLanguage.class).setup().get();
        RecyclerView list = choose.findViewById(R.id.activity_choose_language_rv);
        int accent = choose.getResources().getColor(R.color.colorAccent);
        assertEquals(accent, ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getCurrentTextColor());
        // Twenty scrolls of 50 pixels, 1000 in all, move row 0 off screen; any view reused from it
        // must lose the accent colour, which the loop checks on every visible child.
        for (int i = 0; i < 20; i++) list.scrollBy(0, 50);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertNotEquals(accent, ((TextView) list.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void launchGoesToTheFirstMissingChoiceThenToTheMainScreen() {
        // Offline, the splash fetches nothing, so routing depends only on the preferences: a feed
        // position without a newspaper list leads to LanguageActivity, and once the list holds
        // Hindi it leads to MainActivity.
        Flow.offline();
        AppsSharedPrefs prefs = Flow.prefs();
        prefs.setNewsDataPosition(0);
        assertEquals(LanguageActivity.class.getName(), launchedScreen());
        prefs.setNewspaperLanguageList("Hindi,");
        assertEquals(MainActivity.class.getName(), launchedScreen());
    }

    /**
     * Every route out of the splash must carry FROM_SPLASH set to true, so this helper checks it
     * on each launch it follows.
     */
    private String launchedScreen() {
        Intent next = Flow.nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(next.getBooleanExtra(SplashActivity.FROM_SPLASH, false));
        return next.getComponent().getClassName();
    }

    @Test
    public void aTappedFeedLanguageIsStoredAndNewspaperLanguagesComeNext() {
        ChooseLanguage choose = Robolectric.buildActivity(ChooseLanguage.class, Flow.launch()).setup().get();
        // Back is refused on the first-run picker because no feed language has been chosen yet.
        choose.onBackPressed();
        assertFalse(choose.isFinishing());

        RecyclerView list = choose.findViewById(R.id.activity_choose_language_rv);
        // Tapping row 1 stores its position, code and name, then starts LanguageActivity with
        // FROM_SPLASH and finishes the picker.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppsSharedPrefs prefs = Flow.prefs();
        assertEquals(1, prefs.getNewsDataPosition());
        assertEquals("hi", prefs.getLanguageSelectedCode());
        assertEquals("Hindi", prefs.getLanguageSelectedName());
        Intent next = Flow.nextStarted(choose);
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(SplashActivity.FROM_SPLASH, false));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void savedNewspaperLanguagesOpenTheMainScreenWithTheirTabs() {
        Flow.prefs().setNewsDataPosition(0);
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class, Flow.launch()).setup().get();
        ListView list = languages.findViewById(R.id.multiSelectListView);
        // Rows are tapped as 2 and then 0, yet the saved list reads English before Tamil, each
        // name followed by a comma; two language tabs plus the fixed Shopping and Tools tabs make
        // four.
        list.getChildAt(2).performClick();
        list.getChildAt(0).performClick();
        languages.findViewById(R.id.addButton).performClick();

        assertEquals("English,Tamil,", Flow.prefs().getNewspaperLanguageList());
        Intent next = Flow.nextStarted(languages);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.news_language_tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("English", tabs.getTabAt(0).getText());
        assertEquals("Tamil", tabs.getTabAt(1).getText());
        assertEquals("Shopping", tabs.getTabAt(2).getText());
        assertEquals("Tools", tabs.getTabAt(3).getText());
    }

    @Test
    public void anEmptyChoiceIsRefusedAndBackIsIgnoredUntilAListWasSaved() {
        // Called only to bind MyAppContext, so that the later read of the newspaper list reaches
        // the preferences.
        Flow.prefs();
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Saving with nothing ticked shows a toast and stores nothing; back is refused while no
        // list is stored and allowed once one is.
        languages.findViewById(R.id.addButton).performClick();
        assertEquals("You need to select at least one language.", ShadowToast.getTextOfLatestToast());
        languages.onBackPressed();
        assertFalse(languages.isFinishing());
        assertNull(Flow.prefs().getNewspaperLanguageList());

        Flow.prefs().setNewspaperLanguageList("Hindi,");
        languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        languages.onBackPressed();
        assertTrue(languages.isFinishing());
    }

    @Test
    public void settingsOpensBothPickers() {
        // Each settings row starts its own picker; nextStarted removes the intent it returns, so
        // the second check sees only the second start.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_feed_language).performClick();
        assertEquals(ChooseLanguage.class.getName(), Flow.nextStarted(settings).getComponent().getClassName());
        settings.findViewById(R.id.setting_news_language).performClick();
        assertEquals(LanguageActivity.class.getName(), Flow.nextStarted(settings).getComponent().getClassName());
    }
}
