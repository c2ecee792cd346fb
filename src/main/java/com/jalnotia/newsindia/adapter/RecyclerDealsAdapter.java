/*
 * Shows a list of deal images and opens the tapped deal's web link in CustomChromeActivity. Items
 * come from the list given to the constructor or to setList. onCreateViewHolder inflates
 * adapter_deallist and builds a shared loading spinner. onBindViewHolder loads each image with
 * Glide, uses that spinner as the placeholder, and wires a tap to openCustomChrome, which checks
 * the network before starting the activity.
 */
package com.jalnotia.newsindia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.activity.CustomChromeActivity;
import com.jalnotia.newsindia.utils.Utils;
import com.jalnotia.newsindia.viewmodel.DealData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class RecyclerDealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DealData> dealsResponseList;
    private Activity context;
    /**
     * Spinner shown while an image loads. Each onCreateViewHolder call replaces it, so every bind
     * uses the most recently created one.
     */
    private CircularProgressDrawable circularProgressDrawable;

    public RecyclerDealsAdapter(Activity context, ArrayList<DealData> dealsResponseList) {
        this.context = context;
        this.dealsResponseList = dealsResponseList;
    }

    /**
     * An empty list is ignored and the current items stay on screen. Otherwise the held list is
     * cleared, replaced by the new one, and the whole list is redrawn.
     */
    public void setList(ArrayList<DealData> dealsResponseList) {
        if (dealsResponseList.size() > 0) {
            this.dealsResponseList.clear();
            this.dealsResponseList = dealsResponseList;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // inflate layout
        view = LayoutInflater.from(context).inflate(R.layout.adapter_deallist, parent, false);
        // The spinner is tinted with the accent colour through a MULTIPLY filter, drawn with a 5f
        // stroke and a 30f centre radius.
        int colorAccent = context.getResources().getColor(R.color.colorAccent);
        circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);
        return new DealsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final DealsViewHolder dealsHolder = (DealsViewHolder) holder;
        // The position indexes straight into the held list, so that list must still have at least
        // getItemCount entries when binding.
        final DealData dealsContents = dealsResponseList.get(position);
        Glide.with(context).load(dealsContents.getImageLink())
                .apply(new RequestOptions().placeholder(circularProgressDrawable))
                .into(dealsHolder.deal_icon_view);

        // Tapping the image opens the deal's web link under the fixed title "Latest Deals".
        dealsHolder.deal_icon_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCustomChrome(dealsContents.getWebLink(), "Latest Deals");
            }
        });

    }

    @Override
    public int getItemCount() {
        return dealsResponseList.size();
    }

    class DealsViewHolder extends RecyclerView.ViewHolder {
        ImageView deal_icon_view;

        DealsViewHolder(@NonNull View itemView) {
            super(itemView);
            deal_icon_view = itemView.findViewById(R.id.dealIcon);

        }
    }

    public void openCustomChrome(String url, String title) {

        // Without a network the activity is not started and a no-connection dialog is shown
        // instead. With one, the title and url travel as the "page_title" and "page_link" extras.
        if (Utils.isNetworkAvailable(context)) {

            Intent intent = new Intent(context, CustomChromeActivity.class);
            intent.putExtra("page_title", title);
            intent.putExtra("page_link", url);
            context.startActivity(intent);
        } else {
            Utils.showNoConnectionDialog(context);
        }

    }
}
