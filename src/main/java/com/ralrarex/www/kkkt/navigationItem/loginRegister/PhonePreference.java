/*
 * Persists a single boolean under the key ALLOWED; it reads as false until setPhoneAllowed writes
 * it synchronously with commit.
 */
package com.ralrarex.www.kkkt.navigationItem.loginRegister;

import android.content.Context;
import android.content.SharedPreferences;

public class PhonePreference {

    SharedPreferences preferences;

    SharedPreferences.Editor editor;
    Context context;
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PHONE_PREF_NAME = "PHONE_ALLOWED";
    private static final String PHONE_ALLOWED = "ALLOWED";

    public PhonePreference(Context context) {
      this.context = context;
      // The file opened is the literal CAMERA_ALLOWED, not PHONE_PREF_NAME, so anything reading
      // this flag directly must open that file.
      preferences = this.context.getSharedPreferences("CAMERA_ALLOWED",PRIVATE_MODE);
      editor = preferences.edit();
    }

    public Boolean getPhoneAllowed(){
        return preferences.getBoolean(PHONE_ALLOWED,false);
    }

    public void setPhoneAllowed(boolean phoneAllowed){
        editor.putBoolean(PHONE_ALLOWED,phoneAllowed);
        editor.commit();
    }
}
