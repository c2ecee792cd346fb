/*
 * Lets the user pick one feed language from a list read out of internal storage and stores that
 * choice in shared preferences. onCreate loads the list and the saved position, then hands them to
 * the inner adapter, which reads the outer fields languageDataList, selectedPosition and
 * fromSplash directly. A tap saves the position, code and name and sets the updated flag. When the
 * screen was opened from splash, the tap then goes on to either the newspaper language screen or
 * the main screen, and the screen finishes. Back is ignored until a language has been saved and
 * the updated flag is set.
 */
package com.jalnotia.newsindia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.databinding.ActivityChooseLanguageBinding;
import com.jalnotia.newsindia.utils.AppsSharedPrefs;
import com.jalnotia.newsindia.utils.InternalStorage;
import com.jalnotia.newsindia.utils.MyAppContext;
import com.jalnotia.newsindia.utils.Utility;
import com.jalnotia.newsindia.viewmodel.GetCountryDataModel;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class ChooseLanguage extends AppCompatActivity {


    Toolbar activity_choose_lang_toolbar;
    /**
     * Set from the splash extra; decides whether a tap opens the next screen or only closes this
     * one.
     */
    boolean fromSplash = false;
    /**
     * True only when a position was saved earlier and the updated flag is set; onBackPressed reads
     * it.
     */
    boolean isCancelable = false;
    boolean appUpdated = false;
    ActivityChooseLanguageBinding binding;
    RecyclerView activity_choose_language_rv;
    ProgressBar activity_choose_language_progress_bar;
    /**
     * Index into languageDataList of the stored choice; -1 means none, so no row is highlighted.
     */
    int selectedPosition = -1;
    private List<GetCountryDataModel.CountriesData.LanguagesData> languageDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_language);
        MyAppContext.setInstance("ChooseLanguage", this);
        activity_choose_language_rv = binding.activityChooseLanguageRv;
        activity_choose_language_progress_bar = binding.activityChooseLanguageProgressBar;
        activity_choose_lang_toolbar = binding.activityChooseLangToolbar;
        setSupportActionBar(activity_choose_lang_toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(getResources().getString(R.string.string_choose_feeds_lang));
        fromSplash = getIntent().getBooleanExtra(SplashActivity.FROM_SPLASH, false);
        AppsSharedPrefs prefs = AppsSharedPrefs.getInstance();
        if (prefs != null) {
            selectedPosition = prefs.getNewsDataPosition();
            appUpdated = prefs.getAppUpdated();
            // Example: a saved position 2 with the updated flag false keeps back disabled, so the
            // user must choose again.
            if (selectedPosition != -1 && appUpdated) isCancelable = true;
            try {
                activity_choose_language_progress_bar.setVisibility(View.GONE);
                // Either exception only prints the trace; the adapter is then never set and the
                // list shows no rows.
                languageDataList = InternalStorage.readNewsLanguageData(this);
                AdapterChooseLanguage adapterChooseLanguage = new AdapterChooseLanguage(this);
                activity_choose_language_rv.setAdapter(adapterChooseLanguage);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // The connection check only shows a toast; the list still comes from local storage.
            if (!Utility.checkInternetConnection(this))
                Utility.getToast(this, "please check internet connection");
        }
    }

    @Override
    public void onBackPressed() {
        // Otherwise back is swallowed, so the user must make a choice.
        if (isCancelable) super.onBackPressed();
    }

    /**
     * Shows one row per stored language and turns a tap into saved preferences.
     */
    public class AdapterChooseLanguage extends RecyclerView.Adapter<AdapterChooseLanguage.LanguageView> {

        private Context context;
        private AppsSharedPrefs prefs;

        public AdapterChooseLanguage(Context context) {
            this.context = context;
            prefs = AppsSharedPrefs.getInstance();
        }

        @NonNull
        @Override
        public LanguageView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_choose_language, parent, false);
            return new LanguageView(view);
        }


        @Override
        public void onBindViewHolder(@NonNull final LanguageView holder, final int position) {
            holder.adapter_choose_lang_name_tv.setText(languageDataList.get(position).getLanguageName());
            // Colors the previously saved row with the accent color and every other row with the
            // default light-theme text color, which also resets recycled rows.
            if (position == selectedPosition)
                holder.adapter_choose_lang_name_tv.setTextColor(getResources().getColor(R.color.colorAccent));
            else holder.adapter_choose_lang_name_tv.setTextColor(getResources().getColorStateList(android.R.color.primary_text_light));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's position at click time rather than the bound one, so the
                    // saved index matches the row tapped.
                    int position = holder.getAdapterPosition();
                    prefs.setNewsDataPosition(position);
                    prefs.setLanguageSelectedCode(languageDataList.get(position).getLanguageCode());
                    prefs.setLanguageSelectedName(languageDataList.get(position).getLanguageName());
                    // Setting the updated flag makes the next opening of this screen cancelable.
                    prefs.setAppUpdated(true);
                    if (fromSplash) {
                        // A null newspaper language list means none was chosen yet, so the
                        // newspaper language screen comes next with the splash flag passed on;
                        // otherwise the main screen opens.
                        if (prefs.getNewspaperLanguageList() == null) {
                            Intent intent = new Intent(context, LanguageActivity.class);
                            intent.putExtra(SplashActivity.FROM_SPLASH, fromSplash);
                            startActivity(intent);
                        } else startActivity(new Intent(context, MainActivity.class));
                    }
                    ((Activity) context).finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return languageDataList.size();
        }

        class LanguageView extends RecyclerView.ViewHolder {
            TextView adapter_choose_lang_name_tv;

            LanguageView(@NonNull View itemView) {
                super(itemView);
                adapter_choose_lang_name_tv = itemView.findViewById(R.id.adapter_choose_lang_name_tv);
            }
        }
    }
}
