/*
 * Holds one account's details as a mutable bean with a getter and setter for each field and no
 * other logic. In the shown code, LoginActivity creates one per element of the login response and
 * sets only the password and key_status before adding it to its list, so the other fields remain
 * null there.
 */
package com.ralrarex.www.kkkt.navigationItem.loginRegister;

public class LoginModel {
    private String owner_id;
    private String owner_password;
    private String owner_email;
    private String owner_first_name;
    private String owner_last_name;
    private String owner_location;
    private  String owner_phone_number;
    private String activation_key;
    private String key_status;

    /**
     * key_status holds the account role string from the server; LoginActivity routes to the admin
     * or pastor screen by checking whether it contains "master" or "pastor".
     */
    public String getKey_status() {
        return key_status;
    }

    public void setKey_status(String key_status) {
        this.key_status = key_status;
    }

    public String getActivation_key() {
        return activation_key;
    }
    public void setActivation_key(String activation_key) {
        this.activation_key = activation_key;
    }


    public String getOwner_email() {
        return owner_email;
    }

    public void setOwner_email(String owner_email) {
        this.owner_email = owner_email;
    }

    public String getOwner_first_name() {
        return owner_first_name;
    }

    public void setOwner_first_name(String owner_first_name) {
        this.owner_first_name = owner_first_name;
    }
    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getOwner_last_name() {
        return owner_last_name;
    }

    public void setOwner_last_name(String owner_last_name) {
        this.owner_last_name = owner_last_name;
    }

    public String getOwner_location() {
        return owner_location;
    }

    public void setOwner_location(String owner_location) {
        this.owner_location = owner_location;
    }

    public String getOwner_password() {
        return owner_password;
    }

    public void setOwner_password(String owner_password) {
        this.owner_password = owner_password;
    }

    public String getOwner_phone_number() {
        return owner_phone_number;
    }

    public void setOwner_phone_number(String owner_phone_number) {
        this.owner_phone_number = owner_phone_number;
    }
}
