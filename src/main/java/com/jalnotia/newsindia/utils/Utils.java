/*
 * Static helpers with no shared state. isNetworkAvailable asks ConnectivityManager for the active
 * network, showNoConnectionDialog shows a fixed alert, and appInstalledOrNot probes the package
 * manager. Both parse methods go through readElements, which collects every element with a given
 * tag in an asset file as a map of its attributes. The public methods then pick the attributes
 * they need, and an attribute the element lacks arrives as null.
 */
package com.jalnotia.newsindia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Xml;

import androidx.appcompat.app.AlertDialog;

import com.jalnotia.newsindia.viewmodel.CommonItem;
import com.jalnotia.newsindia.viewmodel.Languages;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network and dialog helpers, and the parsers of the asset lists: languages_list.xml holds
 * language elements (id, name, translate, url of its newspaper list), and each newspaper or tool
 * list holds item elements (name, icon drawable name, url).
 */
public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, as in airplane mode, gives null and so false; a network that exists
        // but is not connected also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showNoConnectionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            // Only whether the lookup throws matters; the returned PackageInfo is discarded.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static ArrayList<Languages> parseLanguageXML(String asset, Context context) {
        ArrayList<Languages> languages = new ArrayList<>();
        for (Map<String, String> a : readElements(asset, context, "language")) {
            // Every language starts unchecked; LanguageListAdapter sets the flag later when a box
            // changes.
            languages.add(new Languages(a.get("id"), a.get("name"), a.get("translate"), a.get("url"), false));
        }
        return languages;
    }

    public static ArrayList<CommonItem> parseNewsXML(String asset, Context context) {
        ArrayList<CommonItem> items = new ArrayList<>();
        for (Map<String, String> a : readElements(asset, context, "item")) {
            items.add(new CommonItem(a.get("name"), a.get("icon"), a.get("url")));
        }
        return items;
    }

    /**
     * The attributes of each element named tag in the asset. A missing or broken file is logged
     * and gives the elements read before the fault.
     */
    private static List<Map<String, String>> readElements(String asset, Context context, String tag) {
        List<Map<String, String>> elements = new ArrayList<>();
        try (InputStream in = context.getAssets().open(asset)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Visits every parse event once and ignores nesting, so matching elements at any depth
            // are collected in document order; for example, two language elements give a list of
            // two maps.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !tag.equals(parser.getName())) continue;
                Map<String, String> attributes = new HashMap<>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    // A repeated attribute name keeps only its last value, because the map entry
                    // is overwritten.
                    attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                }
                elements.add(attributes);
            }
        } catch (IOException | XmlPullParserException e) {
            // Errors are only logged, so callers cannot tell an empty file from a failed read.
            Log.d("Utils", "cannot read " + asset + ": " + e);
        }
        return elements;
    }
}
