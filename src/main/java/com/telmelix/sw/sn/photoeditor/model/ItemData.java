package com.telmelix.sw.sn.photoeditor.model;

import com.google.a.a.c;

/**
 * Data for one list item. itemId is a boxed Integer and may be null, which FirebaseAdapter treats
 * as having no link.
 */
public class ItemData {

    @com.google.a.a.a_2
    @c(a = "id")
    public Integer itemId;

    @com.google.a.a.a_2
    @c(a = "logo")
    public String logo;

    @com.google.a.a.a_2
    @c(a = "name")
    public String name;

    @com.google.a.a.a_2
    @c(a = "url")
    public String url;

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getLogo() {
        return logo;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }
}
