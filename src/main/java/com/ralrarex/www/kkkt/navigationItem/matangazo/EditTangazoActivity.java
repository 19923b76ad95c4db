/*
 * Runs the parent's form setup, then overwrites the title and the four fields with the values
 * saved in preferences. When the form is sent, it adds the edit action and the saved id on top of
 * the parent's parameters.
 */
package com.ralrarex.www.kkkt.navigationItem.matangazo;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginRegisterConfig;

import java.util.Map;

/**
 * The RegisterNewTangazoActivity form, filled with the tangazo AllMatangazoActivity saved to the
 * "tangazoData" preferences, posting an edit of that tangazo.
 */
public class EditTangazoActivity extends RegisterNewTangazoActivity {

    private String tangazoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, since it inflates the form and binds etTitle and the
        // other fields filled below.
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.text_tangazo_edit);

        SharedPreferences sharedPreferences = getSharedPreferences("tangazoData", MODE_PRIVATE);
        // Kept for tangazoParams, which reads it when the form is sent rather than here.
        tangazoId = sharedPreferences.getString("tangazoID", "");
        // The title is read under the key title, while VewNews reads the same preferences under
        // tangazoTitle.
        etTitle.setText(sharedPreferences.getString("title", ""));
        etDetails.setText(sharedPreferences.getString("tangazoDetails", ""));
        etLink.setText(sharedPreferences.getString("tangazoLink", ""));
        etPicha.setText(sharedPreferences.getString("tangazoImage", ""));
    }

    @Override
    protected Map<String, String> tangazoParams() {
        Map<String, String> params = super.tangazoParams();
        // Same key as the parent's action, so put replaces addmatangazo with editmatangazo in the
        // map.
        params.put(LoginRegisterConfig.KEY_ACTION, "editmatangazo");
        params.put(LoginRegisterConfig.KEY_ID, tangazoId);
        return params;
    }
}
