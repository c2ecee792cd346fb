/*
 * Mutable holder for one shopping entry, filled through setters rather than a constructor; every
 * field stays null until its setter runs, so readers must expect null for any part that was never
 * set.
 */
package com.jalnotia.newsindia.viewmodel;

/**
 * One shopping app from the shop server: its name, the address of its icon and its link.
 */
public class Shopping {
    private String name;
    private String iconString;
    private String webUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconString() {
        return iconString;
    }

    public void setIconString(String iconString) {
        this.iconString = iconString;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
