/*
 * Holds four string fields for a shop's gender entry: type id, name, icon and shop id, each with a
 * plain getter and setter. Nothing is checked, and every field stays null until its setter is
 * called.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

public class ShopGenderModel {
    private String gender_type_id;
    private String gender_name;
    private String gender_icon;
    private String shop_id;

    public String getGender_name() {
        return gender_name;
    }

    public void setGender_name(String gender_name) {
        this.gender_name = gender_name;
    }

    public String getGender_type_id() {

        return gender_type_id;
    }

    public void setGender_type_id(String gender_type_id) {
        this.gender_type_id = gender_type_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getGender_icon() {
        return gender_icon;
    }

    public void setGender_icon(String gender_icon) {
        this.gender_icon = gender_icon;
    }
}
