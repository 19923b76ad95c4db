/*
 * Admin screen that lists announcements from MATANGAZO_URL and lets the user delete or edit one.
 * onCreate calls getAllMatangazo, whose POST reply is parsed into matangazoModel objects appended
 * to tangazoData and shown through NewsMatangazoAdapterMain. A row tap copies that item's fields
 * into the tangazoData preferences file and opens a delete/edit dialog. Deleting posts the id,
 * then on any reply clears the list and fetches it again. Both requests share one lazily created
 * Volley queue, stopped in onDestroy, and both reuse the progressDialog field.
 */
package com.ralrarex.www.kkkt.navigationItem.matangazo;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.ralrarex.www.kkkt.navigationItem.admins.AdminActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginRegisterConfig;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;
import com.ralrarex.www.kkkt.navigationItem.shops.NewsMatangazoAdapterMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMatangazoActivity extends AppCompatActivity {

    private ListView lvMatangazo;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    /**
     * Backs the list view, and row positions index straight into it. getAllMatangazo only appends,
     * so the list must be cleared before a refetch or every item would appear twice.
     */
    private List<matangazoModel> tangazoData = new ArrayList<>();
    /**
     * Shared scratch reference that the parse loop and the click handler both overwrite, so it
     * holds whichever item was built or tapped last.
     */
    private matangazoModel tangazoModel;

    /**
     * Copies of the tapped item's fields, set in the click handler just before they are written to
     * preferences.
     */
    private String tangazoId;
    private String tangazoLink;
    private String tangazoDate;
    private String tangazoTitle;
    private String tangazoImage;
    private String tangazoDetails;

    private PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_tangazo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        lvMatangazo = (ListView) findViewById(R.id.lvmatatangazo);
        preferenceManager = new PreferenceManager(getApplicationContext());
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_matangazo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Up returns to AdminActivity; CLEAR_TOP reuses an AdminActivity already in
                    // the task, and finish removes this screen.
                    Intent back = new Intent(getApplicationContext(), AdminActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back);
                    finish();
                }
            });
        }

        // The click listener is attached after the request is queued, which works because the list
        // stays empty until the reply arrives on the main thread.
        getAllMatangazo();
        setOnClick();

    }

    private void getAllMatangazo() {

        progressDialog = new ProgressDialog(AllMatangazoActivity.this);
        progressDialog.setTitle(R.string.text_getting_matangazo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        // The user can cancel the dialog, but that only hides it; the request keeps running and
        // its callbacks still dismiss it.
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, LoginRegisterConfig.MATANGAZO_URL, new Response.Listener<String>() {
            // Holds the whole reply first, then each array element in turn.
            JSONObject tangazoObject = null;

            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog closes even when the JSON fails.
                progressDialog.dismiss();
                Log.e("response",response);
                try {
                    tangazoObject = new JSONObject(response);
                    // Expects a top-level object with a Matangazo array; a missing array goes
                    // straight to the parse-error toast. If an item fails part way through, the
                    // items already parsed stay in tangazoData but no adapter is set.
                    JSONArray tangazoArray = tangazoObject.getJSONArray("Matangazo");

                    for (int i = 0; i < tangazoArray.length(); i++) {
                        tangazoModel = new matangazoModel();
                        tangazoObject = tangazoArray.getJSONObject(i);
                        String messageTitle = tangazoObject.getString(LoginRegisterConfig.KEY_TANGAZO_TITLE);
                        String messageDetails = tangazoObject.getString(LoginRegisterConfig.KEY_TANGAZO_DETAILS);
                        String messageImage = tangazoObject.getString(LoginRegisterConfig.KEY_TANGAZO_PICHA);
                        String messageLink =  tangazoObject.getString(LoginRegisterConfig.KEY_TANGAZO_LINK);
                        Log.e("response",messageTitle);
                        String tangazoDate = tangazoObject.getString(LoginRegisterConfig.KEY_DATE);
                        // Each item must carry all six fields, including the literal matangazoID
                        // key that has no constant in LoginRegisterConfig; getString throws on a
                        // missing one.
                        String matangazoId = tangazoObject.getString("matangazoID");
                        tangazoModel.setDate(tangazoDate);
                        tangazoModel.setMatangazoId(matangazoId);
                        tangazoModel.setTitle(messageTitle);
                        tangazoModel.setDetails(messageDetails);
                        tangazoModel.setLink(messageLink);
                        tangazoModel.setPicha(messageImage);

                        tangazoData.add(tangazoModel);
                    }

                    // A new adapter is built over the same list on every fetch, so the view always
                    // reflects what tangazoData currently holds.
                    NewsMatangazoAdapterMain adapter = new NewsMatangazoAdapterMain(getApplicationContext(), tangazoData);
                    adapter.notifyDataSetChanged();
                    lvMatangazo.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.toast_parse_error, Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Shows the Volley error's string form and leaves tangazoData as it was.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The same URL serves listing and deletion, with the action value choosing between
                // them; here the search term is sent empty.
                params.put(LoginRegisterConfig.KEY_ACTION, "getmatangazo");
                params.put(LoginRegisterConfig.KEY_SEARCH,"");
                return params;
            }
        };

        // Volley's retry policy grows the timeout after each failed try. With the default single
        // retry and multiplier 1, the first attempt waits 50,000 ms and the retry waits 50,000 +
        // 50,000 × 1 = 100,000 ms.
        int socketTimeout = 50000;//50 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        // Created on first use and shared with deleteMessage, so both requests run on one queue,
        // which onDestroy stops.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }

    private void setOnClick() {
        lvMatangazo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position equals the index in tangazoData because the adapter was built over that
                // same list.
                tangazoModel = tangazoData.get(position);
                tangazoId = tangazoModel.getMatangazoId();
                tangazoDate = tangazoModel.getDate();
                tangazoTitle = tangazoModel.getTitle();
                tangazoImage = tangazoModel.getPicha();
                tangazoLink = tangazoModel.getLink();
                tangazoDetails = tangazoModel.getDetails();
                // The tapped item's title, id, link, image and details go to the tangazoData
                // preferences file. The edit screen opened from showManageDialog is started
                // without extras, so it gets nothing about the selection from its intent.
                SharedPreferences sharedPreferences = getSharedPreferences("tangazoData", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("title", tangazoTitle);
                editor.putString("tangazoID", tangazoId);
                editor.putString("tangazoLink", tangazoLink);
                editor.putString("tangazoImage", tangazoImage);
                editor.putString("tangazoDetails", tangazoDetails);
                Log.e("title",tangazoTitle);
                Log.e("tangazoLin",tangazoLink);
                Log.e("tangazoImage",tangazoImage);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a screen opened right after sees the values.
                editor.apply();
                // The id is captured by the dialog's delete button.
                showManageDialog(tangazoId);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_matangazo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        boolean handled;

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_exit) {
            // Logout wipes the Login_info preferences and then records logged-in as false
            // explicitly; CLEAR_TASK drops the current task so Back cannot return here.
            preferenceManager.clearSession();
            preferenceManager.setIsLoggedIn(false);
            startActivity(new Intent(this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            handled = true;

        }
        else {
            // Adding starts RegisterNewTangazoActivity but still falls through to the superclass
            // for the return value.
            if (id == R.id.action_add_tangazo){
                startActivity(new Intent(getApplicationContext(),RegisterNewTangazoActivity.class));
            }

            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void showManageDialog(final String messageId) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AllMatangazoActivity.this);
        alertDialog.setTitle(R.string.text_mesage_management);
        alertDialog.setMessage(R.string.text_choose_action);
        alertDialog.setIcon(R.drawable.configuration);
        alertDialog.setCancelable(true);
        // The positive button deletes and the negative one opens the edit screen; both dismiss the
        // dialog first.
        alertDialog.setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMessage(messageId);
            }
        });
        alertDialog.setNegativeButton(R.string.text_edit_tangazo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Started without extras; the selection was saved to the tangazoData preferences
                // just before this dialog opened.
                startActivity(new Intent(getApplicationContext(),EditTangazoActivity.class));
            }
        });
        alertDialog.show();
    }



    private void deleteMessage(final String messageIdDelete) {
        progressDialog = new ProgressDialog(AllMatangazoActivity.this);
        progressDialog.setTitle(R.string.text_delete_tangazo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest deleteRequest = new StringRequest(Request.Method.POST, LoginRegisterConfig.MATANGAZO_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any reply counts as success, because the body is not checked before the success
                // dialog and the refresh.
                progressDialog.dismiss();
                showDeleteSuccess();
                // tangazoData is assigned at declaration and never set to null, so this branch
                // always runs. Clearing it and notifying the adapter empties the list on screen
                // before getAllMatangazo appends the fresh items.
                if(tangazoData != null){
                    tangazoData.clear();
                    ((BaseAdapter) lvMatangazo.getAdapter()).notifyDataSetChanged();
                    getAllMatangazo();
                }else {
                    getAllMatangazo();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A failed delete leaves the list untouched.
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Same URL as the list; the deletematangazo action and the id under KEY_ID select
                // the item.
                params.put(LoginRegisterConfig.KEY_ACTION, "deletematangazo");
                params.put(LoginRegisterConfig.KEY_ID, messageIdDelete);
                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(deleteRequest);
    }

    private void showDeleteSuccess() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AllMatangazoActivity.this);
        alertDialog.setTitle(R.string.text_successful_message_deleted);
        alertDialog.setMessage("Succesfully!!!");
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.text_button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if a request was made, hence the null check; stop halts its
        // dispatcher threads when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
