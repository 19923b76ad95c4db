/*
 * Lets an admin list, add and delete choir records (KwayaModel) stored behind one server script,
 * using Volley POST requests that differ only in their "action" parameter. onCreate triggers the
 * first fetch, which parses the JSON reply into kwayaData and binds a fresh AllKwayaAdapter to the
 * list. Adding goes from the options menu through registerKwayaDialog to sendingKwayaDetails, and
 * deleting goes from a list tap through showManageDialog to deleteMessage and showDeleteSuccess.
 * After a successful add, or after the user confirms a delete, kwayaData is cleared and
 * getAllKwaya runs again. All requests share one lazily created RequestQueue, which onDestroy
 * stops.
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
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.AllKwayaAdapter;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.KwayaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageKwayaActivity extends AppCompatActivity {

    /**
     * Backing list for the ListView; getAllKwaya only appends to it, so every refresh path clears
     * it first or rows would be duplicated.
     */
    private List<KwayaModel> kwayaData = new ArrayList<>();

    private ListView lvKwaya;

    /**
     * Scratch reference reused while parsing and on item taps; it holds no lasting state.
     */
    private KwayaModel kwayaMod;

    /**
     * Replaced by whichever operation starts next; each request's callbacks dismiss whatever
     * instance the field holds when the reply arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so the error path of sendingKwayaDetails can show the same dialog again,
     * with the typed text still in its fields.
     */
    private Dialog registerDialog;
    /**
     * Created on first use by any of the three request methods and shared by all of them.
     */
    private RequestQueue requestQueue;
    private Button userRegisterKwaya;

    private EditText etIdadi;
    private EditText etMkwayaName;
    private EditText etMwenyekitiPhone;
    private EditText etMwekahazinaName;
    private EditText etMwekahazinaPhone;
    private EditText etMwenyekitiName;
    private PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manga_kwaya);
        lvKwaya = (ListView) findViewById(R.id.lvmatatangazo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //This is where we are going to locate our title of the Activity
        getSupportActionBar().setTitle(R.string.text_kwaya_title);
        preferenceManager = new PreferenceManager(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The list fetch and the item-click wiring run only inside this block, so without a
        // toolbar in the layout the list is never loaded.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation returns to AdminActivity with CLEAR_TOP and finishes this
                    // screen instead of relying on the back stack.
                    Intent back = new Intent(getApplicationContext(), AdminActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back);
                    finish();
                }
            });
            getAllKwaya();
            setOnClick();
        }
    }

    /**
     * Posts action "get_kwaya" with an empty id and turns the reply into rows. The reply must be a
     * JSON object whose "Kwaya" array holds objects with the seven string keys read below. Rows
     * are appended to kwayaData, and each call builds a new adapter over that list.
     */
    private void getAllKwaya() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_get_kwaya);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The response listener's kwayaObject field first holds the root object, then is
        // reassigned to each array element in turn.
        final StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://kkkt-app.example/kkkt/kkkt/app/kwayaapp.php",
                new Response.Listener<String>() {
                    JSONObject kwayaObject = null;

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            kwayaObject = new JSONObject(response);
                            // A missing "Kwaya" key, or a missing key in any element, throws
                            // JSONException and lands in the catch below. Rows added before the
                            // failing element stay in kwayaData, but no adapter is set.
                            JSONArray kwayaArray = kwayaObject.getJSONArray("Kwaya");
                            for (int i = 0; i < kwayaArray.length(); i++) {
                                kwayaMod = new KwayaModel();
                                kwayaObject = kwayaArray.getJSONObject(i);

                                String id = kwayaObject.getString("id");
                                String jina = kwayaObject.getString("jina");
                                String idadi = kwayaObject.getString("idadi_ya_member");
                                String mwenyekiti_phone = kwayaObject.getString("mwenyekiti_phone");
                                String mwenyekiti_name = kwayaObject.getString("mwenyekiti_jina");
                                String mwekahazina_name = kwayaObject.getString("mwekahazina_jina");
                                String mwekahazina_phone = kwayaObject.getString("mwekahazina_phone");

                                kwayaMod.setId(id);
                                kwayaMod.setIdadiMember(idadi);
                                kwayaMod.setJinaKwaya(jina);
                                kwayaMod.setMwekahazinaPhone(mwekahazina_phone);
                                kwayaMod.setMwekahazinaName(mwekahazina_name);
                                kwayaMod.setMwenyekitiPhone(mwenyekiti_phone);
                                kwayaMod.setMwenyekitiName(mwenyekiti_name);

                                kwayaData.add(kwayaMod);
                            }
                            // The adapter wraps kwayaData itself, so list positions in setOnClick
                            // index straight into kwayaData.
                            AllKwayaAdapter adapter = new AllKwayaAdapter(getApplicationContext(), kwayaData);
                            adapter.notifyDataSetChanged();
                            lvKwaya.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON, such as a plain-text server message,
                            // also ends here.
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
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_kwaya");
                // The id parameter is sent empty for the list request.
                params.put("id", "");
                return params;
            }
        };

        // Timeout in milliseconds, so 50000 is 50 seconds per attempt, with Volley's default retry
        // count and backoff multiplier.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        // Whichever request runs first creates the queue; later calls reuse it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }

    /**
     * Builds a new Dialog on every call, so each menu tap starts with empty fields.
     */
    void registerKwayaDialog() {
        registerDialog = new Dialog(this);
        registerDialog.setContentView(R.layout.add_kwaya_dialog);
        userRegisterKwaya = (Button) registerDialog.findViewById(R.id.bnPost);
        etMkwayaName = (EditText) registerDialog.findViewById(R.id.txtKwayaName);
        etIdadi = (EditText) registerDialog.findViewById(R.id.txtIdadi);
        etMwenyekitiName = (EditText) registerDialog.findViewById(R.id.txtMwenyekitiName);
        etMwenyekitiPhone = (EditText) registerDialog.findViewById(R.id.txtMwenyekitiPhone);
        etMwekahazinaName = (EditText) registerDialog.findViewById(R.id.txtMwekahazinaName);
        etMwekahazinaPhone = (EditText) registerDialog.findViewById(R.id.txtMwekahazinaPhone);


        userRegisterKwaya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form is dismissed before the request is sent; sendingKwayaDetails shows it
                // again only if the request fails.
                registerDialog.dismiss();
                progressDialog = new ProgressDialog(view.getContext());
                progressDialog.setTitle(R.string.text_register_kwaya);
                progressDialog.setMessage("Registering your details...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();

                // Arguments must follow sendingKwayaDetails' parameter order: treasurer name and
                // phone, chairperson name and phone, member count, choir name. Only the choir name
                // is upper-cased, for example "kwaya ya vijana" is sent as "KWAYA YA VIJANA".
                // Empty fields are sent as empty strings.
                sendingKwayaDetails(etMwekahazinaName.getText().toString(),
                        etMwekahazinaPhone.getText().toString(),
                        etMwenyekitiName.getText().toString(),
                        etMwenyekitiPhone.getText().toString(),
                        etIdadi.getText().toString(),
                        etMkwayaName.getText().toString().toUpperCase());
            }
        });
        registerDialog.show();
    }

    /**
     * Posts action "add_kwaya" with the six form values and refreshes the list once any reply
     * arrives.
     */
    private void sendingKwayaDetails(final String mwekahazinaName,
                                      final String mwekahazinaPhone,
                                      final String mwenyekitiName,
                                      final String mwenyekitiPhone,
                                      final String idadiMember,
                                      final String kwayaName) {

        StringRequest registrationRequest = new StringRequest(Request.Method.POST, "http://kkkt-app.example/kkkt/kkkt/app/kwayaapp.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("give me", response);
                        // The raw reply text is shown as the toast, so whatever message the server
                        // returns is what the user sees; the list is refreshed without checking
                        // that text.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                        if (kwayaData != null) {
                            // Clearing and notifying empties the visible list at once; getAllKwaya
                            // then fills the same list and binds a new adapter.
                            kwayaData.clear();
                            if (lvKwaya.getAdapter() != null) ((BaseAdapter) lvKwaya.getAdapter()).notifyDataSetChanged();
                            getAllKwaya();
                        } else {
                            getAllKwaya();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("error token", String.valueOf(error.getMessage()));
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
                // Shows the existing dialog again so the user can retry without retyping; its
                // button sends a new request.
                registerDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "add_kwaya");
                params.put("mwenyekiti_jina", mwenyekitiName);
                params.put("mwenyekiti_phone", mwenyekitiPhone);
                params.put("mwekahazina_jina", mwekahazinaName);
                params.put("mwekahazina_phone", mwekahazinaPhone);
                // The member count goes out as the raw text from the EditText, not as a parsed
                // number.
                params.put("idadi_ya_member", idadiMember);
                params.put("jina", kwayaName);
                return params;
            }
        };

        // Same 50-second timeout and default retry settings as the list request.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        registrationRequest.setRetryPolicy(policy);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(registrationRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_matangazo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The exit item returns true itself; every other item, including the add item, falls
        // through to the superclass.
        int id = item.getItemId();
        boolean handled;
        if (id == R.id.action_exit) {
            // Clears the stored session and marks the user logged out before opening
            // LoginActivity. CLEAR_TASK removes this screen and the rest of the task, so back
            // cannot return here.
            preferenceManager.clearSession();
            preferenceManager.setIsLoggedIn(false);
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            handled = true;
        } else {
            // Opens the add form, then still passes the item to the superclass, whose return value
            // becomes this method's result.
            if (id == R.id.action_add_tangazo) {
                registerKwayaDialog();
            }
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void setOnClick() {
        lvKwaya.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because the adapter was built over kwayaData, so position p in the list is
                // element p of kwayaData.
                kwayaMod = kwayaData.get(position);
                String kwayaId = kwayaMod.getId();
                showManageDialog(kwayaId);
            }
        });
    }

    /**
     * The positive button deletes the record with this id; the negative button only closes the
     * dialog.
     */
    private void showManageDialog(final String messageId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.text_mesage_management);
        alertDialog.setMessage(R.string.text_choose_action);
        alertDialog.setIcon(R.drawable.configuration);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMessage(messageId);
            }
        });
        alertDialog.setNegativeButton(R.string.text_edit_jumuia, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Posts action "deleteKwaya" with the record id. No retry policy is set here, so Volley's
     * default timeout and retry count apply, unlike the 50-second setting used for list and add.
     */
    private void deleteMessage(final String messageIdDelete) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_delete_kwaya);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest deleteRequest = new StringRequest(Request.Method.POST, "http://kkkt-app.example/kkkt/kkkt/app/kwayaapp.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("delete", response);
                        // Any reply that arrives is treated as success and the reply body is only
                        // logged, so a server-side refusal still shows the success dialog.
                        showDeleteSuccess();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // On a network error the list is left unchanged and no refresh is made.
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "deleteKwaya");
                params.put("id", messageIdDelete);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(deleteRequest);

    }

    /**
     * The list is reloaded only after the user presses OK, so the deleted row stays visible while
     * this dialog is open.
     */
    private void showDeleteSuccess() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.text_successful_message_deleted);
        alertDialog.setMessage("Succesfully!!!");
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.text_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (kwayaData != null) {
                    // Clearing first and notifying the adapter empties the view, so getAllKwaya's
                    // appended rows do not mix with the old ones.
                    kwayaData.clear();
                    ((BaseAdapter) lvKwaya.getAdapter()).notifyDataSetChanged();
                    getAllKwaya();
                } else {
                    getAllKwaya();
                }

            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not sent after
        // the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
