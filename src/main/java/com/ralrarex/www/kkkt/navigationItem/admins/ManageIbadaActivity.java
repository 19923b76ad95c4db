/*
 * Lets an admin list, add and delete ibada entries kept on a remote PHP endpoint. Each request is
 * a form POST to the same URL, and its action field selects the operation. getAllIbada fills the
 * shared ibadaData list from the JSON reply and installs a fresh adapter; adding and deleting both
 * end by clearing that list and calling getAllIbada again, so the screen reflects the server after
 * a change. All requests go through one lazily created Volley queue that onDestroy stops. The
 * progressDialog field holds the latest request's dialog and is dismissed in that request's
 * callbacks.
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
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.IbadaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageIbadaActivity extends AppCompatActivity {
    /**
     * Used only by the exit menu item to end the session.
     */
    private PreferenceManager preferenceManager;
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so the add request's error handler can show this same dialog again, with the
     * typed text still in it.
     */
    private Dialog registerDialog;
    private RequestQueue requestQueue;
    /**
     * Row data for lvIbada, in the order the server returned it. List positions index it directly,
     * and getAllIbada only appends, so it must be cleared before each reload.
     */
    private List<IbadaModel> ibadaData = new ArrayList<>();
    private Button userRegisterIbada;
    private EditText etIbadaMaelezo,etIbadaName;
    /**
     * Scratch reference: it holds the model being built while parsing and, later, the model of the
     * last tapped row.
     */
    private IbadaModel ibadaMod;
    private ListView lvIbada;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_ibada);
        lvIbada = (ListView) findViewById(R.id.lvmatatangazo);
        Toolbar  toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_ibada_manage);
        preferenceManager = new PreferenceManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loading the entries and wiring row clicks happen only inside this block, that is, only
        // when the layout provides a toolbar.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener ( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Up navigation restarts AdminActivity with CLEAR_TOP, which drops any
                    // activities above an existing AdminActivity. This activity is then finished
                    // so back does not return here.
                    Intent back = new Intent(getApplicationContext(), AdminActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            } );
            getAllIbada();
            setOnClick();
        }
    }

    private void getAllIbada() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_get_ibada);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        // Cancelable, so the user can hide the dialog. The request itself is not cancelled, and
        // its callbacks still call dismiss.
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://app-backend.example/kkkt/kkkt/app/ibadaapp.php", new Response.Listener<String>() {
            // Reused first for the whole reply and then for each array element in turn.
            JSONObject ibadaObject = null;

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();       try {
                    // The reply must be an object whose Ibada key holds an array of objects, each
                    // with string fields id, jina and maelezo. For example,
                    // {"Ibada":[{"id":"3","jina":"x","maelezo":"y"}]} yields one row.
                    ibadaObject = new JSONObject(response);


                    JSONArray ibadaArray = ibadaObject.getJSONArray("Ibada");
                    // A missing key or a non-array value throws JSONException. Rows already
                    // appended then stay in ibadaData, but no new adapter is set.
                    for (int i = 0; i < ibadaArray.length(); i++) {
                        ibadaMod = new IbadaModel();
                        ibadaObject = ibadaArray.getJSONObject(i);
                        String id = ibadaObject.getString("id");
                        String jina = ibadaObject.getString("jina");
                        String maelezo = ibadaObject.getString("maelezo");

                        ibadaMod.setIbadaId(id);
                        ibadaMod.setJina(jina);
                        ibadaMod.setMaelezo(maelezo);
                        ibadaData.add(ibadaMod);
                    }
                    // A new adapter is built over ibadaData on every load and replaces the
                    // previous one.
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
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "get_Ibada");
                // The list request sends an empty id; only the action value separates it from the
                // add and delete calls on the same URL.
                params.put("id", "");
                return params;
            }
        };
        // A 50 s timeout with one retry. Volley's default multiplier of 1 doubles the timeout for
        // the retry, so a silent server can keep the progress dialog up for about 150 s.
        int send_timeout = 50000;
        int maxNumberOfRetries = 1;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(send_timeout,
                maxNumberOfRetries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(retryPolicy);
        // The queue is created on first use and shared by all three requests.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }
    /**
     * Builds a new dialog on every call, so the fields start empty each time the add menu item is
     * chosen.
     */
    void registerIbadaDialog(){
        registerDialog=new Dialog(this);
        registerDialog.setContentView(R.layout.add_ibada_dialog);
        userRegisterIbada=(Button)registerDialog.findViewById(R.id.bnPost);
        etIbadaName=(EditText)registerDialog.findViewById(R.id.txtIbadaName);
        etIbadaMaelezo= (EditText)registerDialog.findViewById(R.id.etIbada);
        userRegisterIbada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The form closes before the request is sent; on a network error,
                // sendingIbadaDetails shows this same dialog again.
                registerDialog.dismiss();
                progressDialog = new ProgressDialog(view.getContext());
                progressDialog.setTitle(R.string.text_register_ibada);
                progressDialog.setMessage("Registering your details...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();
                // The description text goes first, then the name, matching the parameter order of
                // sendingIbadaDetails.
                sendingIbadaDetails(etIbadaMaelezo.getText().toString(),
                        etIbadaName.getText().toString());
            }
        });
        registerDialog.show();
    }
    private void sendingIbadaDetails(final String maelezoIbada, final String nameIbada){
        StringRequest registrationRequest =new StringRequest(Request.Method.POST,"http://app-backend.example/kkkt/kkkt/app/ibadaapp.php",new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("give me",response);
                // The server's raw reply is shown as the toast, whatever it says; no reply text is
                // treated as a failure here.
                Toast.makeText(getApplicationContext(),response,Toast.LENGTH_SHORT).show();
                if (ibadaData != null) {
                    // Cleared before reloading because getAllIbada only appends; without this, the
                    // old rows would stay and the fresh copy would follow them.
                    ibadaData.clear();
                    if (lvIbada.getAdapter() != null) ((BaseAdapter) lvIbada.getAdapter()).notifyDataSetChanged();
                    getAllIbada();
                }
                else {
                    getAllIbada();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
                // Reopens the add form with its text kept, so the user can retry.
                registerDialog.show();
            }
        })
        //Params (POST request)
        {
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "add_Ibada");
                // Both values are sent exactly as typed, empty strings included; nothing is
                // checked before the request.
                params.put("maelezo", maelezoIbada);
                params.put("jina", nameIbada);

                return  params;
            }
        };
        //End Params
        int send_timeout=50000;
        int maxNumberOfRetries = 1;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(send_timeout,
                maxNumberOfRetries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        registrationRequest.setRetryPolicy(retryPolicy);

        // Adding the Request to the queue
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
        int id = item.getItemId();
        if(id==R.id.action_exit){
            // Exit clears the stored session, marks the user as logged out, and starts
            // LoginActivity in a fresh task so back cannot return to the admin screens.
            preferenceManager.clearSession();
            preferenceManager.setIsLoggedIn(false);
            startActivity(new Intent(this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return true;
        }else if (id==R.id.action_add_tangazo){
            registerIbadaDialog();

        }
        return super.onOptionsItemSelected(item);
    }
    private void setOnClick() {
        lvIbada.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tapped position indexes ibadaData directly, which holds only while the
                // adapter shows the list in the same order.
                ibadaMod = ibadaData.get(position);
                final String ibadaId = ibadaMod.getIbadaId();
                showManageDialog(ibadaId);
            }
        });
    }

    private void showManageDialog(final String messageId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.text_mesage_management);
        alertDialog.setMessage(R.string.text_choose_action);
        alertDialog.setIcon(R.drawable.configuration);
        alertDialog.setCancelable(true);
        // The positive button deletes the tapped entry at once, with no further confirmation.
        alertDialog.setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMessage(messageId);

            }
        });

        alertDialog.setNegativeButton(R.string.text_edit_jumuia, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        });
        alertDialog.show();

    }

    private void deleteMessage(final String messageIdDelete){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_delete_kwaya);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // This request keeps Volley's default retry policy rather than the 50 s policy used by the
        // list and add calls.
        StringRequest deleteRequest = new StringRequest(Request.Method.POST, "http://app-backend.example/kkkt/kkkt/app/ibadaapp.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any reply body counts as success and opens the success dialog; only a network
                // error takes the failure path.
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
        })

        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "deleteIbada");
                params.put("id", messageIdDelete);

                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(deleteRequest);
    }
    private void showDeleteSuccess(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.text_successful_message_deleted);
        alertDialog.setMessage("Succesfully!!!");
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.text_button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The list is reloaded only after the user taps OK, so the deleted row still shows
                // until then.
                if (ibadaData != null) {
                    ibadaData.clear();
                    ((BaseAdapter) lvIbada.getAdapter()).notifyDataSetChanged();
                    getAllIbada();
                }
                else {
                    getAllIbada();
                }
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue when the activity is destroyed, so requests still queued are no
        // longer processed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
