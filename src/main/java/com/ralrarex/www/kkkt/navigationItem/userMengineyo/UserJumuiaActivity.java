/*
 * Loads the list of jumuia groups from the server, shows them in a list view, and on a tap opens a
 * dialog prefilled with that group's name, mtaa, and the mwenyekiti and mwekahazina names and
 * phones. onCreate sets up the toolbar, starts the POST request and attaches the item-click
 * listener. The response handler fills jumuiaData, and the click handler indexes that same list by
 * row position, so the list and the adapter must stay in step. Both the up arrow and the back key
 * go to MengineyoActivity instead of popping the back stack.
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
import android.widget.Button;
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
import com.ralrarex.www.kkkt.navigationItem.admins.AllJumuiaAdapter;
import com.ralrarex.www.kkkt.navigationItem.admins.JumuiaModel;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;
import com.ralrarex.www.kkkt.navigationItem.shops.MengineyoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserJumuiaActivity extends AppCompatActivity {

    private ListView lvjumuia;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    private PreferenceManager preferenceManager;
    /**
     * Scratch slot shared by the parser and the click handler: it holds whichever row was last
     * built or last tapped, not a stable selection.
     */
    private JumuiaModel jumuiaMod;

    /**
     * Each registerJumuiaDialog call reassigns these dialog fields, so they always point at the
     * views of the most recently opened dialog.
     */
    private EditText MwenyekitiName;
    private EditText MwenyekitiPhone;
    private EditText jumuiaName;
    private EditText txtMtaaName;
    private EditText MwekahazinaPhone;
    private EditText MwekahazinaName;
    private Button userRegisterJumuia;

    /**
     * Parsed rows in server order; the adapter shows this list and row positions index into it.
     * Nothing clears it, so a second load adds its rows after the first.
     */
    private List<JumuiaModel> jumuiaData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jumuia);
        lvjumuia = (ListView) findViewById(R.id.lvmatatangazo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_jumuia_all);
        preferenceManager = new PreferenceManager(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loading and click wiring happen only inside this check, so a layout without the toolbar
        // id gives an empty list with no tap handling.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent back = new Intent(getApplicationContext(), MengineyoActivity.class);
                    // CLEAR_TOP with NEW_TASK brings an existing MengineyoActivity forward and
                    // drops the activities above it; finish() removes this screen so it is not
                    // left behind.
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            });
            // The fetch starts before the listener is attached, but taps can only arrive once the
            // response handler has set an adapter.
            getAllJumuia();

            setOnClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the toolbar up arrow; super.onBackPressed is not called, so this
        // fully replaces the default pop.
        Intent back = new Intent(getApplicationContext(), MengineyoActivity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(back);
        finish();
    }

    /**
     * Shows a progress dialog, posts the get_jumuia action and, on the main thread, turns the JSON
     * reply into JumuiaModel rows. The dialog is cancelable, but cancelling it only hides it while
     * the request keeps running.
     */
    private void getAllJumuia() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_jumuia);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://api.example/kkkt/kkkt/app/jumuiaapp.php",
                new Response.Listener<String>() {
                    // Reused across the parse: it first holds the whole reply, then each array
                    // element in turn.
                    JSONObject jumuiaObject = null;

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("ALL JUMUIA", response);

                        try {

                            jumuiaObject = new JSONObject(response);


                            // The reply must be an object with a Jumuia array, e.g.
                            // {"Jumuia":[{"id":"1","jina":"..."}]}; a missing key throws into the
                            // catch below.
                            JSONArray jumuiaArray = jumuiaObject.getJSONArray("Jumuia");

                            for(int i = 0; i < jumuiaArray.length(); i++) {
                                // A fresh model on each pass, so every list entry is a separate
                                // object.
                                jumuiaMod = new JumuiaModel();

                                jumuiaObject = jumuiaArray.getJSONObject(i);
                                // getString throws if any of the seven keys is absent. Rows parsed
                                // before the failing one stay in jumuiaData, but no adapter is
                                // set.
                                String id = jumuiaObject.getString("id");
                                String jina  = jumuiaObject.getString("jina");
                                String mtaa = jumuiaObject.getString("mtaa");
                                String mwenyekiti_phone = jumuiaObject.getString("mwenyekiti_phone");
                                // The name keys end in _jina while the phone keys end in _phone.
                                String mwenyekiti_name = jumuiaObject.getString("mwenyekiti_jina");
                                String mwekahazina_name  = jumuiaObject.getString("mwekahazina_jina");
                                String mwekahazina_phone = jumuiaObject.getString("mwekahazina_phone");


                                jumuiaMod.setId(id);
                                jumuiaMod.setJumuia_name(jina);
                                jumuiaMod.setMtaa(mtaa);
                                jumuiaMod.setMwekahazina_name(mwekahazina_name);
                                jumuiaMod.setMwekahazinaPhone(mwekahazina_phone);
                                jumuiaMod.setMwenyekitiName(mwenyekiti_name);
                                jumuiaMod.setMwenyekitiPhone(mwenyekiti_phone);




                                jumuiaData.add(jumuiaMod);

                            }

                            // A new adapter is built over jumuiaData on each reply; setAdapter is
                            // what makes the list view read the rows.
                            AllJumuiaAdapter adapter = new AllJumuiaAdapter(getApplicationContext(), jumuiaData);
                            adapter.notifyDataSetChanged();
                            lvjumuia.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The progress dialog was already dismissed at the top of onResponse,
                            // so only the toast is needed here.
                            Toast.makeText(getApplicationContext(), R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Every Volley failure, including a timeout after all retries, ends here
                        // with the same generic toast.
                        Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // The server picks the operation from the action field.
                params.put("action","get_jumuia");
                params.put("id","");

                return params;
            }
        };
        // Allows 50000 ms per attempt with Volley's default retry count and backoff multiplier, so
        // a slow server is retried before onErrorResponse fires.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        // The screen keeps one request queue, made on the first call and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }
    /**
     * Builds a new dialog from add_jumuia_user_dialog, copies the tapped row's six values into its
     * fields and shows it.
     */
    void registerJumuiaDialog(String jina, String mtaa, String mwenyekitiName, String mwenyekitiPhone, String mwekahazinaName, String mwekahazinaPhone) {


        final Dialog registerDialog = new Dialog(this);
        registerDialog.setContentView(R.layout.add_jumuia_user_dialog);

        jumuiaName = (EditText) registerDialog.findViewById(R.id.txtJumuiaName);
        txtMtaaName = (EditText) registerDialog.findViewById(R.id.txtMtaa);
        MwenyekitiName = (EditText) registerDialog.findViewById(R.id.txtMwenyekitiName);
        MwenyekitiPhone = (EditText) registerDialog.findViewById(R.id.txtMwenyekitiPhone);
        MwekahazinaName = (EditText) registerDialog.findViewById(R.id.txtMwekahazinaName);
        MwekahazinaPhone = (EditText) registerDialog.findViewById(R.id.txtMwekahazinaPhone);


        // Each parameter goes to its own view, so the order of these setText calls does not
        // matter.
        jumuiaName.setText(jina);
        txtMtaaName.setText(mtaa);
        MwekahazinaName.setText(mwekahazinaName);
        MwekahazinaPhone.setText(mwekahazinaPhone);
        MwenyekitiPhone.setText(mwenyekitiPhone);
        MwenyekitiName.setText(mwenyekitiName);
        registerDialog.show();


    }
    private void setOnClick() {
        lvjumuia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the adapter row, which equals the index into jumuiaData because the
                // adapter was built on that same list.
                jumuiaMod = jumuiaData.get(position);
                String name = jumuiaMod.getJumuia_name();
                String mtaa = jumuiaMod.getMtaa();
                String mwenyekitiName  = jumuiaMod.getMwenyekitiName();
                String mwenyekitiPhone = jumuiaMod.getMwenyekitiPhone();
                String mwekahazinaName  = jumuiaMod.getMwekahazina_name();
                String mwekahazinaPhone = jumuiaMod.getMwekahazinaPhone();

                registerJumuiaDialog(name,mtaa,mwenyekitiName,mwenyekitiPhone,mwekahazinaName,mwekahazinaPhone);
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard is needed because the queue is only created on the first fetch; stop halts its
        // dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
