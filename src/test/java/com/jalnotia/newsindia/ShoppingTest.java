package com.jalnotia.newsindia;

import static com.jalnotia.newsindia.MainScreenTest.listed;
import static com.jalnotia.newsindia.MainScreenTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.jalnotia.newsindia.activity.MainActivity;
import com.jalnotia.newsindia.adapter.RecyclerDealsAdapter;
import com.jalnotia.newsindia.adapter.RecyclerNewsAdapter;
import com.jalnotia.newsindia.fragment.ShoppingFragment;
import com.jalnotia.newsindia.viewmodel.DealData;
import com.jalnotia.newsindia.viewmodel.GetNewsDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment deals(MainActivity main) {
        return page(main, ShoppingFragment.class).getChildFragmentManager().findFragmentById(R.id.deals_fragment);
    }

    @Test
    public void shoppingListsTheServersAppsAndTheCachedOnesOffline() {
        Flow.chosen("Hindi,");
        MainActivity main = main();
        RecyclerView apps = listed(page(main, ShoppingFragment.class), R.id.horizontal_recycler_view, 3);
        assertEquals("Amazon", ((TextView) apps.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
        apps.getChildAt(1).performClick();
        Intent link = Flow.nextStarted(main);
        assertEquals("Flipkart", link.getStringExtra("page_title"));
        assertEquals("https://www.flipkart.com/", link.getStringExtra("page_link"));

        Flow.offline();
        apps = listed(page(main(), ShoppingFragment.class), R.id.horizontal_recycler_view, 3);
        assertEquals("Myntra", ((TextView) apps.getChildAt(2).findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void dealsShowUnderTheShopsFromTheServerOrTheCacheAndATapOpensTheDeal() {
        Flow.chosen("Hindi,");
        MainActivity main = main();
        listed(deals(main), R.id.fragment_deals_recycler_view, 2).getChildAt(1).performClick();
        Intent link = Flow.nextStarted(main);
        assertEquals("Latest Deals", link.getStringExtra("page_title"));
        assertEquals("https://www.amazon.in/deals", link.getStringExtra("page_link"));

        Flow.offline();
        main = main();
        listed(deals(main), R.id.fragment_deals_recycler_view, 2);
    }

    @Test
    public void closingTheMainScreenEndsTheShopRequestQueues() throws InterruptedException {
        Flow.chosen("Hindi,");
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        listed(deals(main.get()), R.id.fragment_deals_recycler_view, 2);
        Set<Thread> dispatchers = new HashSet<>(Thread.getAllStackTraces().keySet());
        dispatchers.removeIf(thread -> before.contains(thread) || !(thread instanceof NetworkDispatcher));
        assertEquals(8, dispatchers.size());

        main.pause().stop().destroy();
        for (Thread dispatcher : dispatchers) {
            dispatcher.join(2000);
            assertFalse(dispatcher.isAlive());
        }
    }

    @Test
    public void listsGivenToAdaptersBuiltEmptyAreShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RecyclerDealsAdapter deals = new RecyclerDealsAdapter(activity, new ArrayList<>());
        deals.setList(new ArrayList<>(List.of(new DealData("https://www.amazon.in/deals", "https://shop.example/deal.png"))));
        assertEquals(1, deals.getItemCount());
        RecyclerNewsAdapter news = new RecyclerNewsAdapter(activity, new ArrayList<>());
        news.setList(new ArrayList<>(List.of(new GetNewsDataModel.NewsContents())));
        assertEquals(1, news.getItemCount());
    }
}
