/*
 * Shows shopping entries as grid cards with a name and a remote icon, and opens the tapped entry's
 * web URL in CustomChromeActivity. onCreateViewHolder inflates shopping_grid_item_layout.
 * onBindViewHolder sets the name, loads the icon with Glide and attaches a click handler to the
 * card that calls openCustomChrome. That method checks the network first and otherwise shows a
 * no-connection dialog.
 */
package com.jalnotia.newsindia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.activity.CustomChromeActivity;
import com.jalnotia.newsindia.utils.Utils;
import com.jalnotia.newsindia.viewmodel.Shopping;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ShoppingRecyclerAdapter extends RecyclerView.Adapter<ShoppingRecyclerAdapter.MyViewHolder> {
    private Activity context;
    private ArrayList<Shopping> dataSet;

    /**
     * Caches the text, icon and card views of one grid cell.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        ImageView imageViewIcon;
        CardView cardView;

        MyViewHolder(View itemView) {
            super(itemView);
            this.textViewName = itemView.findViewById(R.id.textView1);
            this.imageViewIcon = itemView.findViewById(R.id.imageView1);
            this.cardView = itemView.findViewById(R.id.card_view);

        }
    }

    /**
     * Keeps the given list by reference. The adapter has no setter, so this list is the only data
     * source.
     */
    public ShoppingRecyclerAdapter(ArrayList<Shopping> data, Activity activity) {
        this.dataSet = data;
        this.context = activity;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_grid_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int listPosition) {
        final Shopping shopping = dataSet.get(listPosition);
        holder.textViewName.setText(shopping.getName());

        // The icon is fitted inside its view, shows the stock gallery icon while loading, and is
        // requested at HIGH priority ahead of normal-priority loads.
        Glide.with(context)
                .load(shopping.getIconString())
                .apply(RequestOptions.fitCenterTransform().placeholder(android.R.drawable.ic_menu_gallery).priority(Priority.HIGH))
                .transition(new DrawableTransitionOptions())
                .into(holder.imageViewIcon);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCustomChrome(shopping.getWebUrl(), shopping.getName());
            }
        });
    }

    /**
     * Starts CustomChromeActivity with the entry name as "page_title" and its URL as "page_link",
     * but only when Utils reports a network.
     */
    public void openCustomChrome(String url, String title) {

        if (Utils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, CustomChromeActivity.class);
            intent.putExtra("page_title", title);
            intent.putExtra("page_link", url);
            context.startActivity(intent);
        } else {
            Utils.showNoConnectionDialog(context);
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    // Looks up a drawable resource id by its name
    private int getResourceId(Context context, String pVariableName) {
        // getIdentifier returns 0 when no drawable of that name exists, so getResourceId(context,
        // "unknown") yields 0. The value -1 is returned only if the lookup itself throws.
        try {
            return context.getResources().getIdentifier(pVariableName, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
