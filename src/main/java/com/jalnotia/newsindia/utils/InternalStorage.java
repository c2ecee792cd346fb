/*
 * Saves and loads whole lists with Java serialization, one private app file per key: the language
 * list under a fixed name and each news list under the name its caller passes. A save replaces the
 * file completely, and a read returns its object with an unchecked cast to the expected list type.
 * Every object in a saved list must be serializable, or the write throws.
 */
package com.jalnotia.newsindia.utils;

import android.content.Context;

import com.jalnotia.newsindia.viewmodel.GetCountryDataModel;
import com.jalnotia.newsindia.viewmodel.GetNewsDataModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Object streams in the app's private files: the feed languages of the country, and the news of
 * each tab under its own key.
 */
public class InternalStorage {

    private static final String NEWS_LANGUAGE_FILE = "news_language_data";

    public static void saveNewsLanguageData(Context context, List<GetCountryDataModel.CountriesData.LanguagesData> languages) throws IOException {
        // Copied into an ArrayList, so the object written is always an ArrayList, whatever List
        // type the caller passes.
        writeObject(context, NEWS_LANGUAGE_FILE, new ArrayList<>(languages));
    }

    @SuppressWarnings("unchecked")
    public static List<GetCountryDataModel.CountriesData.LanguagesData> readNewsLanguageData(Context context) throws IOException, ClassNotFoundException {
        return (List<GetCountryDataModel.CountriesData.LanguagesData>) readObject(context, NEWS_LANGUAGE_FILE);
    }

    public static void saveNewsData(Context context, ArrayList<GetNewsDataModel.NewsContents> news, String key) throws IOException {
        // key is used directly as a file name, so it must not contain a path separator;
        // openFileOutput rejects one.
        writeObject(context, key, news);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<GetNewsDataModel.NewsContents> readNewsData(Context context, String key) throws IOException, ClassNotFoundException {
        return (ArrayList<GetNewsDataModel.NewsContents>) readObject(context, key);
    }

    private static void writeObject(Context context, String key, Object object) throws IOException {
        // try-with-resources closes the stream, and the file under it, even when the write fails.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        }
    }

    private static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
        // A missing file surfaces as FileNotFoundException, an IOException, which callers catch
        // along with other read errors.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            return in.readObject();
        }
    }
}
