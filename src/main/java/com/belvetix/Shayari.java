/*
 * Holds one shayari's id, category id and text, each with a plain getter and setter; ViewShayari
 * reads the id and text when stepping through a category.
 */
package com.belvetix;

/**
 * One shayari of the shayari table.
 */
public class Shayari {

    int id;
    int cat_id;
    String sms;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}
