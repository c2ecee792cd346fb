/*
 * Maps the news response with Gson: the contents array becomes a list of NewsContents, and each
 * holds a title, a source, an article link and a nested images object whose mainImage carries the
 * picture url. Gson fills the fields through the SerializedName keys, so renaming a Java field is
 * harmless, but changing a key string breaks the mapping.
 */
package com.jalnotia.newsindia.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson target for the news response. The news items are Serializable so that InternalStorage can
 * keep them per tab.
 */
public class GetNewsDataModel {
    /**
     * Stays null when the response has no contents key, so callers must check it before iterating.
     */
    @SerializedName("contents")
    private ArrayList<NewsContents> contentsArrayList;

    public ArrayList<NewsContents> getContentsArrayList() {
        return contentsArrayList;
    }

    public static class NewsContents implements Serializable {
        @SerializedName("title")
        String title;
        @SerializedName("contentSource")
        String contentSource;
        @SerializedName("contentURL")
        String contentURL;
        @SerializedName("images")
        ImagesData imagesData;

        public String getTitle() {
            return title;
        }

        public String getContentSource() {
            return contentSource;
        }

        public String getContentURL() {
            return contentURL;
        }

        public ImagesData getImagesData() {
            return imagesData;
        }
    }

    /**
     * Must stay Serializable, like MainImage, because Java serialization of a NewsContents also
     * writes its images object and that object's mainImage.
     */
    public static class ImagesData implements Serializable {
        @SerializedName("mainImage")
        MainImage mainImage;

        public MainImage getMainImage() {
            return mainImage;
        }
    }

    public static class MainImage implements Serializable {
        @SerializedName("url")
        String url;

        public String getUrl() {
            return url;
        }
    }
}
