/*
 * An admin screen for jumuia records: it loads them from a remote PHP endpoint into a ListView,
 * adds new ones through a form dialog and deletes one chosen by tapping its row. All three network
 * calls POST to the same URL and tell the operations apart by an "action" parameter. They share
 * one Volley queue, created on first use, and one progress dialog field. After a successful add or
 * delete, jumuiaData is cleared and getAllJumuia runs again, because getAllJumuia only appends
 * parsed rows. Row taps index straight into jumuiaData, so that list must stay in step with what
 * the adapter shows.
 */
package com.ralrarex.www.kkkt.navigationItem.admins;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageJumuiaActivity extends AppCompatActivity {
    /**
     * Reassigned by every request method before it sends; each response callback dismisses
     * whichever instance the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept in a field so the add request's error callback can show the same dialog again, with the
     * user's typed values still in its fields.
     */
    private Dialog registerDialog;
    /**
     * Created on first use by whichever request runs first, then shared by every later request;
     * onDestroy stops it.
     */
    private RequestQueue requestQueue;
    private ListView lvjumuia;
    private PreferenceManager preferenceManager;
    /**
     * Backs the list adapter and the row-click lookup; getAllJumuia only appends to it, so any
     * reload must clear it first or rows appear twice.
     */
    private List<JumuiaModel> jumuiaData=new ArrayList<>();
    private Button userRegisterJumuia;
    /**
     * Bound each time registerJumuiaDialog inflates the form, and read only in that form's button
     * click handler.
     */
    private EditText jumuiaName,txtMtaaName,MwenyekitiName,MwenyekitiPhone,MwekahazinaName,MwekahazinaPhone;
    /**
     * Scratch reference: the parse loop assigns a fresh model for each row, and a row click points
     * it at the tapped entry.
     */
    private  JumuiaModel jumuiaMod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_jumuia);
        lvjumuia=(ListView)findViewById(R.id.lvmatatangazo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_manage_jumuia);
        preferenceManager=new PreferenceManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The initial load and the row-click wiring sit inside this null check, so without a
        // toolbar view the list is never fetched and rows do nothing when tapped.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent back=new Intent(getApplicationContext(),AdminActivity.class);
                    // CLEAR_TOP brings back an existing AdminActivity instance and removes this
                    // screen above it instead of stacking a new copy; finish() then closes this
                    // one.
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back);
                    finish();

                }
            });
            getAllJumuia();
            setOnClick();}
    }

    private void getAllJumuia() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_jumuia);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Sends action "get_jumuia" with an empty id, as set in getParams below.
        StringRequest getMessageRequest = new StringRequest(Request.Method.POST,
                "http://church-app.example/kkkt/kkkt/app/jumuiaapp.php",
                new Response.Listener<String>() {
                    // Reused for two things: first the whole response object, then each element of
                    // the array in turn.
                    JSONObject jumuiaObject = null;
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("ALL JUMUIA",response);
                        try {
                            // The response must be a JSON object holding a "Jumuia" array whose
                            // elements each carry all seven string keys read below. A missing key
                            // throws JSONException, which stops the loop. Rows parsed before it
                            // stay in jumuiaData, but the adapter is not set and a parse-error
                            // toast appears.
                            jumuiaObject = new JSONObject(response);
                            JSONArray jumuiaArray = jumuiaObject.getJSONArray("Jumuia");
                            for (int i = 0; i < jumuiaArray.length(); i++) {
                                // A new model per element is needed, because each one is stored in
                                // the list. Reusing one instance would leave every row pointing at
                                // the last parsed record.
                                jumuiaMod= new JumuiaModel();
                                jumuiaObject = jumuiaArray.getJSONObject(i);
                                String id = jumuiaObject.getString("id");
                                String jina=jumuiaObject.getString("jina");
                                String mtaa=jumuiaObject.getString("mtaa");
                                String mwenyekiti_phone=jumuiaObject.getString("mwenyekiti_phone");
                                String mwenyekiti_name=jumuiaObject.getString("mwenyekiti_jina");
                                String mwekahazina_name=jumuiaObject.getString("mwekahazina_jina");
                                String mwekahazina_phone=jumuiaObject.getString("mwekahazina_phone");

                                jumuiaMod.setId(id);
                                jumuiaMod.setJumuia_name(jina);
                                jumuiaMod.setMtaa(mtaa);
                                jumuiaMod.setMwekahazina_name(mwekahazina_name);
                                jumuiaMod.setMwekahazinaPhone(mwekahazina_phone);
                                jumuiaMod.setMwenyekitiName(mwenyekiti_name);
                                jumuiaMod.setMwenyekitiPhone(mwenyekiti_phone);

                                jumuiaData.add(jumuiaMod);

                            }
                            // A fresh adapter is built over the shared jumuiaData list on each
                            // load, so list positions match indexes in jumuiaData.
                            AllJumuiaAdapter adapter=new AllJumuiaAdapter(getApplicationContext(),jumuiaData);
                            adapter.notifyDataSetChanged();
                            lvjumuia.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                        }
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
                Map<String, String> params = new HashMap<String, String>();

                params.put("action","get_jumuia");
                params.put("id","");


                return params;
            }
        };
        // Each attempt waits up to 50000 ms. Volley then retries using its default retry count and
        // backoff multiplier.
        int socketTimeout = 50000;//50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);

        // Creates the shared queue on the first request of any kind; later requests reuse it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);

    }

    /**
     * Builds a new Dialog and binds new EditText references on every call. The fields therefore
     * always point at the dialog currently on screen, which is what the error path reshows.
     */
    void registerJumuiaDialog(){
        registerDialog=new Dialog(this);
        registerDialog.setContentView(R.layout.add_jumuia_dialog);
        userRegisterJumuia=(Button) registerDialog.findViewById(R.id.btnRegister);
        jumuiaName=(EditText) registerDialog.findViewById(R.id.txtJumuiaName);
        txtMtaaName=(EditText) registerDialog.findViewById(R.id.txtMtaa);
        MwenyekitiName=(EditText) registerDialog.findViewById(R.id.txtMwenyekitiName);
        MwenyekitiPhone=(EditText) registerDialog.findViewById(R.id.txtMwenyekitiPhone);
        MwekahazinaName=(EditText) registerDialog.findViewById(R.id.txtMwekahazinaName);
        MwekahazinaPhone=(EditText) registerDialog.findViewById(R.id.txtMwekahazinaPhone);

        userRegisterJumuia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is dismissed before sending, not destroyed, so the error callback can
                // show it again with its contents kept.
                registerDialog.dismiss();
                // Uses the button's context for the progress dialog. The field is overwritten
                // here, and sendingJumuiaDetails' callbacks dismiss this instance.
                progressDialog=new ProgressDialog(view.getContext());
                progressDialog.setTitle(R.string.text_jumuia_register_user);
                progressDialog.setMessage("Registering your details...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();
                // The argument order must match sendingJumuiaDetails' parameters: treasurer name
                // and phone, then chairman name and phone, then mtaa, then the jumuia name.
                sendingJumuiaDetails(MwekahazinaName.getText().toString(),
                        MwekahazinaPhone.getText().toString(),
                        MwenyekitiName.getText().toString(),
                        MwenyekitiPhone.getText().toString(),
                        txtMtaaName.getText().toString(),
                        jumuiaName.getText().toString().toUpperCase());

            }
        });


        registerDialog.show();
    }
    /**
     * Posts the form values with action "add_jumuia". On success it reloads the list; on failure
     * it reopens the form.
     */
    private void sendingJumuiaDetails(final String mwekahazinaName,
                                      final String mwekahazinaPhone,final String mwenyekitiName,final String mwenyekitiPhone,
                                      final String mtaaJumuia,final String jumuiaName){
        StringRequest registrationRequest = new StringRequest(

                Request.Method.POST, "http://church-app.example/kkkt/kkkt/app/jumuiaapp.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                progressDialog.dismiss();
                Log.e("give me",response);
                // The server's reply text is toasted as it is; it is not parsed, so any non-error
                // HTTP response counts as success.
                Toast.makeText(getApplicationContext(),response,Toast.LENGTH_SHORT).show();
                // Clearing the list and notifying the adapter empties the ListView before the
                // refetch, which then appends fresh rows. The adapter check covers the case where
                // the first load never set one, for example after a parse error.
                if (jumuiaData!=null){jumuiaData.clear(); if (lvjumuia.getAdapter() != null) ((BaseAdapter) lvjumuia.getAdapter()).notifyDataSetChanged(); getAllJumuia();}else getAllJumuia();
            }

        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressDialog.dismiss();
                Log.e("error token", String.valueOf(error.getMessage()));
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
                // Shows the same Dialog instance again, so the user can resubmit without retyping.
                registerDialog.show();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                // These keys are what the endpoint reads for an add; "jina" carries the
                // upper-cased jumuia name.
                params.put("action","add_jumuia");
                params.put("mwenyekiti_jina",mwenyekitiName);
                params.put("mwenyekiti_phone",mwenyekitiPhone);
                params.put("mwekahazina_jina",mwekahazinaName);
                params.put("mwekahazina_phone",mwekahazinaPhone);
                params.put("mtaa",mtaaJumuia);
                params.put("jina",jumuiaName);
                return params;
            }
        };
        // Same 50 second per-attempt timeout and default retries as the list load.
        int socketTimeout = 50000;//50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        registrationRequest.setRetryPolicy(policy);

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(registrationRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_matangazo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = false;
        // Logging out clears the stored session, marks the user logged out and starts
        // LoginActivity. CLEAR_TASK wipes the back stack, so Back cannot return to this admin
        // screen.
        if (id == R.id.action_exit) {
            preferenceManager.clearSession();
            preferenceManager.setIsLoggedIn(false);
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            result = true;

        } else if (id == R.id.action_add_tangazo) {
            registerJumuiaDialog();
            result = super.onOptionsItemSelected(item);
        } else {
            result = super.onOptionsItemSelected(item);

        }
        return result;
    }
    /**
     * Position i indexes jumuiaData directly, which holds only because the adapter was built over
     * that same list.
     */
    private void setOnClick(){
        lvjumuia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                jumuiaMod=jumuiaData.get(i);
                String messageID=jumuiaMod.getId();
                showManageDialog(messageID);
            }
        });
    }
    /**
     * The positive button deletes the chosen record. The negative button only dismisses the dialog
     * and takes no other action.
     */
    private void showManageDialog(final String messageId){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.text_mesage_management);
        alertDialog.setMessage(R.string.text_choose_action);
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteMessage(messageId);
            }
        });
        alertDialog.setNegativeButton(R.string.text_edit_jumuia, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Posts action "deleteJumia" with the record id. Unlike the other two requests, no custom
     * retry policy is set, so Volley's default timeout applies.
     */
    private void deleteMessage(final String messageIdDelete){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_delete_tangazo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest deleteRequest=new StringRequest(Request.Method.POST,
                "http://church-app.example/kkkt/kkkt/app/jumuiaapp.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("delete",response);
                        // The success dialog is shown for any non-error response; the reply body
                        // is only logged.
                        showDeleteSuccess();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String , String > params= new HashMap<String, String>();
                params.put("action","deleteJumia");
                params.put("id",messageIdDelete);

                return params;
            }
        };
        // Reuses the shared queue, creating it only if no earlier request did.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(deleteRequest);
    }
    private void showDeleteSuccess(){
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.text_successful_message_deleted);
        alertDialog.setMessage("Succesfully!!!");
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.text_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Clears and refetches the list in the same way as after an add. A row could only
                // have been tapped once an adapter was set, which is what this cast relies on.
                if (jumuiaData!=null){jumuiaData.clear(); ((BaseAdapter) lvjumuia.getAdapter()).notifyDataSetChanged(); getAllJumuia();}else getAllJumuia();

            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still queued are not processed
        // once the activity is gone.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
