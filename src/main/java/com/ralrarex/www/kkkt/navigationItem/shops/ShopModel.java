/*
 * Holds one shop's name, region, district, street, view and logo as strings, with getters only.
 * Nothing in the class assigns the fields, so they stay null unless filled from outside it.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

public class ShopModel {
    private String shop_name;
    private String region_name;
    private String district_name;
    private String street_name;
    private String shop_view;
    private String shop_logo;

    public String getShop_name() {
        return shop_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getStreet_name() {
        return street_name;
    }

    public String getShop_view() {
        return shop_view;
    }

    public String getShop_logo() {
        return shop_logo;
    }
}
