/*
 * Robolectric tests of the news feed: NewsListActivity shows one NewsFragment tab per category of
 * the chosen feed language, and each tab loads news five at a time and keeps what it showed for
 * offline and later use. Tests start from Flow.chosen and open the feed directly or through
 * MainActivity's floating button. news, tab and title wait for a category's list and read card
 * titles. Scrolling to the last item loads the next page, and the cache tests open a second feed
 * after a first one and compare what it shows.
 */
package com.jalnotia.newsindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnotia.newsindia.activity.ChooseLanguage;
import com.jalnotia.newsindia.activity.MainActivity;
import com.jalnotia.newsindia.activity.NewsDetailsActivity;
import com.jalnotia.newsindia.activity.NewsListActivity;
import com.jalnotia.newsindia.activity.SettingActivity;
import com.jalnotia.newsindia.fragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    private static final String FIRST_ARTICLE = "https://news.example/articles/en-national-1";

    private static NewsListActivity feed() {
        return Robolectric.buildActivity(NewsListActivity.class).setup().get();
    }

    /** The list of the tab of a category, once it holds count news. */
    private static RecyclerView news(NewsListActivity feed, String category, int count) {
        // Fragments are matched by their category argument, not by pager position, so the lookup
        // works whichever tab is current.
        Flow.until(() -> tab(feed, category) != null);
        RecyclerView list = tab(feed, category).getView().findViewById(R.id.fragment_news_recycler_view);
        // Both conditions are needed: the adapter can hold the count before any row is laid out,
        // and title and getChildAt need laid-out rows.
        Flow.until(() -> list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    private static Fragment tab(NewsListActivity feed, String category) {
        for (Fragment fragment : feed.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsFragment && category.equals(fragment.getArguments().getString("category"))) return fragment;
        }
        return null;
    }

    /** The title of the news at an adapter position, once its card is laid out. */
    private static String title(RecyclerView news, int position) {
        // Only rows near the visible window are laid out, so the wait also covers the layout that
        // follows a scroll.
        Flow.until(() -> news.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) news.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.adapter_news_title_tv)).getText().toString();
    }

    @Test
    public void theButtonOpensTheFeedWithFiveNewsAndFiveMoreAtTheBottom() {
        Flow.chosen("Hindi,");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.floating_button).performClick();
        NewsListActivity feed = Robolectric.buildActivity(NewsListActivity.class, Flow.nextStarted(main)).setup().get();
        TabLayout tabs = feed.findViewById(R.id.news_category_tab_layout);
        // The English feed has three categories, with business third.
        assertEquals(3, tabs.getTabCount());
        assertEquals("business", tabs.getTabAt(2).getText());

        RecyclerView news = news(feed, "national", 5);
        assertEquals("Monsoon reaches the Kerala coast ahead of schedule", title(news, 0));
        // Scrolling to the last of five rows loads the next page, which makes ten; row 5 is the
        // first news of page two.
        news.scrollToPosition(4);
        news(feed, "national", 10);
        news.scrollToPosition(5);
        assertEquals("Heat wave warning for northern states", title(news, 5));
    }

    @Test
    public void aReopenedTabShowsItsCacheOfflineAndATabWithoutOneTheNoConnectionDialog() {
        Flow.chosen("Hindi,");
        news(feed(), "national", 5);

        // The first feed showed the national tab, so offline its stored news fills a new feed with
        // the same five items and no dialog.
        Flow.offline();
        NewsListActivity feed = feed();
        assertEquals("Monsoon reaches the Kerala coast ahead of schedule", title(news(feed, "national", 5), 0));
        assertNull(ShadowDialog.getLatestDialog());
        ((ViewPager) feed.findViewById(R.id.news_category_view_pager)).setCurrentItem(2);
        // The business tab was never loaded before going offline, so opening it shows the
        // no-connection dialog.
        Flow.until(() -> tab(feed, "business") != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedFetchHidesTheProgressBar() {
        Flow.chosen("Hindi,");
        Flow.unreachable(() -> {
            NewsListActivity feed = feed();
            Flow.until(() -> tab(feed, "national") != null);
            View progress = tab(feed, "national").getView().findViewById(R.id.fragment_news_pregress_bar);
            // When the request fails through the unreachable proxy, the progress bar must still
            // end up GONE.
            Flow.until(() -> progress.getVisibility() == View.GONE);
        });
    }

    @Test
    public void aReopenedTabShowsItsCachedPagesOnceInOrderAndOnlyNewsNotYetShownBelow() {
        Flow.chosen("Hindi,");
        NewsListActivity first = feed();
        // The first feed loads two national pages and the business tab, so both are stored for the
        // second feed.
        news(first, "national", 5).scrollToPosition(4);
        news(first, "national", 10);
        ((ViewPager) first.findViewById(R.id.news_category_view_pager)).setCurrentItem(2);
        news(first, "business", 3);

        NewsListActivity feed = feed();
        // The second feed shows the ten stored national news once, in order. Scrolling to the end
        // adds only the two news not yet shown, making twelve, and item 10 is the first new one.
        RecyclerView news = news(feed, "national", 10);
        assertEquals("Monsoon reaches the Kerala coast ahead of schedule", title(news, 0));
        news.scrollToPosition(9);
        news(feed, "national", 12);
        news.scrollToPosition(10);
        assertEquals("Air quality improves in the capital", title(news, 10));

        ((ViewPager) feed.findViewById(R.id.news_category_view_pager)).setCurrentItem(2);
        RecyclerView business = news(feed, "business", 3);
        // Waiting until the business progress bar is gone confirms loading is over, and a count of
        // three shows nothing was added twice.
        Flow.until(() -> tab(feed, "business").getView().findViewById(R.id.fragment_news_pregress_bar).getVisibility() == View.GONE);
        assertEquals(3, business.getAdapter().getItemCount());
    }

    @Test
    public void aFeedLanguageChosenInSettingsShowsItsOwnNewsUnderACategoryBothShare() {
        Flow.chosen("Hindi,");
        // Tapping row 1 in the picker opened from settings changes the feed language; a new feed
        // then shows that language's national news, a category both languages have.
        news(feed(), "national", 5);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_feed_language).performClick();
        ChooseLanguage choose = Robolectric.buildActivity(ChooseLanguage.class, Flow.nextStarted(settings)).setup().get();
        ((RecyclerView) choose.findViewById(R.id.activity_choose_language_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // A title differing from the English one above proves the national tab now reads the other
        // language's news.
        assertEquals("मानसून केरल तट पर पहुँचा", title(news(feed(), "national", 5), 0));
    }

    @Test
    public void anotherFeedLanguageRebuildsTheTabsWithItsNews() {
        Flow.chosen("Hindi,");
        ActivityController<NewsListActivity> controller = Robolectric.buildActivity(NewsListActivity.class).setup();
        news(controller.get(), "national", 5);

        // The feed's menu opens the same picker. After a tap the picker finishes, and pausing then
        // resuming makes the feed rebuild for the new language, which has two categories.
        shadowOf(controller.get()).clickMenuItem(R.id.action_feed_language);
        ChooseLanguage choose = Robolectric.buildActivity(ChooseLanguage.class, Flow.nextStarted(controller.get())).setup().get();
        ((RecyclerView) choose.findViewById(R.id.activity_choose_language_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The picker must close on the tap, or the feed would not resume to rebuild its tabs.
        assertTrue(choose.isFinishing());
        controller.pause().resume();

        TabLayout tabs = controller.get().findViewById(R.id.news_category_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("मानसून केरल तट पर पहुँचा", title(news(controller.get(), "national", 5), 0));
    }

    @Test
    public void aCardOpensItsArticleAndOfflineAToast() {
        Flow.chosen("Hindi,");
        NewsListActivity feed = feed();
        RecyclerView news = news(feed, "national", 5);
        // A card opens NewsDetailsActivity with its article as content_url, and that activity
        // passes the same link on as page_link.
        news.getChildAt(0).performClick();
        Intent details = Flow.nextStarted(feed);
        assertEquals(FIRST_ARTICLE, details.getStringExtra("content_url"));
        NewsDetailsActivity article = Robolectric.buildActivity(NewsDetailsActivity.class, details).setup().get();
        assertEquals(FIRST_ARTICLE, Flow.nextStarted(article).getStringExtra("page_link"));

        Flow.offline();
        // Offline, the same card only shows a toast and starts nothing.
        news.getChildAt(0).performClick();
        assertEquals("please check internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feed).getNextStartedActivity());
    }

    @Test
    public void aCardsMenuIconSharesItsLink() {
        Flow.chosen("Hindi,");
        NewsListActivity feed = feed();
        // The card's menu icon shares through a chooser, so the text is read from the chooser's
        // EXTRA_INTENT; it must begin with the article link followed by the app's signature.
        news(feed, "national", 5).getChildAt(0).findViewById(R.id.adapter_news_menu_iv).performClick();
        Intent share = Flow.nextStarted(feed).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(FIRST_ARTICLE + "\n\nSend From All Indian News App"));
    }
}
