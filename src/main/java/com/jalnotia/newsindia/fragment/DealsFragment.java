/*
 * Shows a vertical list of deals, each built from a link and an image. Each time the view is
 * created, the fragment clears the shared list and binds an adapter to it. It then either fetches
 * the deals with a Volley queue or, when Utils reports no network, reads the last saved JSON array
 * from the default shared preferences. A successful fetch saves the response's "result" array
 * before parsing it, so the offline path reads the same shape. Both paths turn the objects into
 * DealData and append them to listData. The queue is created in onCreate and stopped in onDestroy.
 */
package com.jalnotia.newsindia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.adapter.RecyclerDealsAdapter;
import com.jalnotia.newsindia.utils.Utils;
import com.jalnotia.newsindia.viewmodel.DealData;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class DealsFragment extends Fragment {

    /**
     * Captured in onCreate. The activity backs the shared preferences, the layout manager and the
     * adapter.
     */
    private Context context;
    private Activity activity;

    /**
     * Created in onCreate, fed by makeStringReq, stopped in onDestroy.
     */
    private RequestQueue requestDealsData ;

    private RecyclerDealsAdapter recyclerDealsAdapter;
    private RecyclerView dealsRecyclerView;

    private ArrayList<DealData> listData = new ArrayList<>();

    /**
     * Default shared preferences, holding the raw deals array text under DEALS_JSON_SHARED_PREF.
     */
    private SharedPreferences storeJason;
    private String DEALS_JSON_SHARED_PREF = "TOP_DEALS_JSON_VALUE";

    /**
     * Recomputed on every view creation and used to choose between the network and the cache.
     */
    private boolean connectionCheck = false;

    private ProgressBar progressBar;

    public DealsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        activity = getActivity();

        requestDealsData = Volley.newRequestQueue(context);

        storeJason = PreferenceManager.getDefaultSharedPreferences(activity);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_deals_of_day, container, false);

        progressBar = view.findViewById(R.id.dealProcessing);
        // The MULTIPLY filter tints the indeterminate spinner with the primary dark color.
        int progressColor = getResources().getColor(R.color.colorPrimaryDark);
        progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
        dealsRecyclerView = view.findViewById(R.id.fragment_deals_recycler_view);
        LinearLayoutManager dealsRecyclerLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);

        dealsRecyclerView.setLayoutManager(dealsRecyclerLayoutManager);
        // The adapter is bound to listData. Both loaders append to this same list and then notify,
        // rather than assigning a new list. A recreated view loads it anew.
        listData.clear();
        recyclerDealsAdapter = new RecyclerDealsAdapter(activity,listData);
        dealsRecyclerView.setAdapter(recyclerDealsAdapter);
        recyclerDealsAdapter.notifyDataSetChanged();
        Log.d( "WebViewClient","onPageStarted");

        connectionCheck = Utils.isNetworkAvailable(activity);

        if (connectionCheck){
            makeStringReq();
        }else {
            getOfflineDealsData();
        }

        return view ;
    }



    /**
     * Shows the spinner and queues a GET. The response must be a JSON object whose "result" array
     * holds objects with "link" and "image" strings.
     */
    private void makeStringReq() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequestDealsData = new StringRequest(Request.Method.GET,
                "https://shop.example/online_shopping/getDeal.php/result", new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                ArrayList<DealData> seperatedList = new ArrayList<>();
                Log.d("Res :", response);

                JSONObject c;

                try {
                    c = new JSONObject(response);
                    JSONArray jsonArray = c.getJSONArray("result");
                    // The cache is written before any entry is parsed, so it keeps the whole array
                    // even if a later entry is missing a field.
                    storeJason.edit().putString(DEALS_JSON_SHARED_PREF , jsonArray.toString()).apply();
                    int count = jsonArray.length();
                    // Entries parsed before a failing one stay in seperatedList and are still
                    // shown. With four entries where the third lacks "image", the first two
                    // appear.
                    for (int i = 0; i < count; i++ ){
                        JSONObject jobj = jsonArray.getJSONObject(i);
                        String link = jobj.getString("link");
                        String image = jobj.getString("image");

                        DealData deals = new DealData(link , image);
                        seperatedList.add(deals);
                    }

                }catch (Exception e ){
                    Log.d("JSON Exception1" , e.toString());
                }

                // Runs whether parsing succeeded or not, so the spinner is always hidden after a
                // response.
                progressBar.setVisibility(View.GONE);
                listData.addAll(seperatedList);
                recyclerDealsAdapter.notifyDataSetChanged();


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Res :", "Error: " + error.getMessage());
                // On a request error the cache is left unchanged and the cached data is loaded.
                progressBar.setVisibility(View.GONE);
                getOfflineDealsData();

            }
        });
        requestDealsData.add(stringRequestDealsData);

    }

    /**
     * Rebuilds deals from the cached array text. When nothing has been saved, parsing the default
     * fails and is only logged, and the list is left as it was.
     */
    private void getOfflineDealsData() {

        try {
            String jsonText = storeJason.getString(DEALS_JSON_SHARED_PREF, "");

            JSONArray jsonArray = new JSONArray(jsonText);
            int count = jsonArray.length();

            ArrayList<DealData> seperatedList = new ArrayList<>();

            for (int i = 0; i < count ; i++){
                JSONObject obj = jsonArray.getJSONObject(i);

                String link = obj.getString("link");
                String image = obj.getString("image");

                DealData deals = new DealData(link , image);

                seperatedList.add(deals);
            }

            // This append sits inside the try. Unlike the network path, a failure on any entry
            // discards every entry parsed from the cache.
            listData.addAll(seperatedList);

            // Notifies only when an adapter has been bound.
            if (recyclerDealsAdapter != null) {

                recyclerDealsAdapter.notifyDataSetChanged();
            }

        }catch (Exception e ){
            Log.d("JSON Exception1" , e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the queue's worker threads, which would otherwise outlive this fragment.
        requestDealsData.stop();
    }

}
