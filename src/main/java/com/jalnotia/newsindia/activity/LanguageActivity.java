/*
 * Lets the user tick any number of newspaper languages from languages_list.xml and saves their
 * names as one comma-joined string in preferences. onCreate pre-ticks the names found in the
 * stored string, in both the Languages objects and the itemChecked array, before building the
 * adapter. The button reads the adapter's current selection and writes it only when it differs
 * from the stored one. It then continues to the main screen if this screen was opened from splash.
 * Back is blocked until a list has been saved once.
 */
package com.jalnotia.newsindia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.adapter.LanguageListAdapter;
import com.jalnotia.newsindia.utils.AppsSharedPrefs;
import com.jalnotia.newsindia.utils.Utils;
import com.jalnotia.newsindia.viewmodel.Languages;

import java.util.ArrayList;
import java.util.Arrays;

public class LanguageActivity extends AppCompatActivity {

    ArrayList<String> checkedValue = new ArrayList<>();
    ArrayList<Languages> languagesArrayList = new ArrayList<>();
    AppsSharedPrefs prefs = AppsSharedPrefs.getInstance();
    boolean[] itemChecked;
    boolean fromSplash = false;
    boolean isCancelable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.string_choose_news_lang));
        setSupportActionBar(toolbar);

        fromSplash = getIntent().getBooleanExtra(SplashActivity.FROM_SPLASH, false);

        languagesArrayList = Utils.parseLanguageXML("languages_list.xml",getApplicationContext());
        itemChecked = new boolean[languagesArrayList.size()];

        String languageList = prefs.getNewspaperLanguageList();
        Log.d("Language List","Language List :"+languageList);
        if (languageList != null){
            isCancelable=true;
            // Example: the stored "Hindi,Tamil," splits to ["Hindi","Tamil"] because split drops
            // trailing empty strings, so the trailing comma written below does no harm.
            checkedValue = new ArrayList<>(Arrays.asList(languageList.split(",")));
            for (int i = 0; i<languagesArrayList.size(); i++){
                Languages nL =languagesArrayList.get(i);
                Log.d("Language Name",nL.id+nL.name);
                // Matching is by display name, so an entry whose name changes in the XML is no
                // longer shown as ticked.
                if (checkedValue.contains(nL.getName())){
                    nL.setChecked(true);
                    itemChecked[i] = true;
                }else{
                    nL.setChecked(false);
                    itemChecked[i] = false;
                }
            }
        }


        ListView listView =  findViewById(R.id.multiSelectListView);
        final LanguageListAdapter searchListAdapter = new LanguageListAdapter(this, itemChecked, languagesArrayList);
        listView.setAdapter(searchListAdapter);
        Button button = findViewById(R.id.addButton);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                ArrayList<String> changedValue = searchListAdapter.getChangedValue();
                Log.d("Language List","changedValue :"+changedValue);
                Log.d("Language List","checkedValue :"+checkedValue);

                // An empty selection is refused with a toast, and the screen stays open.
                if (changedValue.size()>0){
                    // List equality depends on order as well as content, so the same names in a
                    // different order are saved again.
                    if (!changedValue.equals(checkedValue)){
                        checkedValue = changedValue;
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i=0; i<checkedValue.size(); i++ ){
                            stringBuilder.append(checkedValue.get(i)).append(",");
                        }
                        prefs.setNewspaperLanguageList(stringBuilder.toString());
                    }
                    if(fromSplash) startActivity(new Intent(LanguageActivity.this,MainActivity.class));
                    finish();
                }else Toast.makeText(LanguageActivity.this, "You need to select at least one language.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isCancelable) super.onBackPressed();
    }
}
