/*
 * Shows an admin menu of four buttons, each opening a management screen for matoleo, ibada, kwaya
 * or jumuia. Both the toolbar's up arrow and the Back key return to AdminActivity with CLEAR_TOP
 * and finish this screen.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;

public class ManageMengineyoActivity extends AppCompatActivity implements View.OnClickListener {
    private Button bnMatoleo, bnIbada, bnJumuia, bnKwaya;
    private PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_mengineyo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        preferenceManager = new PreferenceManager(getApplicationContext());
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_manage_others);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up-arrow handler is attached only when the layout has a toolbar. The buttons below
        // are wired either way.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {//back to admin activity
                @Override
                public void onClick(View view) {
                    Intent back = new Intent(getApplicationContext(), AdminActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back);
                    finish();
                }
            });
        }

        bnKwaya = (Button) findViewById(R.id.bnKwaya);
        bnIbada = (Button) findViewById(R.id.bnIbada);
        bnMatoleo = (Button) findViewById(R.id.bnMatoleo);
        bnJumuia = (Button) findViewById(R.id.bnJumuia);

        // The activity itself is the single listener for all four buttons, and onClick tells them
        // apart.
        bnIbada.setOnClickListener(this);
        bnMatoleo.setOnClickListener(this);
        bnKwaya.setOnClickListener(this);
        bnJumuia.setOnClickListener(this);
    }

    /**
     * Back is routed to AdminActivity explicitly instead of popping the stack, the same as the up
     * arrow.
     */
    @Override
    public void onBackPressed() {
        Intent back = new Intent(getApplicationContext(), AdminActivity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so each branch matches only the exact button stored in its
        // field. Any other view does nothing.
        if (v == bnMatoleo) {
            startActivity(new Intent(getApplicationContext(), ManageMatoleoActivity.class));//manage matoleo
        } else if (v == bnIbada) {
            startActivity(new Intent(getApplicationContext(), ManageIbadaActivity.class));//manage ibada
        } else if (v == bnKwaya) {
            startActivity(new Intent(getApplicationContext(), ManageKwayaActivity.class));// manages kwaya
        } else if (v == bnJumuia) {
            startActivity(new Intent(getApplicationContext(), ManageJumuiaActivity.class));//manage jumuia
        }
    }
}
