/*
 * Fetches the full list of ibada from the server and shows it in a ListView. Tapping a row opens a
 * dialog showing that entry's name and maelezo. onCreate sets up the toolbar, then calls
 * getAllIbada and setOnClick; both run only when the toolbar is found. getAllIbada posts
 * action=get_Ibada, parses the "Ibada" array into IbadaModel objects appended to ibadaData, and
 * sets an AllIbadaAdapter over that list. The click handler indexes the same list by row position.
 */
package com.ralrarex.www.kkkt.navigationItem.userMengineyo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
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
import com.ralrarex.www.kkkt.navigationItem.admins.AllIbadaAdapter;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;
import com.ralrarex.www.kkkt.navigationItem.shops.MengineyoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllIbadaActivity extends AppCompatActivity {
    private ListView lvIbada;
    /**
     * Shared by the response parser and the click handler. Row positions match indexes because the
     * adapter is built over this exact list.
     */
    private List<IbadaModel> ibadaData = new ArrayList<>();
    /**
     * Scratch reference reused both during parsing and on each row tap.
     */
    private IbadaModel ibadaMod;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Reassigned each time a dialog is built, so they always point at the most recent dialog's
     * fields.
     */
    private EditText etIbadaName,etIbadaMaelezo;
    private PreferenceManager preferenceManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ibada);
        lvIbada = (ListView) findViewById(R.id.lvmatatangazo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_ibada_all);
        preferenceManager = new PreferenceManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation returns to MengineyoActivity and finish removes this screen.
                    Intent back = new Intent(getApplicationContext(), MengineyoActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            });

            getAllIbada();
            setOnClick();
        }
    }

    private void getAllIbada() {
        progressDialog = new ProgressDialog(AllIbadaActivity.this);
        progressDialog.setTitle(R.string.text_get_ibada);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        // Cancelling hides the dialog only; the request stays queued and still fills the list when
        // it returns.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // POST body fields come from getParams below.
        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://church-app.example/kkkt/kkkt/app/ibadaapp.php",
                new Response.Listener<String>() {
                    // A listener field reused first for the whole response and then for each array
                    // element in turn.
                    JSONObject ibadaObject = null;

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing so the dialog closes on both a good and a bad
                        // response.
                        progressDialog.dismiss();
                        try {

                            ibadaObject = new JSONObject(response);
                            // A missing "Ibada" key throws JSONException and ends in the
                            // parse-error toast.
                            JSONArray ibadaArray = ibadaObject.getJSONArray("Ibada");
                            // getString throws if an element lacks id, jina or maelezo. Example:
                            // if element 2 of 5 is bad, elements 0 and 1 are already in ibadaData,
                            // but the adapter is never set.
                            for (int i = 0; i < ibadaArray.length(); i++) {
                                ibadaMod = new IbadaModel();
                                ibadaObject = ibadaArray.getJSONObject(i);
                                String id = ibadaObject.getString("id");
                                String jina = ibadaObject.getString("jina");
                                String maelezo = ibadaObject.getString("maelezo");

                                ibadaMod.setIbadaId(id);
                                ibadaMod.setJina(jina);
                                ibadaMod.setMaelezo(maelezo);

                                // Rows are appended and the list is never cleared, so any entries
                                // already present stay ahead of the new ones.
                                ibadaData.add(ibadaMod);
                            }
                            AllIbadaAdapter adapter = new AllIbadaAdapter(getApplicationContext(), ibadaData);
                            adapter.notifyDataSetChanged();
                            lvIbada.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this after its retries run out or on an error response, so the
                // dialog always goes away.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!",
                        Toast.LENGTH_SHORT).show();
            }


        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "get_Ibada");
                // id is sent as an empty string alongside the action name.
                params.put("id", "");
                return params;
            }
        };
        // Timeout in milliseconds for the first attempt. With the default retry count of one and
        // backoff multiplier of 1, the retry waits 50000 + 50000 × 1 = 100000 ms.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        // The screen keeps one request queue, made on the first call and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);


    }

    /**
     * Builds a fresh dialog on every call and only fills and shows it; nothing is read back from
     * the fields here.
     */
    void registerIbadaDialog(String name,String maelezo) {
        final Dialog registerDialog = new Dialog(this);
        registerDialog.setContentView(R.layout.user_all_ibada_dialog);
        etIbadaName = (EditText) registerDialog.findViewById(R.id.txtIbadaName);
        etIbadaMaelezo = (EditText) registerDialog.findViewById(R.id.etIbada);

        etIbadaMaelezo.setText(maelezo);
        etIbadaName.setText(name);

        registerDialog.show();
    }




    private void setOnClick() {
        lvIbada.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ibadaData directly, which holds because the adapter wraps
                // that same list.
                ibadaMod = ibadaData.get(position);
                String name = ibadaMod.getJina();
                String maelezo = ibadaMod.getMaelezo();

                registerIbadaDialog(name,maelezo);


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so queued requests are not sent after the
            // screen is gone.
            requestQueue.stop();
        }
    }
}
