/*
 * Holds one e-card with its id, category id and the gif and video strings, which the screens parse
 * as URIs. The three-argument constructor leaves cat_id at 0, and the empty one leaves every field
 * at its default for the setters to fill.
 */
package com.belvetix;

/**
 * One e-card: its id, its category and the addresses of its gif and video.
 */
public class Ecard {

    int ecard_id;
    int cat_id;
    String ecard_gif;
    String ecard_vid;

    public Ecard() {
    }

    public Ecard(int ecard_id, String ecard_gif, String ecard_vid) {
        this.ecard_id = ecard_id;
        this.ecard_gif = ecard_gif;
        this.ecard_vid = ecard_vid;
    }

    public int getEcard_id() {
        return ecard_id;
    }

    public void setEcard_id(int ecard_id) {
        this.ecard_id = ecard_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getEcard_gif() {
        return ecard_gif;
    }

    public void setEcard_gif(String ecard_gif) {
        this.ecard_gif = ecard_gif;
    }

    public String getEcard_vid() {
        return ecard_vid;
    }

    public void setEcard_vid(String ecard_vid) {
        this.ecard_vid = ecard_vid;
    }
}
