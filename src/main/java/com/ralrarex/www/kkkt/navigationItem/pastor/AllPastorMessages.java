/*
 * On creation the screen fetches all messages in one POST to PASTOR_MESSAGE_URL and fills the list
 * from the PastorMessage array of the reply. The add menu item opens a dialog whose Post button
 * closes it, shows a progress dialog and posts the title and text. A successful post clears the
 * list and fetches it again; a network error reopens the same dialog with the typed text still in
 * it. progressDialog, the request queue and messageData are shared by the fetch and the post. The
 * exit item clears the session and restarts at the login screen in a new task.
 */
package com.ralrarex.www.kkkt.navigationItem.pastor;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.ralrarex.www.kkkt.navigationItem.admins.AllIbadaAdapter;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginRegisterConfig;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;
import com.ralrarex.www.kkkt.navigationItem.userMengineyo.IbadaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pastor's messages: the list from the server, adding one, logging out. A message is kept in
 * an IbadaModel (id, jina = title, maelezo = neno) and shown by AllIbadaAdapter.
 */
public class AllPastorMessages extends AppCompatActivity {
    private PreferenceManager preferenceManager;
    private ProgressDialog progressDialog;
    private Dialog registerDialog;
    private RequestQueue requestQueue;
    /**
     * Shared by the fetch and the post. Each fetch appends to it, so sendingMessage clears it
     * before fetching again; otherwise the rows would repeat.
     */
    private List<IbadaModel> messageData = new ArrayList<>();
    /**
     * A temporary for the row being parsed; only the list keeps references to the rows.
     */
    private IbadaModel messageMod;
    private ListView lvMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_ibada);
        lvMessages = (ListView) findViewById(R.id.lvmatatangazo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_pastor_messages);
        preferenceManager = new PreferenceManager(getApplicationContext());
        getAllMessages();
    }

    private void getAllMessages() {
        // Each fetch makes its own progress dialog, and the field points at whichever was made
        // last.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_get_pastor_messages);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Reading also uses POST; the server picks the operation from the action parameter that
        // getParams sends.
        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, LoginRegisterConfig.PASTOR_MESSAGE_URL, new Response.Listener<String>() {
            // Holds the whole reply first, then each array element in turn.
            JSONObject messageObject = null;

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    messageObject = new JSONObject(response);
                    // A reply such as {"PastorMessage":[{...},{...}]} yields two rows. A reply
                    // without that key throws JSONException and ends in the parse-error toast.
                    JSONArray messageArray = messageObject.getJSONArray("PastorMessage");
                    for (int i = 0; i < messageArray.length(); i++) {
                        messageMod = new IbadaModel();
                        messageObject = messageArray.getJSONObject(i);
                        // Every element needs the id, title and message keys. A missing key
                        // throws, which stops the loop and skips setting the adapter, while the
                        // rows parsed so far stay in messageData.
                        messageMod.setIbadaId(messageObject.getString(LoginRegisterConfig.KEY_ID));
                        messageMod.setJina(messageObject.getString(LoginRegisterConfig.KEY_TITLE));
                        messageMod.setMaelezo(messageObject.getString(LoginRegisterConfig.KEY_PASTOR_MESSAGE));
                        messageData.add(messageMod);
                    }
                    // A new adapter is made on every fetch, always over the same messageData list.
                    AllIbadaAdapter adapter = new AllIbadaAdapter(getApplicationContext(), messageData);
                    lvMessages.setAdapter(adapter);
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
                params.put(LoginRegisterConfig.KEY_ACTION, "get_pastor_message");
                return params;
            }
        };
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }

    /**
     * A new dialog is built on each menu tap, so its fields start empty; the error path shows the
     * last one built instead.
     */
    void registerMessageDialog() {
        registerDialog = new Dialog(this);
        registerDialog.setContentView(R.layout.add_ibada_dialog);
        Button bnPost = (Button) registerDialog.findViewById(R.id.bnPost);
        final EditText etTitle = (EditText) registerDialog.findViewById(R.id.txtIbadaName);
        final EditText etNeno = (EditText) registerDialog.findViewById(R.id.etIbada);
        bnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input dialog is dismissed, not thrown away: registerDialog keeps it so the
                // error listener can show it again with the typed text.
                registerDialog.dismiss();
                progressDialog = new ProgressDialog(view.getContext());
                progressDialog.setTitle(R.string.text_register_pastor_message);
                progressDialog.setMessage("Registering your details...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();
                // Both texts are read at tap time, and empty fields are sent as empty strings.
                sendingMessage(etTitle.getText().toString(), etNeno.getText().toString());
            }
        });
        registerDialog.show();
    }

    private void sendingMessage(final String title, final String neno) {
        StringRequest registrationRequest = new StringRequest(Request.Method.POST, LoginRegisterConfig.PASTOR_MESSAGE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                // Clearing before the refetch keeps the fetched rows from being added after the
                // old ones, and notifyDataSetChanged lets the list show empty until the new
                // adapter arrives.
                messageData.clear();
                // There is no adapter if no fetch has yet parsed fully, hence the null check. The
                // cast relies on the list's adapter being a BaseAdapter.
                if (lvMessages.getAdapter() != null) ((BaseAdapter) lvMessages.getAdapter()).notifyDataSetChanged();
                getAllMessages();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
                // Shows the dialog the user typed into again, so a failed post can be retried
                // without retyping.
                registerDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(LoginRegisterConfig.KEY_ACTION, "add_pastor_message");
                params.put(LoginRegisterConfig.KEY_TITLE, title);
                params.put(LoginRegisterConfig.KEY_PASTOR_MESSAGE, neno);
                return params;
            }
        };
        // The same timeout as the fetch: up to 50000 ms per attempt, with Volley's default retry
        // count and backoff.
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
        getMenuInflater().inflate(R.menu.profile_matangazo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_exit) {
            // Both the stored session and the logged-in flag are reset before the screen is left.
            preferenceManager.clearSession();
            preferenceManager.setIsLoggedIn(false);
            // NEW_TASK together with CLEAR_TASK ends every activity of the current task, so Back
            // from the login screen cannot reach this signed-out screen.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return true;
        } else if (id == R.id.action_add_tangazo) {
            registerMessageDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so pending requests of this screen are not
        // sent after it closes.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
