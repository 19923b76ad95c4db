/*
 * Lets an administrator list, add and delete matoleo records that live on a remote PHP endpoint,
 * and log out from the menu. Every server call is a Volley form POST to the same URL, told apart
 * by its action parameter, and all of them go through one lazily created request queue. The list
 * is fetched into matoleoData and shown through an adapter. After a successful add, or after the
 * OK of the delete confirmation, the code clears matoleoData and fetches it again. The progress
 * dialog field is shared, so each operation replaces it and its callbacks dismiss whichever dialog
 * is current.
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
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.AllIMatoleoAdapter;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.IbadaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loading only starts from onCreate when the layout provides a toolbar, so the list and item
 * clicks depend on that view being present.
 */
public class ManageMatoleoActivity extends AppCompatActivity {

    private Button userRegisterMatoleo;
    private EditText etMatoleoName, etMatoleoMaelezo;
    private PreferenceManager preferenceManager;
    /**
     * Shared by fetch, add and delete. Starting a second operation before the first returns
     * overwrites it, and the first callback then dismisses the newer dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so the network error path can show the same dialog again, with the text the
     * user typed still in its fields.
     */
    private Dialog registerDialog;
    /**
     * Created on first use by whichever request runs first, then reused by all later requests and
     * stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * Scratch reference, overwritten both while parsing and when an item is tapped.
     */
    private IbadaModel ibadaMod;
    /**
     * The adapter is built on this list, so clearing it and calling notifyDataSetChanged empties
     * the screen. getAllMatoleo only appends, which is why each refresh path clears it first.
     */
    private List<IbadaModel> matoleoData = new ArrayList<>();
    private ListView lvMatoleo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_matoleo);

        lvMatoleo = (ListView) findViewById(R.id.lvmatatangazo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_matoleo_manage);
        preferenceManager = new PreferenceManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both the initial fetch and the item click listener are set up inside this check, so
        // without a toolbar the screen stays empty and taps do nothing.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {//back to admin activity
                @Override
                public void onClick(View view) {
                    Intent back = new Intent(getApplicationContext(), AdminActivity.class);
                    // CLEAR_TOP brings an existing AdminActivity to the front and drops the
                    // activities above it. finish() also removes this one in case none was there.
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back);
                    finish();
                }
            });

            getAllMatoleo();
            setOnClick();
        }
    }

    /**
     * Shows a cancelable progress dialog and posts action get_Matoleo with an empty id. Each
     * parsed row is appended to matoleoData, then a new adapter is attached. Cancelling the dialog
     * does not cancel the request.
     */
    private void getAllMatoleo() {
        progressDialog = new ProgressDialog(ManageMatoleoActivity.this);
        progressDialog.setTitle(R.string.text_get_matoleo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://church-app.example/kkkt/kkkt/app/matoleoapp.php",
                new Response.Listener<String>() {
                    // One variable is used first for the whole response object and then for each
                    // array element in turn.
                    JSONObject matoleoObject = null;

                    @Override
                    public void onResponse(String response) {
                        Log.e("matoleo", response);
                        // Dismissed before parsing, so it closes on both the success and
                        // parse-failure paths.
                        progressDialog.dismiss();

                        try {
                            matoleoObject = new JSONObject(response);
                            // The response must be an object with a Matoleo array. Each element
                            // needs string fields id, jina and description, or getString throws
                            // into the parse-error catch.
                            JSONArray matoleoArray = matoleoObject.getJSONArray("Matoleo");

                            for (int i = 0; i < matoleoArray.length(); i++) {
                                ibadaMod = new IbadaModel();
                                matoleoObject = matoleoArray.getJSONObject(i);

                                String id = matoleoObject.getString("id");
                                String jina = matoleoObject.getString("jina");
                                String maelezo = matoleoObject.getString("description");

                                ibadaMod.setIbadaId(id);
                                ibadaMod.setJina(jina);
                                ibadaMod.setMaelezo(maelezo);
                                // Rows parsed before a failing element stay in matoleoData, but
                                // the adapter is not attached in that case.
                                matoleoData.add(ibadaMod);

                            }

                            // A fresh adapter is made on every fetch. Item positions map one to
                            // one onto matoleoData because the adapter is built from it.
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
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!"
                        , Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "get_Matoleo");
                params.put("id", "");
                return params;
            }
        };
        // 50000 ms per attempt, with Volley's default retry count and backoff multiplier. The add
        // request repeats the same settings.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }

    /**
     * Builds a new dialog each time the add menu item is chosen. Pressing post dismisses it, shows
     * progress, and passes the description text and the name text to sendingMatoleoDetails.
     */
    void registerMatoleoDialog() {
        registerDialog = new Dialog(this);
        registerDialog.setContentView(R.layout.add_matoleo_dialog);

        userRegisterMatoleo = (Button) registerDialog.findViewById(R.id.bnPost);
        etMatoleoName = (EditText) registerDialog.findViewById(R.id.txtMatoleoName);
        etMatoleoMaelezo = (EditText) registerDialog.findViewById(R.id.etMatoleo);


        userRegisterMatoleo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerDialog.dismiss();

                progressDialog = new ProgressDialog(view.getContext());
                progressDialog.setTitle(R.string.text_register_matoleo);
                progressDialog.setMessage("Registering your details...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();

                // The description goes first and the name second, which matches the parameter
                // order of sendingMatoleoDetails.
                sendingMatoleoDetails(etMatoleoMaelezo.getText().toString(), etMatoleoName.getText().toString());
            }
        });
        registerDialog.show();
    }

    /**
     * Posts action add_Ibada with maelezo and jina. On success it toasts the raw response body and
     * reloads the list. On a network error it reopens the add dialog so the input can be sent
     * again.
     */
    private void sendingMatoleoDetails(final String maelezoMatoleo, final String nameMatoleo) {
        StringRequest registrationRequest = new StringRequest(Request.Method.POST, "http://church-app.example/kkkt/kkkt/app/matoleoapp.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("give me", response);
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                        // The list is cleared and the adapter notified before the refetch, so the
                        // fetch's appending does not repeat rows. Both branches end in
                        // getAllMatoleo.
                        if (matoleoData != null) {
                            matoleoData.clear();
                            if (lvMatoleo.getAdapter() != null) ((BaseAdapter) lvMatoleo.getAdapter()).notifyDataSetChanged();
                            getAllMatoleo();
                        } else {
                            getAllMatoleo();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
                // Shows the same dialog instance again, so the fields keep their text.
                registerDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "add_Ibada");
                params.put("maelezo", maelezoMatoleo);
                params.put("jina", nameMatoleo);
                return params;
            }
        };
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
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

        // Clears the saved session and login flag before opening the login screen.
        if (id == R.id.action_exit) {//to logout
            preferenceManager.clearSession();
            preferenceManager.setIsLoggedIn(false);
            // CLEAR_TASK removes this task's activities, so Back cannot return to the admin
            // screens after logout.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return true;
        }

        // Opens the add dialog, then still falls through to the superclass result instead of
        // returning true.
        if (id == R.id.action_add_tangazo) {
            registerMatoleoDialog();

        }

        return super.onOptionsItemSelected(item);
    }

    private void setOnClick() {
        lvMatoleo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes matoleoData directly, relying on the adapter showing
                // rows in list order.
                ibadaMod = (IbadaModel) matoleoData.get(position);
                final String matoleoId = ibadaMod.getIbadaId();

                showManageDialog(matoleoId);
            }
        });
    }

    /**
     * Offers an action choice for the tapped record. Only the positive button starts a delete for
     * that id.
     */
    private void showManageDialog(final String messageId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ManageMatoleoActivity.this);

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
     * Posts action deleteMatoleo with the record id. The response body is only logged, so any
     * successful HTTP response leads to the success dialog.
     */
    private void deleteMessage(final String messageIdDelete) {
        progressDialog = new ProgressDialog(ManageMatoleoActivity.this);
        progressDialog.setTitle(R.string.text_delete_matoleo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest deleteRequest = new StringRequest(Request.Method.POST, "http://church-app.example/kkkt/kkkt/app/matoleoapp.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("delete", response);
                        showDeleteSuccess();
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
                params.put("action", "deleteMatoleo");
                params.put("id", messageIdDelete);
                return params;
            }
        };
        // No retry policy is set here, so this request uses Volley's default timeout, unlike the
        // fetch and add requests.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(deleteRequest);
    }

    /**
     * The list is cleared and fetched again only from the OK button. Dismissing the dialog another
     * way leaves the old rows on screen.
     */
    private void showDeleteSuccess() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ManageMatoleoActivity.this);
        alertDialog.setTitle(R.string.text_successful_message_deleted);
        alertDialog.setMessage("Succesfully!!!");
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.text_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (matoleoData != null) {
                    matoleoData.clear();
                    ((BaseAdapter) lvMatoleo.getAdapter()).notifyDataSetChanged();
                    getAllMatoleo();
                } else {
                    getAllMatoleo();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Stopping the queue halts its dispatch threads, so queued requests are not sent after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
