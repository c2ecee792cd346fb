/*
 * Lists news items as cards with a title, a source and a main image, and offers share and open
 * actions for each item. Items come from the constructor or from setList. onCreateViewHolder
 * inflates adapter_news and rebuilds the shared loading spinner. onBindViewHolder fills the views,
 * loads the image with Glide and sets two click handlers: the menu icon sends the article URL
 * through a share chooser, and the card opens NewsDetailsActivity when Utility reports a
 * connection, otherwise it shows a toast.
 */
package com.jalnotia.newsindia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.jalnotia.newsindia.R;
import com.jalnotia.newsindia.activity.NewsDetailsActivity;
import com.jalnotia.newsindia.utils.Utility;
import com.jalnotia.newsindia.viewmodel.GetNewsDataModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class RecyclerNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<GetNewsDataModel.NewsContents> newsResponceList;
    /**
     * Placeholder spinner shared by every bind. Each onCreateViewHolder call replaces it, so binds
     * use the newest one.
     */
    CircularProgressDrawable circularProgressDrawable;

    public RecyclerNewsAdapter(Context context, ArrayList<GetNewsDataModel.NewsContents> newsResponceList) {
        this.context = context;
        this.newsResponceList = newsResponceList;
    }

    /**
     * Empty input leaves the current list untouched. A non-empty list clears the held one, takes
     * its place and triggers a full redraw.
     */
    public void setList(ArrayList<GetNewsDataModel.NewsContents> newsResponceList) {
        if (newsResponceList.size() > 0) {
            this.newsResponceList.clear();
            this.newsResponceList = newsResponceList;
            notifyDataSetChanged();
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // inflate layout
        view = LayoutInflater.from(context).inflate(R.layout.adapter_news, parent, false);
        // Tints the spinner with the accent colour using MULTIPLY, with a 5f stroke and a 30f
        // centre radius.
        int colorAccent = context.getResources().getColor(R.color.colorAccent);
        circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.setColorFilter(colorAccent, PorterDuff.Mode.MULTIPLY);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        final GetNewsDataModel.NewsContents newsContents = newsResponceList.get(position);
        newsHolder.adapter_news_title_tv.setText(newsContents.getTitle());
        newsHolder.adapter_news_source.setText(newsContents.getContentSource());
        // Each item must carry images data with a main image, because the URL is read through that
        // chain without any checks.
        Glide.with(context).load(newsContents.getImagesData().getMainImage().getUrl())
                .apply(new RequestOptions().placeholder(circularProgressDrawable))
                .into(newsHolder.adapter_news_iv);

        newsHolder.adapter_news_menu_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a plain-text share: the article URL, then a promo line, then a store link
                // made from this app's package name. It is shown in a system chooser titled "Share
                // URL".
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sharing URL");
                intent.putExtra(android.content.Intent.EXTRA_TEXT,newsContents.getContentURL() +
                        "\n\nSend From All Indian News App : 100+ news in 10+ Languages" +
                        "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "\n");
                context.startActivity(Intent.createChooser(intent, "Share URL"));

            }
        });


        newsHolder.adapter_news_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Details open only when there is a connection, and the article is passed under
                // the "content_url" extra. Without one, a short toast is all that happens.
                if (Utility.checkInternetConnection(context)) {
                    Intent intent = new Intent(context, NewsDetailsActivity.class);
                    intent.putExtra("content_url", newsContents.getContentURL());
                    context.startActivity(intent);
                } else {
                    Utility.getToast(context, "please check internet connection");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return newsResponceList.size();
    }


    /**
     * Holds the card's views, looked up once by id, so that binding does not search the layout
     * again.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder{
        TextView adapter_news_title_tv;
        ImageView adapter_news_iv;
        ImageView adapter_news_menu_iv;
        TextView adapter_news_source;
        CardView adapter_news_card_view;

         NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter_news_iv = itemView.findViewById(R.id.adapter_news_iv);
            adapter_news_title_tv = itemView.findViewById(R.id.adapter_news_title_tv);
            adapter_news_source = itemView.findViewById(R.id.adapter_news_source);
            adapter_news_menu_iv = itemView.findViewById(R.id.adapter_news_menu_iv);
            adapter_news_card_view = itemView.findViewById(R.id.adapter_news_card_view);

        }
    }


}
