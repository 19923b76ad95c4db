/*
 * On creation it fetches all announcements in one POST to MATANGAZO_URL. It parses the Matangazo
 * array of the reply into matangazoModel rows and hands them to newsAdapter on the RecyclerView.
 * The progress dialog, request queue and row list are fields shared by the request and its
 * listeners. Each known menu item maps to one screen, opened by a single startActivity, and any
 * other item goes to the superclass. The queue is stopped when the activity is destroyed.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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
import com.ralrarex.www.kkkt.navigationItem.loginRegister.HelpActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginRegisterConfig;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.MyTour;
import com.ralrarex.www.kkkt.navigationItem.matangazo.matangazoModel;
import com.ralrarex.www.kkkt.navigationItem.userRatiba.UserAllRatibaTypeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: the announcements from the server in a list; the menu opens the other screens.
 */
public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Rows from a fetch are only ever appended. This screen fetches once per onCreate, so each new
     * activity starts from an empty list.
     */
    private List<matangazoModel> tangazoData = new ArrayList<>();
    /**
     * A temporary for the row being parsed; the list keeps every row.
     */
    private matangazoModel tangazoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A RecyclerView lays out no items without a layout manager; this one stacks the cards
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        getAllMatangazo();
    }

    private void getAllMatangazo() {
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setTitle(R.string.text_getting_matangazo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Reading also uses POST; the action parameter tells the server which operation to run.
        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, LoginRegisterConfig.MATANGAZO_URL, new Response.Listener<String>() {
            // Holds the whole reply first, then each array element in turn.
            JSONObject tangazoObject = null;

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    tangazoObject = new JSONObject(response);
                    // A reply without the Matangazo key throws JSONException and ends in the
                    // parse-error toast with no adapter set; an empty array gives an empty list.
                    JSONArray tangazoArray = tangazoObject.getJSONArray("Matangazo");

                    for (int i = 0; i < tangazoArray.length(); i++) {
                        tangazoModel = new matangazoModel();
                        tangazoObject = tangazoArray.getJSONObject(i);
                        // The id key is the literal matangazoID, while the other keys come from
                        // LoginRegisterConfig. Every key must be present, or getString throws and
                        // parsing stops at that element.
                        tangazoModel.setMatangazoId(tangazoObject.getString("matangazoID"));
                        tangazoModel.setTitle(tangazoObject.getString(LoginRegisterConfig.KEY_TANGAZO_TITLE));
                        tangazoModel.setDetails(tangazoObject.getString(LoginRegisterConfig.KEY_TANGAZO_DETAILS));
                        tangazoModel.setPicha(tangazoObject.getString(LoginRegisterConfig.KEY_TANGAZO_PICHA));
                        tangazoModel.setLink(tangazoObject.getString(LoginRegisterConfig.KEY_TANGAZO_LINK));
                        // The date is kept as the server's string, unparsed.
                        tangazoModel.setDate(tangazoObject.getString(LoginRegisterConfig.KEY_DATE));

                        tangazoData.add(tangazoModel);
                    }

                    // The adapter is set only once the whole array has parsed, which makes a
                    // partly parsed reply show nothing.
                    newsAdapter adapter = new newsAdapter(getApplicationContext(), tangazoData);
                    recyclerView.setAdapter(adapter);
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
                params.put(LoginRegisterConfig.KEY_ACTION, "getmatangazo");
                // The search key is sent with every fetch, here with no search text.
                params.put(LoginRegisterConfig.KEY_SEARCH, "");
                return params;
            }
        };

        // Each attempt may run up to 50 s before Volley times it out and retries as
        // DEFAULT_MAX_RETRIES allows, growing the timeout by DEFAULT_BACKOFF_MULT.
        int socketTimeout = 50000;//50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        // Created on the first fetch and kept for later requests of this activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The switch only picks the target class; the one startActivity after it serves every
        // known item, and returning true marks the item as handled.
        Intent i;
        switch (item.getItemId()) {
            case R.id.action_ratiba:
                i = new Intent(getApplicationContext(), UserAllRatibaTypeActivity.class);
                break;
            case R.id.action_mengineyo:
                i = new Intent(getApplicationContext(), MengineyoActivity.class);
                break;
            case R.id.action_matangazo:
                i = new Intent(getApplicationContext(), Matangazo.class);
                break;
            case R.id.action_ratiba_wiki:
                i = new Intent(getApplicationContext(), RatibaWiki.class);
                break;
            case R.id.action_help:
                i = new Intent(getApplicationContext(), HelpActivity.class);
                break;
            case R.id.action_tour:
                i = new Intent(getApplicationContext(), MyTour.class);
                break;
            case R.id.action_login:
                i = new Intent(getApplicationContext(), LoginActivity.class);
                break;
            default:
                // Any item outside these cases is left to AppCompatActivity, and nothing is
                // started.
                return super.onOptionsItemSelected(item);
        }
        startActivity(i);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no request of this screen is still sent
        // after it is destroyed.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
