/*
 * Carries a category's id, name and on_top value between ConnectionMonitor and the screens, with
 * one getter and one setter for each field and no checks of its own.
 */
package com.belvetix;

/**
 * One category of sms.db's category table.
 */
public class Category {

    int cat_id;
    String category;
    int on_top;

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getOn_top() {
        return on_top;
    }

    public void setOn_top(int on_top) {
        this.on_top = on_top;
    }
}
