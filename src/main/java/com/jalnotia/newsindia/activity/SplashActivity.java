/*
 * Decides the first real screen. With a connection it asks GetCountryDataViewModel for country IN,
 * stores that country's language list through InternalStorage and then moves on; offline it moves
 * on at once, relying on whatever was stored before. openNextScreen checks AppsSharedPrefs in
 * order: no feed language position leads to ChooseLanguage, no newspaper language list leads to
 * LanguageActivity, and otherwise MainActivity opens, always with FROM_SPLASH set to true.
 */
package com.jalnotia.newsindia.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalnotia.newsindia.utils.AppsSharedPrefs;
import com.jalnotia.newsindia.utils.InternalStorage;
import com.jalnotia.newsindia.utils.MyAppContext;
import com.jalnotia.newsindia.utils.Utility;
import com.jalnotia.newsindia.viewmodel.GetCountryDataModel;
import com.jalnotia.newsindia.viewmodel.GetCountryDataViewModel;

import java.io.IOException;

/**
 * The launcher. Online, it stores the feed languages of India from the news API first; then it
 * opens the first screen whose choice is still missing, or the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    public static final String FROM_SPLASH = "from_splash";
    public static final String FCM_NOTIFICATION = "fcm_notification";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAppContext.setInstance("SplashActivity", this);
        if (Utility.checkInternetConnection(this)) {
            GetCountryDataViewModel viewModel = ViewModelProviders.of(this).get(GetCountryDataViewModel.class);
            // Empty language and category strings ask for the country alone; saveLanguages returns
            // early on a null result, so the next screen opens even when nothing usable arrives.
            viewModel.getCountryResponseData("IN", "", "").observe(this, new Observer<GetCountryDataModel>() {
                @Override
                public void onChanged(GetCountryDataModel getCountryDataModel) {
                    saveLanguages(getCountryDataModel);
                    openNextScreen();
                }
            });
        } else openNextScreen();
    }

    private void saveLanguages(GetCountryDataModel getCountryDataModel) {
        // A null model or list leaves the previously stored languages untouched.
        if (getCountryDataModel == null || getCountryDataModel.getCountriesDataList() == null) return;
        for (GetCountryDataModel.CountriesData country : getCountryDataModel.getCountriesDataList()) {
            // Only the IN entry is stored; if the list held it twice, the later write replaces the
            // earlier file.
            if (!"IN".equals(country.getCountryCode()) || country.getLanguagesDataList() == null) continue;
            try {
                InternalStorage.saveNewsLanguageData(this, country.getLanguagesDataList());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void openNextScreen() {
        AppsSharedPrefs prefs = AppsSharedPrefs.getInstance();
        Class<?> next = MainActivity.class;
        // The feed language is checked before the newspaper languages, so a fresh install with
        // neither chosen goes to ChooseLanguage first.
        if (prefs.getNewsDataPosition() == -1) next = ChooseLanguage.class;
        else if (prefs.getNewspaperLanguageList() == null) next = LanguageActivity.class;
        Intent intent = new Intent(this, next);
        intent.putExtra(FROM_SPLASH, true);
        startActivity(intent);
        // Finished so back from the next screen leaves the app instead of returning to the splash.
        finish();
    }
}
