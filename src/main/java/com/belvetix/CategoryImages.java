/*
 * Holds a picture category's id, name and language id with no checks; lang_id has a setter but no
 * getter, so code outside the package cannot read it back.
 */
package com.belvetix;

/**
 * One picture category of images.db's category table.
 */
public class CategoryImages {

    int cat_id;
    String cat_name;
    int lang_id;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setLang_id(int lang_id) {
        this.lang_id = lang_id;
    }
}
