/*
 * Looks up the news fragment's progress bar and recycler view once, when built on the inflated
 * root, and keeps them as final fields; an id missing from the layout leaves its field null.
 */
package com.jalnotia.newsindia.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.R;

/**
 * Binding of fragment_news: its views by id.
 */
public class FragmentNewsBinding extends ViewDataBinding {
    public final ProgressBar fragmentNewsPregressBar;
    public final RecyclerView fragmentNewsRecyclerView;

    public FragmentNewsBinding(View root) {
        super(root);
        fragmentNewsPregressBar = root.findViewById(R.id.fragment_news_pregress_bar);
        fragmentNewsRecyclerView = root.findViewById(R.id.fragment_news_recycler_view);
    }
}
