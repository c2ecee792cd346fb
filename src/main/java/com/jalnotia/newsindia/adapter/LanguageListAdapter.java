/*
 * Backs a list of check boxes for choosing newspaper languages. getView reuses a recycled
 * CheckBox, writes the row's text and state, and attaches a listener that updates both the array
 * and the Languages object; getChangedValue then reads only the array to report the checked names.
 * The caller owns both the array and the list, and the array must be at least as long as the list.
 */
package com.jalnotia.newsindia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalnotia.newsindia.viewmodel.Languages;

import java.util.ArrayList;

/**
 * One check box a language. itemChecked runs parallel to the list and is kept in step with each
 * language's checked flag.
 */
public class LanguageListAdapter extends BaseAdapter {
    private Context context;
    private boolean[] itemChecked;
    private ArrayList<Languages> languagesArrayList;

    public LanguageListAdapter(Context context, boolean[] itemChecked, ArrayList<Languages> languagesArrayList) {
        this.context = context;
        this.itemChecked = itemChecked;
        this.languagesArrayList = languagesArrayList;
    }

    @Override
    public int getCount() {
        return languagesArrayList.size();
    }

    @Override
    public Languages getItem(int position) {
        return languagesArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a CheckBox is discarded and a new box is made.
        CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(context);
        Languages language = languagesArrayList.get(position);
        // The old listener goes first, so setting the recycled box's state changes no other row.
        checkBox.setOnCheckedChangeListener(null);
        // The translation is appended only when it differs from the name, two spaces apart: name A
        // with translate B shows "A  B", and equal strings show the name once.
        checkBox.setText(language.getName().equals(language.getTranslate()) ? language.getName()
                : language.getName() + "  " + language.getTranslate());
        checkBox.setChecked(itemChecked[position]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is the final parameter of this getView call, so the listener always
                // writes to the row it was created for.
                itemChecked[position] = isChecked;
                languagesArrayList.get(position).setChecked(isChecked);
            }
        });
        return checkBox;
    }

    /**
     * The names of the checked languages, in list order.
     */
    public ArrayList<String> getChangedValue() {
        ArrayList<String> checked = new ArrayList<>();
        for (int i = 0; i < languagesArrayList.size(); i++) {
            // Reads itemChecked rather than the checked flag of each Languages object.
            if (itemChecked[i]) checked.add(languagesArrayList.get(i).getName());
        }
        return checked;
    }
}
