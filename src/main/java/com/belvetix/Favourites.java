/*
 * Holds a saved favourite's id, its text and a category id, each with a plain getter and setter
 * and no checks.
 */
package com.belvetix;

/**
 * One favourite shayari of fav_table.
 */
public class Favourites {

    int fav_id;
    String fav_sms;
    int cat_id;

    public int getFav_id() {
        return fav_id;
    }

    public void setFav_id(int fav_id) {
        this.fav_id = fav_id;
    }

    public String getFav_sms() {
        return fav_sms;
    }

    public void setFav_sms(String fav_sms) {
        this.fav_sms = fav_sms;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }
}
