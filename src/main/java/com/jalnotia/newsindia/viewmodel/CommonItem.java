/*
 * Holds three strings set once in the constructor and never changed; parseNewsXML fills them from
 * the name, icon and url attributes, and any of them is null when the element lacks that
 * attribute.
 */
package com.jalnotia.newsindia.viewmodel;

/**
 * One newspaper or tool of an asset list: its name, the name of its icon drawable and its link.
 */
public class CommonItem {
    private String name;
    private String iconString;
    private String webUrl;

    public CommonItem(String name, String iconString, String webUrl) {
        this.name = name;
        this.iconString = iconString;
        this.webUrl = webUrl;
    }

    public String getName() {
        return name;
    }

    public String getIconString() {
        return iconString;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
