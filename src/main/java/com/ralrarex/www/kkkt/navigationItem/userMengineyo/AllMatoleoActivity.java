/*
 * Fetches the full list of matoleo from the server and shows it in a ListView, reusing IbadaModel
 * as the row type. Tapping a row opens a dialog showing that entry's name and description.
 * onCreate sets up the toolbar, then calls getAllMatoleo and setOnClick; both run only when the
 * toolbar is found. getAllMatoleo posts action=get_Matoleo, logs the raw reply, parses the
 * "Matoleo" array into matoleoData, and sets an AllIMatoleoAdapter over it. The click handler
 * reads the same list by position.
 */
package com.ralrarex.www.kkkt.navigationItem.userMengineyo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;
import com.ralrarex.www.kkkt.navigationItem.shops.MengineyoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMatoleoActivity extends AppCompatActivity {
    private ListView lvMatoleo;
    /**
     * Shared by the parser and the click handler; row positions equal list indexes because the
     * adapter wraps this list.
     */
    private List<IbadaModel> matoleoData = new ArrayList<>();
    /**
     * Scratch reference reused while parsing and on each tap.
     */
    private IbadaModel ibadaMod;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Point at the fields of whichever dialog was built last.
     */
    private EditText etMatoleoName,etMatoleoMaelezo;
    private PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_matoleo);
        lvMatoleo = (ListView) findViewById(R.id.lvmatatangazo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_matoleo_all);
        preferenceManager = new PreferenceManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation returns to MengineyoActivity and finish drops this screen.
                    Intent back = new Intent(getApplicationContext(), MengineyoActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            });

            getAllMatoleo();
            setOnClick();
        }
    }

    private void getAllMatoleo() {
        progressDialog = new ProgressDialog(AllMatoleoActivity.this);
        progressDialog.setTitle(R.string.text_get_matoleo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        // Cancelling only hides the dialog; the request still completes and fills the list.
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://church-app.example/kkkt/kkkt/app/matoleoapp.php",
                new Response.Listener<String>() {
                    // Holds the whole reply first, then each array element in turn.
                    JSONObject matoleoObject = null;

                    @Override
                    public void onResponse(String response) {
                        // The full raw reply is logged at error level before parsing.
                        Log.e("matoleoapp",response);
                        // Dismissed before the try block so the dialog closes on both a good and a
                        // bad reply.
                        progressDialog.dismiss();
                        try {

                            matoleoObject = new JSONObject(response);
                            // A missing "Matoleo" key throws JSONException and shows the
                            // parse-error toast.
                            JSONArray matoleoArray = matoleoObject.getJSONArray("Matoleo");
                            // A bad element aborts the loop. Example: if element 3 lacks "id",
                            // elements 0 to 2 stay in matoleoData, but no adapter is set.
                            for (int i = 0; i < matoleoArray.length(); i++) {
                                ibadaMod = new IbadaModel();
                                matoleoObject = matoleoArray.getJSONObject(i);
                                String id = matoleoObject.getString("id");
                                String jina = matoleoObject.getString("jina");
                                // The server's "description" field is stored in the model's
                                // maelezo slot.
                                String maelezo = matoleoObject.getString("description");

                                ibadaMod.setIbadaId(id);
                                ibadaMod.setJina(jina);
                                ibadaMod.setMaelezo(maelezo);

                                // Appended without clearing, so any earlier entries in matoleoData
                                // remain.
                                matoleoData.add(ibadaMod);
                            }
                            AllIMatoleoAdapter adapter = new AllIMatoleoAdapter(getApplicationContext(), matoleoData);
                            adapter.notifyDataSetChanged();
                            lvMatoleo.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs after Volley gives up, so the progress dialog never stays open after a
                // failure.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!",
                        Toast.LENGTH_SHORT).show();
            }


        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "get_Matoleo");
                // The id parameter is sent empty.
                params.put("id", "");
                return params;
            }
        };
        // Fifty-second first attempt. With the default single retry and a backoff multiplier of 1,
        // the retry gets 50000 + 50000 × 1 = 100000 ms.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        // The screen keeps one request queue, made on the first call and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);


    }
    /**
     * A new dialog is built on each call; the fields are filled for display, and this method reads
     * nothing back.
     */
    void registerMatoleoDialog(String name,String maelezo) {
        final Dialog registerDialog = new Dialog(this);
        registerDialog.setContentView(R.layout.user_matoleo_dialog);
        etMatoleoName = (EditText) registerDialog.findViewById(R.id.txtMatoleoName);
        etMatoleoMaelezo = (EditText) registerDialog.findViewById(R.id.etMatoleo);

        etMatoleoMaelezo.setText(maelezo);
        etMatoleoName.setText(name);
        registerDialog.show();
    }




    private void setOnClick() {
        lvMatoleo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position maps straight to matoleoData because the adapter shares that
                // list.
                ibadaMod = matoleoData.get(position);
                registerMatoleoDialog(ibadaMod.getJina(),ibadaMod.getMaelezo());

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Halts the queue's dispatchers so requests still waiting are not sent once the screen
            // is destroyed.
            requestQueue.stop();
        }
    }
}
