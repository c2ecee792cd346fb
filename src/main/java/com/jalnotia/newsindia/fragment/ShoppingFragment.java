/*
 * Shows a three-column grid of shopping entries, each with a name, an icon string and a web URL.
 * In onCreate, before any view exists, it checks connectivity itself and creates a Volley queue
 * and the default shared preferences. It then either requests the top-list JSON array or reads the
 * cached copy. Results are appended to shoppingArrayList. The adapter built in onCreateView wraps
 * that same list, so data loaded before the view exists appears once the adapter is bound. The
 * null checks skip notification until then. A successful response caches the raw array, and the
 * queue is stopped in onDestroy.
 */
package com.jalnotia.newsindia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.adapter.ShoppingRecyclerAdapter;
import com.jalnotia.newsindia.viewmodel.Shopping;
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
 * Use the {@link ShoppingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShoppingFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Context mContext;
    private Activity activity ;

    /**
     * Created in onCreate, where the request is also queued, and stopped in onDestroy.
     */
    private RequestQueue requestShoppingData ;

    private ShoppingRecyclerAdapter shoppingRecyclerAdapter ;
    private RecyclerView horizontal_recycler_view;

    private ArrayList<Shopping> shoppingArrayList = new ArrayList<>();

    /**
     * Default shared preferences, holding the raw array text under SHOPPING_JSON_SHARED_PREF.
     */
    private SharedPreferences storeJason;
    private String SHOPPING_JSON_SHARED_PREF = "TOP_SHOPPING_JSON_VALUE";

    /**
     * Set once in onCreate. It picks between the network request and the cache.
     */
    boolean connectionCheck = false;
    public ShoppingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShoppingFragment.
     */
    public static ShoppingFragment newInstance(String param1, String param2) {
        // Stores both strings as arguments for onCreate to read.
        ShoppingFragment fragment = new ShoppingFragment();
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
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        mContext = getContext();
        activity = getActivity();

        // Needs mContext, so it comes after that assignment.
        connectionCheck = isNetworkAvailable();

        requestShoppingData = Volley.newRequestQueue(mContext);

        storeJason = PreferenceManager.getDefaultSharedPreferences(activity);

        // Loading starts here, before onCreateView. The offline path can finish before any adapter
        // exists, which is why both loaders check the adapter for null.
        if (connectionCheck){
            makeShoppingStringReq();
        }else {
            getOfflineShoppingData();
        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected. When
     * getActiveNetworkInfo returns null, it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shopping, container, false);

        horizontal_recycler_view = view.findViewById(R.id.horizontal_recycler_view);
        GridLayoutManager lm = new GridLayoutManager(getContext(), 3);

        horizontal_recycler_view.setLayoutManager(lm);
        // The adapter wraps the same list object, so items appended during onCreate are already
        // visible to it.
        shoppingRecyclerAdapter = new ShoppingRecyclerAdapter(shoppingArrayList, activity);
        horizontal_recycler_view.setAdapter(shoppingRecyclerAdapter);

        shoppingRecyclerAdapter.notifyDataSetChanged();


        return view;
    }

    private void makeShoppingStringReq() {
        // The response must be a top-level JSON array of objects with "name", "image" and "link"
        // strings.
        StringRequest stringRequestShoppingData = new StringRequest(Request.Method.GET,
                "https://shop.example/online_shopping/getTopShoppingApps.php", new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                ArrayList<Shopping> seperatedList = new ArrayList<>();
                Log.d("Res :", response);

                JSONArray j;

                try {
                    j = new JSONArray(response);
                    // Saved before parsing, so the cache holds the full array even when an entry
                    // later fails.
                    storeJason.edit().putString(SHOPPING_JSON_SHARED_PREF , j.toString()).apply();
                    int count = j.length();
                    // Entries parsed before a failing one remain in seperatedList and are still
                    // appended after the catch.
                    for (int i = 0; i < count; i++ ){
                        JSONObject jobj = j.getJSONObject(i);
                        // The "name" field goes to setName and the "link" field goes to setWebUrl;
                        // keep the offline loader mapping the same way.
                        String name = jobj.getString("name");
                        String iconString = jobj.getString("image");
                        String webUrl = jobj.getString("link");

                        Shopping shopping = new Shopping();
                        shopping.setName(name); shopping.setIconString(iconString); shopping.setWebUrl(webUrl);
                        seperatedList.add(shopping);
                    }
                }catch (Exception e ){
                    Log.d("JSON Exception1" , e.toString());
                }

                // Appended, not replaced, onto whatever the list already holds.
                shoppingArrayList.addAll(seperatedList);
                if (shoppingRecyclerAdapter != null) {

                    shoppingRecyclerAdapter.notifyDataSetChanged();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged and the cached data is loaded instead.
                VolleyLog.d("Res :", "Error: " + error.getMessage());
                getOfflineShoppingData();

            }
        });
        requestShoppingData.add(stringRequestShoppingData);
    }

    /**
     * Rebuilds entries from the cached array text. With nothing saved, parsing the default fails
     * and is only logged.
     */
    private void getOfflineShoppingData() {

        try {
            String jsonText = storeJason.getString(SHOPPING_JSON_SHARED_PREF, "");

            JSONArray jsonArray = new JSONArray(jsonText);
            int count = jsonArray.length();

            ArrayList<Shopping> seperatedList = new ArrayList<>();

            for (int i = 0; i < count ; i++){
                JSONObject obj = jsonArray.getJSONObject(i);

                String name = obj.getString("name");
                String iconString = obj.getString("image");
                String webUrl = obj.getString("link");


                Shopping shopping = new Shopping();
                shopping.setName(name); shopping.setIconString(iconString); shopping.setWebUrl(webUrl);

                seperatedList.add(shopping);
            }

            // Inside the try, so a failure on any cached entry discards all of them.
            shoppingArrayList.addAll(seperatedList);

            if (shoppingRecyclerAdapter != null) {

                shoppingRecyclerAdapter.notifyDataSetChanged();
            }

        }catch (Exception e ){
            Log.d("JSON Exception1" , e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the queue's worker threads, which would otherwise outlive this fragment.
        requestShoppingData.stop();
    }

}
