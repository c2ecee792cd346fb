/*
 * Shows one news category as a vertical list that grows page by page. The category and a
 * language-changed flag come from the arguments. The language code comes from AppsSharedPrefs each
 * time the view is created. After a language change, it fetches from the first item, and only when
 * online. Otherwise it restores the tab's cached list from internal storage and fetches only when
 * fewer than addedItems were cached. Reaching the bottom of the list fetches the next page. Each
 * fetch asks GetCountryDataViewModel for everything up to totalItems, appends only the new slice
 * to newsResponceList, and saves the whole list back to storage.
 */
package com.jalnotia.newsindia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.adapter.RecyclerNewsAdapter;
import com.jalnotia.newsindia.databinding.FragmentNewsBinding;
import com.jalnotia.newsindia.utils.AppsSharedPrefs;
import com.jalnotia.newsindia.utils.InternalStorage;
import com.jalnotia.newsindia.utils.Utility;
import com.jalnotia.newsindia.utils.Utils;
import com.jalnotia.newsindia.viewmodel.GetCountryDataViewModel;
import com.jalnotia.newsindia.viewmodel.GetNewsDataModel;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewsFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read in onCreate.
     */
    private static String ARG_CATEGORY = "category";
    private static String ARG_LANGUAGE_CHANGED = "language_changed";

    private String category;
    private String languageCode;
    private ArrayList<GetNewsDataModel.NewsContents> newsResponceList = new ArrayList<>();
    private RecyclerNewsAdapter recyclerNewsAdapter;
    private RecyclerView newsRecyclerView;
    private GetCountryDataViewModel getCountryDataViewModel = null;
    private Activity activity;
    private ProgressBar progressBar;

    private boolean isNewsUpdated;
    /**
     * Set to false once a fetch has started after a language change, so a later view creation for
     * this instance takes the cache path.
     */
    private boolean isLanguageChanged;

    /**
     * totalItems is the end index requested so far, or the number of cached items shown. Each fetch
     * asks for addedItems more, starting where the last one ended.
     */
    private int totalItems = 0;
    /**
     * Page size. It is also the threshold: a cached list shorter than this triggers a fetch.
     */
    private int addedItems = 5;

    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with the category and language-changed flag stored as arguments.
     */
    public static NewsFragment newInstance(String category , boolean isLanguageChanged) {
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        args.putBoolean(ARG_LANGUAGE_CHANGED , isLanguageChanged);
        NewsFragment newsFragment = new NewsFragment();
        newsFragment.setArguments(args);
        return newsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();

        Bundle args = getArguments();
        // Requires arguments, which newInstance sets. A missing category becomes an empty string
        // and a missing flag becomes false.
        category = args.getString(ARG_CATEGORY, "");
        isLanguageChanged = args.getBoolean(ARG_LANGUAGE_CHANGED , false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        FragmentNewsBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_news,container, false);

        AppsSharedPrefs appsSharedPrefs = AppsSharedPrefs.getInstance();
        languageCode = appsSharedPrefs.getLanguageSelectedCode();
        isNewsUpdated = appsSharedPrefs.getIsNewsUpdated();


        progressBar = b.fragmentNewsPregressBar;
        newsRecyclerView = b.fragmentNewsRecyclerView;

        LinearLayoutManager newsRecyclerLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        newsRecyclerView.setLayoutManager(newsRecyclerLayoutManager);
        recyclerNewsAdapter = new RecyclerNewsAdapter(activity,newsResponceList);
        newsRecyclerView.setAdapter(recyclerNewsAdapter);
        recyclerNewsAdapter.notifyDataSetChanged();

        // Scoped to this fragment, so the model lasts as long as the fragment does.
        getCountryDataViewModel = ViewModelProviders.of(this).get(GetCountryDataViewModel.class);


        if (isLanguageChanged) {

            if (Utility.checkInternetConnection(activity)) {
                // On a new instance totalItems is 0, so this asks for 5 items and copies indices 0
                // to 4.
                getUpdatedNews(totalItems);
                isLanguageChanged = false;
            } else {
                Utils.showNoConnectionDialog( activity );
            }

        } else {

            try {
                // Cached items for this tab are stored under category + "_" + languageCode + "_tab".
                // They replace what a recreated view's list held. Read or class errors are only
                // printed and leave the list empty.
                newsResponceList.clear();
                newsResponceList.addAll(InternalStorage.readNewsData(activity, category + "_" + languageCode + "_tab"));
                totalItems = newsResponceList.size();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }


            // For example, three cached items set totalItems to 3. The fetch then asks for 8 and
            // copies indices 3 to 7.
            if (newsResponceList.size() < addedItems) {
                    if (Utility.checkInternetConnection( activity )) {
                        getUpdatedNews(totalItems);
                    } else {
                        Utils.showNoConnectionDialog( activity );
                    }
            } else {
                recyclerNewsAdapter.notifyDataSetChanged();
            }
        }

        newsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx,      int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The list cannot scroll further down, so it is at its bottom. The dx check limits
                // this to vertical scroll events.
                if (!recyclerView.canScrollVertically(1) && dx == 0){

                    getUpdatedNews(totalItems);
                }

            }
        });


        return b.getRoot();
    }


    /**
     * items is the start index of the slice to append. The request asks for everything up to items
     * plus addedItems.
     */
    private void getUpdatedNews(final int items) {

        if (progressBar != null) {
            progressBar.setVisibility( View.VISIBLE );
        }

        // Advanced before the response arrives, so a second bottom-scroll during loading asks for
        // the following page.
        totalItems = items + addedItems;

        // Each call observes a new result with this fragment as lifecycle owner. Country code "IN"
        // is fixed.
        getCountryDataViewModel.getNewsResponseData(Utility.KEY, Utility.PUBLISHER_ID, Utility.USER_ID,
                category, "IN", languageCode, totalItems).observe(this, new Observer<GetNewsDataModel>() {
            @Override
            public void onChanged(GetNewsDataModel getNewsDataModel) {
                if (getNewsDataModel != null) {
                    ArrayList<GetNewsDataModel.NewsContents> newsResponceMList = new ArrayList<>();
                    // Clamped to the response size and to this request's own end, items +
                    // addedItems, as later fetches may have advanced totalItems. With 7 results, a
                    // fetch from 5 copies indices 5 and 6. If the response has fewer than items
                    // entries, nothing is copied.
                    int listSize = getNewsDataModel.getContentsArrayList().size();
                    if (listSize >= items + addedItems) {
                        listSize = items + addedItems;
                    }
                    for (int i = items; i < listSize; i++) {

                        newsResponceMList.add(getNewsDataModel.getContentsArrayList().get(i));

                    }
                    newsResponceList.addAll(newsResponceMList);

                    if (recyclerNewsAdapter != null) {
                        recyclerNewsAdapter.notifyDataSetChanged();
                    }

                    // save the loaded items in internal storage for this tab
                    try {
                        // Uses the same key as the read in onCreateView, so the next view creation
                        // restores this list.
                        InternalStorage.saveNewsData(activity, newsResponceList , category + "_" + languageCode + "_tab");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                // Hidden even when the model delivers null.
                if (progressBar != null) {
                    progressBar.setVisibility( View.GONE );
                }

            }
        });

    }

}
