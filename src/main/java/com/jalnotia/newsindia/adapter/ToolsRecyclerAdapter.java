/*
 * Shows tool entries as grid cards whose icons come from bundled drawables named in each item, and
 * opens the tapped entry's web URL in CustomChromeActivity. It reuses the shopping grid cell
 * layout. onBindViewHolder turns the icon name into a drawable id through getResourceId, sets the
 * name, and wires a card click to openCustomChrome, which checks the network before launching.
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
import com.jalnotia.newsindia.viewmodel.CommonItem;

import java.util.ArrayList;

public class ToolsRecyclerAdapter extends RecyclerView.Adapter<ToolsRecyclerAdapter.MyViewHolder> {
    private Activity context;
    private ArrayList<CommonItem> dataSet;

    /**
     * View holder for one grid cell, caching its text, icon and card.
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

    public ToolsRecyclerAdapter(ArrayList<CommonItem> data, Activity activity) {
        this.dataSet = data;
        this.context = activity;

    }

    @Override
    public ToolsRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_grid_item_layout, parent, false);
        return new ToolsRecyclerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ToolsRecyclerAdapter.MyViewHolder holder, int listPosition) {
        final CommonItem commonItem = dataSet.get(listPosition);
        // The icon string here is a drawable resource name in this app's package, not a URL, and
        // it is resolved again on every bind.
        int drawableId = getResourceId(context, commonItem.getIconString());
        holder.imageViewIcon.setImageResource(drawableId);
        holder.textViewName.setText(commonItem.getName());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCustomChrome(commonItem.getWebUrl(), commonItem.getName());
            }
        });
    }

    /**
     * Without a network a no-connection dialog replaces the launch. Otherwise the title and url go
     * in "page_title" and "page_link".
     */
    private void openCustomChrome(String url, String title) {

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
        // Returns 0 for a name that matches no drawable and -1 only when getIdentifier throws.
        try {
            return context.getResources().getIdentifier(pVariableName, "drawable", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
