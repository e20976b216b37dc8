/*
 * Holds one image record as plain mutable values: numeric ids for the image, its category,
 * sub-category, language and server, two resolution ints, download and rating ints, and three
 * strings for the image, its preview and uni_image. Every field is package-private and has a
 * getter and setter that only read or write it. Nothing is checked on the way in, so ints stay 0
 * and strings stay null until something sets them. Code in the same package can also read or write
 * the fields directly, without the accessors.
 */
package com.belvetix;

public class OnlineImages {
    
    int img_id;
    int cat_id;
    int sub_cat;
    int res_x;
    int res_y;
    int lang_id;
    public int getLang_id() {
        return lang_id;
    }
    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }
    public int getDownload() {
        return download;
    }
    public void setDownload(int download) {
        this.download = download;
    }
    public int getRating() {
        return rating;
    }
    public void setRating(int rating) {
        this.rating = rating;
    }
    public int getServer_id() {
        return server_id;
    }
    public void setServer_id(int server_id) {
        this.server_id = server_id;
    }
    /**
     * These fields are declared after the accessors that use them, which Java allows.
     */
    int download;
    int rating;
    int server_id;
    String uni_image;
    public String getUni_image() {
        return uni_image;
    }
    public void setUni_image(String uni_image) {
        this.uni_image = uni_image;
    }
    public int getImg_id() {
        return img_id;
    }
    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
    public int getCat_id() {
        return cat_id;
    }
    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }
    public int getSub_cat() {
        return sub_cat;
    }
    public void setSub_cat(int sub_cat) {
        this.sub_cat = sub_cat;
    }
    public int getRes_x() {
        return res_x;
    }
    public void setRes_x(int res_x) {
        this.res_x = res_x;
    }
    public int getRes_y() {
        return res_y;
    }
    public void setRes_y(int res_y) {
        this.res_y = res_y;
    }
    public String getPreview() {
        return preview;
    }
    public void setPreview(String preview) {
        this.preview = preview;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
    String preview;
    String image;

}
