package com.ralrarex.www.kkkt.navigationItem.loginRegister;

import android.content.Context;
import android.content.SharedPreferences;

public class CategoryPrefManager {

    Context context;

    //SharedPrefence
    SharedPreferences preferences;

    //Editor fro Shared Preferences
    SharedPreferences.Editor editor;

    // SharedPreference file name
    private static final String PREF_NAME = "category_info";

    // All SheredPrefernce KeyString here
    private static final String IS_ADDED = "CATEGORY_ADDED";

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public CategoryPrefManager(Context context){

        this.context=context;

        preferences = context.getSharedPreferences(PREF_NAME , PRIVATE_MODE);

        //inittialising prefeence editor
        editor = preferences.edit();

    }

    /**
     * Get stored session data
     * */
    public boolean isCategoryAdded(){

        return preferences.getBoolean(IS_ADDED, false);
    }


    /**
     * Store whether the category has been added
     * */
    public void setIsCategoryAdded(boolean isCategoryAdded){
        editor.putBoolean(IS_ADDED , isCategoryAdded);

        // commit changes
        editor.commit();
    }

    /**
     * Clear session details
     * */
    public void clearSession()
    {
        editor.clear();
        editor.commit();
    }

}
