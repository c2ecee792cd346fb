/*
 * Wraps the inflated root of the choose-language layout and looks up its toolbar, progress bar and
 * recycler view once in the constructor, so callers reach them as final fields instead of calling
 * findViewById.
 */
package com.jalnotia.newsindia.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.R;

/**
 * Binding of activity_choose_language: its views by id.
 */
public class ActivityChooseLanguageBinding extends ViewDataBinding {
    public final Toolbar activityChooseLangToolbar;
    public final ProgressBar activityChooseLanguageProgressBar;
    public final RecyclerView activityChooseLanguageRv;

    public ActivityChooseLanguageBinding(View root) {
        super(root);
        // A field is null if the root holds no view with that id.
        activityChooseLangToolbar = root.findViewById(R.id.activity_choose_lang_toolbar);
        activityChooseLanguageProgressBar = root.findViewById(R.id.activity_choose_language_progress_bar);
        activityChooseLanguageRv = root.findViewById(R.id.activity_choose_language_rv);
    }
}
