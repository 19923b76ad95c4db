/*
 * Plain holder of three string ids for a shop and its gender type, with no validation. Each field
 * stays null until its setter is called.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

public class CategoryIdModel {
    private String shop_gender_type_id;
    private String gender_type_id;
    private String shop_id;

    public String getGender_type_id() {
        return gender_type_id;
    }

    public void setGender_type_id(String gender_type_id) {
        this.gender_type_id = gender_type_id;
    }

    public String getShop_gender_type_id() {
        return shop_gender_type_id;
    }

    public void setShop_gender_type_id(String shop_gender_type_id) {
        this.shop_gender_type_id = shop_gender_type_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
