/*
 * Plain holder for one shop category: its id, name and icon string, plus the shop id and gender
 * type id it belongs to. Nothing is checked or converted, and each getter returns null until its
 * setter has run.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

public class CategoryNameModel {
    private String shop_id;
    private String category_name_id;
    private String category_name;
    private String gender_type_id;
    /**
     * Kept as a raw string; nothing here parses or loads it.
     */
    private String category_name_icon;

    public String getGender_type_id() {
        return gender_type_id;
    }

    public void setGender_type_id(String gender_type_id) {
        this.gender_type_id = gender_type_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_name_id() {
        return category_name_id;
    }

    public void setCategory_name_id(String category_name_id) {
        this.category_name_id = category_name_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCategory_name_icon() {
        return category_name_icon;
    }

    public void setCategory_name_icon(String category_name_icon) {
        this.category_name_icon = category_name_icon;
    }
}
