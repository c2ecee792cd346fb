/*
 * Checks the first launch end to end: the splash fetches the feed languages, stores them through
 * InternalStorage, starts ChooseLanguage with FROM_SPLASH and finishes, and the picker then lists
 * exactly the stored languages.
 */
package com.jalnotia.newsindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.activity.ChooseLanguage;
import com.jalnotia.newsindia.activity.SplashActivity;
import com.jalnotia.newsindia.utils.InternalStorage;
import com.jalnotia.newsindia.viewmodel.GetCountryDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchStoresTheServersLanguagesAndAsksForTheFeedLanguage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Flow.nextStarted(splash);
        assertEquals(ChooseLanguage.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(SplashActivity.FROM_SPLASH, false));
        assertTrue(splash.isFinishing());

        List<GetCountryDataModel.CountriesData.LanguagesData> stored = InternalStorage.readNewsLanguageData(splash);
        // The server answers with three languages, the second with code hi, and the picker's item
        // count must equal the size of the stored list.
        assertEquals(3, stored.size());
        assertEquals("hi", stored.get(1).getLanguageCode());

        ChooseLanguage choose = Robolectric.buildActivity(ChooseLanguage.class, next).setup().get();
        RecyclerView list = choose.findViewById(R.id.activity_choose_language_rv);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
