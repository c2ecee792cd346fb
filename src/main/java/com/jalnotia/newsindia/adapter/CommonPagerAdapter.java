/*
 * getItem switches on each Languages id to choose the fragment type and passes the name and web
 * url to that fragment's newInstance. Because the list is the caller's own object, count and
 * titles follow whatever the caller has put in it, and POSITION_NONE forces fresh fragments after
 * each notify.
 */
package com.jalnotia.newsindia.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnotia.newsindia.fragment.CommonFragment;
import com.jalnotia.newsindia.fragment.ShoppingFragment;
import com.jalnotia.newsindia.fragment.ToolsFragment;
import com.jalnotia.newsindia.viewmodel.Languages;

import java.util.ArrayList;

/**
 * MainActivity's pages: id "0" is Tools, id "15" is Shopping, any other id a language's
 * newspapers. It holds the caller's list; after the caller changes it and notifies, every page is
 * built again.
 */
public class CommonPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Not copied; the caller must call notifyDataSetChanged after changing it, or the pager works
     * from an out-of-date count.
     */
    private ArrayList<Languages> languagesArrayList;

    public CommonPagerAdapter(FragmentManager fragmentManager, ArrayList<Languages> languagesArrayList) {
        super(fragmentManager);
        this.languagesArrayList = languagesArrayList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Languages language = languagesArrayList.get(position);
        // Ids are compared as exact strings, so "15" gives a ShoppingFragment while an id such as
        // "015" falls through to CommonFragment.
        switch (language.getId()) {
            case "0":
                return ToolsFragment.newInstance(language.getName(), language.getWebUrl());
            case "15":
                return ShoppingFragment.newInstance(language.getName(), language.getWebUrl());
            default:
                return CommonFragment.newInstance(language.getName(), language.getWebUrl());
        }
    }

    @Override
    public int getCount() {
        return languagesArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return languagesArrayList.get(position).getName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
