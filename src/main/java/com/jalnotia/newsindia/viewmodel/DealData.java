/*
 * Holds a deal's link and image address, both set only through the constructor; with no setters,
 * neither value changes afterwards.
 */
package com.jalnotia.newsindia.viewmodel;

/**
 * One deal of the day: the page it links to and the address of its image.
 */
public class DealData {
    private String webLink;
    private String imageLink;

    public DealData(String webLink, String imageLink) {
        this.webLink = webLink;
        this.imageLink = imageLink;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getImageLink() {
        return imageLink;
    }
}
