/*
 * Holds one selectable language entry with an id, a name, a translated name, an asset address and
 * a checked flag.
 */
package com.jalnotia.newsindia.viewmodel;

public class Languages {
    public String id;
    public String name;
    public String translate;
    /**
     * Filled from the constructor's webUrl argument and read or changed through getWebUrl and
     * setWebUrl.
     */
    public String assetUrl;
    /**
     * Changed by setChecked, but all fields are public, so they can also be set directly.
     */
    public boolean checked;

    public Languages(String id, String name, String translate, String webUrl, boolean checked) {
        this.id = id;
        this.name = name;
        this.translate = translate;
        this.assetUrl = webUrl;
        this.checked = checked;
    }

    /**
     * Leaves every string null and checked false.
     */
    public Languages() { }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTranslate() {
        return translate;
    }

    public String getWebUrl() {
        return assetUrl;
    }

    public void setWebUrl(String webUrl) {
        this.assetUrl = webUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
