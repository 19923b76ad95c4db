/*
 * Builds the announcement form. The submit button shows a progress dialog and posts the form
 * fields to MATANGAZO_URL through Volley. Subclasses change what is sent only through
 * tangazoParams, which onClick calls once per tap. When the server replies, its text is shown as a
 * toast and the screen returns to AllMatangazoActivity; on a network error the dialog closes and
 * the form stays open for another try. The request queue is created on the first send and stopped
 * in onDestroy.
 */
package com.ralrarex.www.kkkt.navigationItem.matangazo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginRegisterConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for a new tangazo. EditTangazoActivity reuses it with the fields filled in and its own
 * action and id in tangazoParams.
 */
public class RegisterNewTangazoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Protected so EditTangazoActivity can fill them after this onCreate has bound them.
     */
    protected EditText etTitle, etDetails, etLink, etPicha;
    private Button bnSubmit;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tangazo_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_tangazo_new);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow goes back to the list the same way a successful send does.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backToList();
                }
            });
        }

        etTitle = (EditText) findViewById(R.id.etTangazoTitle);
        etDetails = (EditText) findViewById(R.id.etTangazoDetails);
        etLink = (EditText) findViewById(R.id.etTangazoLink);
        etPicha = (EditText) findViewById(R.id.etTangazoPicha);
        bnSubmit = (Button) findViewById(R.id.bnSubmit);
        bnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made on each tap, and the field then points at the latest one, which the
        // response listeners dismiss.
        progressDialog = new ProgressDialog(RegisterNewTangazoActivity.this);
        progressDialog.setTitle(R.string.text_tangazo_sending);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // The parameters are read from the fields at tap time, so text edited while the request is
        // in flight is not sent.
        sendTangazo(tangazoParams());
    }

    /**
     * Reads each field's current text; an empty field is still sent under its key as an empty
     * string, not left out.
     */
    protected Map<String, String> tangazoParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(LoginRegisterConfig.KEY_ACTION, "addmatangazo");
        params.put(LoginRegisterConfig.KEY_TANGAZO_TITLE, etTitle.getText().toString());
        params.put(LoginRegisterConfig.KEY_TANGAZO_DETAILS, etDetails.getText().toString());
        params.put(LoginRegisterConfig.KEY_TANGAZO_LINK, etLink.getText().toString());
        params.put(LoginRegisterConfig.KEY_TANGAZO_PICHA, etPicha.getText().toString());
        return params;
    }

    /**
     * params is the map built at tap time, and getParams hands back that same map whenever Volley
     * asks for the request body.
     */
    private void sendTangazo(final Map<String, String> params) {
        StringRequest registrationRequest = new StringRequest(Request.Method.POST, LoginRegisterConfig.MATANGAZO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                backToList();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each attempt may run for up to 50000 ms, which is 50 s, before Volley counts it as timed
        // out. It then retries as DEFAULT_MAX_RETRIES allows, growing the timeout by
        // DEFAULT_BACKOFF_MULT.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        registrationRequest.setRetryPolicy(policy);
        // Created on the first send and reused for later taps on the same screen.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(registrationRequest);
    }

    // CLEAR_TOP closes the list below as well, so it is made anew and fetches the rows again.
    private void backToList() {
        Intent back = new Intent(getApplicationContext(), AllMatangazoActivity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still queued for this screen are
        // not sent after it is destroyed.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
