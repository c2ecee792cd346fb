package com.jalnotia.newsindia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.adapter.ToolsRecyclerAdapter;
import com.jalnotia.newsindia.utils.Utils;
import com.jalnotia.newsindia.viewmodel.CommonItem;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CommonFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommonFragment extends Fragment {
    /**
     * Keys shared by newInstance and onCreate. newInstance stores the language name under the
     * first key and the URL under the second, so both methods must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static String ADD_ITEM = "add_item";
    public static int ADD_INDEX = 5;
    private RecyclerView horizontal_recycler_view;
    private ToolsRecyclerAdapter horizontalRecyclerAdapter;

    private String languageName;
    private String webUrl;
    private Context context;
    private Activity activity;

    /**
     * Replaced in onCreate by the parsed list. This empty list is only what the adapter sees if
     * onCreate has not run.
     */
    private ArrayList<CommonItem> commonArrayList = new ArrayList<>();
    public CommonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CommonFragment.
     */
    public static CommonFragment newInstance(String param1, String param2) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            languageName = getArguments().getString(ARG_PARAM1);
            webUrl = getArguments().getString(ARG_PARAM2);
        }

        context = getContext();
        activity = getActivity();

        // Parsed in onCreate, before onCreateView, so the adapter built there receives this
        // result. webUrl stays null when no arguments were set.
        commonArrayList = Utils.parseNewsXML(webUrl , context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        horizontal_recycler_view = view.findViewById(R.id.horizontal_recycler_view);
        // The adapter is given whatever list onCreate assigned. Reassigning commonArrayList later
        // does not change what the adapter was constructed with.
        horizontalRecyclerAdapter = new ToolsRecyclerAdapter(commonArrayList, activity);

        // Items are laid out three per row.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 3);

        horizontal_recycler_view.setLayoutManager(lm);
        horizontal_recycler_view.setAdapter(horizontalRecyclerAdapter);

        return view;
    }


}
