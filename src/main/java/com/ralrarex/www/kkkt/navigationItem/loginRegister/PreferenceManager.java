package com.ralrarex.www.kkkt.navigationItem.loginRegister;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {



    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    Context context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "Login_info";

    private static final String IS_LOGGED_IN = "loggedIn";
    private static final String IS_ADDED = "CATEGORY_ADDED";
    private static final  String OWNER_ID = "owner_id";
    private  static final String FIRST_NAME = "first_name";
    private  static final String  LAST_NAME = "last_name";
    private static final String PHONE = "phone";
    private static final String KEY = "key";
    private static final String PASSWORD = "password";
    private static final String EMAIL = "email";
    private static final String LOCATION = "location2";
    private static final  String STATUS = "KEY_STATUS";


    public PreferenceManager (Context context){
        this.context = context;
        preferences = this.context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor = preferences.edit();
    }

    //a method for storing session
    public void createLogin(String phone,String password,String status){
        //storing phone to prefereces

        editor.putString(PHONE,phone);

        //the plain password is not kept in the preferences

        editor.remove(PASSWORD);

        editor.putString(STATUS,status);

        //commit changes
        editor.commit();

    }

    //owner_id
    public void setOwnerId(String owner_id){
        editor.putString(OWNER_ID,owner_id);
        editor.commit();


    }
    //setting the user login is true or false
    public void setIsLoggedIn(boolean loggedIn){
        //put the name and property
        editor.putBoolean(IS_LOGGED_IN,loggedIn);
        editor.commit();
    }

    //get the logged in status once the user open the app again
    public boolean getLoggedIn(){
        return preferences.getBoolean(IS_LOGGED_IN,false);
    }

    //get owner id
    public String getOwnerId(){
        return preferences.getString(OWNER_ID,null);
    }


    //setting the first name

    public void  setFirstName(String firstName){
        editor.putString(FIRST_NAME,firstName);
        editor.commit();
    }

    //get the first name

    public String getFirstName(){
        return preferences.getString(FIRST_NAME,null);
    }

    //set last name

    public void setLastName(String lastName){
        editor.putString(LAST_NAME,lastName);
        editor.commit();
    }

    //get last name

    public String getLastName(){
        return preferences.getString(LAST_NAME,null);
    }

    //set password: the plain password is not kept, so any stored one is removed


    public void setPassword(String password){
        editor.remove(PASSWORD);
        editor.commit();
    }

    public String getPassword(){
        return preferences.getString(PASSWORD,null);
    }

    //setting phone

    public void setPhone(String phone){
        editor.putString(PHONE,phone);
        editor.commit();
    }

    public String getPhone(){
        return preferences.getString(PHONE,null);
    }

    //setting email

    public void setEmail(String email){
        editor.putString(EMAIL,email);
        editor.commit();
    }

    public String getEmail(){
        return preferences.getString(EMAIL,null);
    }

    //setting location


    public void setLocation(String location){
        editor.putString(LOCATION,location);
        editor.commit();
    }

    public String getLocation(){
        return preferences.getString(LOCATION,null);
    }

    //storing key here

    public void setKey(String key){
        editor.putString(KEY,key);
        editor.commit();
    }

    public String getKey(){
        return preferences.getString(KEY,null);
    }
    //checking if the category has been added or no

    public boolean isCategoryAdded(){
        return preferences.getBoolean(IS_ADDED,false);
    }

    //setting if the category has been added or no

    public void setIsCategoryAdded(boolean isCategoryAdded){
        editor.putBoolean(IS_ADDED,isCategoryAdded);
        editor.commit();
    }

    //clearing sessions
    public void clearSession(){
        editor.clear();
        editor.commit();
    }

}
