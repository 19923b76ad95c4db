/*
 * Loads the list of schedule types from a server with a Volley POST, shows them in a ListView, and
 * when a row is tapped stores that type's id in the "ratibaTypeData" preferences and opens
 * UserAllRatibaActivity. onCreate sets up the toolbar and views, then calls getAllRatibaType and
 * setOnClick, which both work on the shared ratibaData list. Its positions must match the adapter
 * rows. A separate dialog path (showManageDialog, deleteMessage, showDeleteSuccess) posts a delete
 * action for an id and then confirms it. Both requests share one lazily created requestQueue,
 * which onDestroy stops.
 */
package com.ralrarex.www.kkkt.navigationItem.userRatiba;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;
import com.ralrarex.www.kkkt.navigationItem.ratiba.RatibaTypeAdapter;
import com.ralrarex.www.kkkt.navigationItem.ratiba.ratibaModel;
import com.ralrarex.www.kkkt.navigationItem.shops.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAllRatibaTypeActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private ListView lvRatibaType;
    /**
     * Holds the parsed rows in the same order as the server array. The click handler looks rows up
     * by list position, so this list must stay in step with the adapter that was built from it.
     */
    private List<ratibaModel> ratibaData = new ArrayList<>();
    /**
     * A reused holder. The parse loop puts a fresh model here for each row, and the click handler
     * later points it at the tapped row.
     */
    private ratibaModel ratibaMod;
    private PreferenceManager preferenceManager;
    private TimePicker timepickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ratiba_type);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        lvRatibaType = (ListView) findViewById(R.id.lvmatatangazo);
        // The toolbar has to be installed as the support action bar before getSupportActionBar is
        // called below; otherwise that call returns null.
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(R.string.text_ratiba_type);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        timepickerDialog = (TimePicker) findViewById(R.id.timePicker);

        preferenceManager = new PreferenceManager(getApplicationContext());
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent back = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TOP means that if a MainActivity is already in the task, the
                    // activities above it are closed rather than a second copy being stacked on
                    // top.
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back);
                    // Handle navigation icon press
                    finish();

                }
            });
        }
        // Both calls use lvRatibaType, so it has to be looked up first, as it is above.
        getAllRatibaType();
        setOnClick();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. The explicit start then goes back to
        // MainActivity with the same flags as the toolbar arrow.
        super.onBackPressed();
        Intent back = new Intent(getApplicationContext(), MainActivity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }

    private void getAllRatibaType() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_ratiba_get_type);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        // Because the dialog is cancelable, the user can dismiss it while the request keeps
        // running. A late response still fills the list.
        progressDialog.setCancelable(true);
        progressDialog.show();

        // The POST body holds only the form fields from getParams below.
        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://church-app.example/kkkt/kkkt/app/ratibaapp.php", new Response.Listener<String>() {
            // This first holds the whole response object. It is then overwritten by each array
            // element inside the loop, which works because the array has already been pulled out.
            JSONObject ratibaTypeObject = null;

            @Override
            public void onResponse(String response) {
                Log.e("responsejjjjj", response);
                progressDialog.dismiss();


                try {
                    // The expected shape is {"ratiba":[{"jina":…,"id":…,"description":…},…]}. A
                    // missing key makes getString throw, which jumps to the catch. For example, if
                    // element 1 of 3 lacks "description", element 0 is already in ratibaData but
                    // no adapter is set, and the toast appears. An empty array gives an adapter
                    // with zero rows.
                    ratibaTypeObject = new JSONObject(response);
                    JSONArray ratibaTypeArray = ratibaTypeObject.getJSONArray("ratiba");
                    for (int i = 0; i < ratibaTypeArray.length(); i++) {
                        ratibaMod = new ratibaModel();
                        ratibaTypeObject = ratibaTypeArray.getJSONObject(i);

                        String jina = ratibaTypeObject.getString("jina");
                        String id = ratibaTypeObject.getString("id");
                        String description = ratibaTypeObject.getString("description");

                        ratibaMod.setJinaRatiba(jina);
                        ratibaMod.setIdRatiba(id);
                        ratibaMod.setRatibaDesc(description);
                        ratibaData.add(ratibaMod);
                    }
                    RatibaTypeAdapter adapter = new RatibaTypeAdapter(getApplicationContext(), ratibaData);
                    adapter.notifyDataSetChanged();
                    lvRatibaType.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // VolleyError.toString gives the error class name plus its message, if it has one.
                Toast.makeText(getApplicationContext(), error.toString(),
                        Toast.LENGTH_SHORT).show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The server picks its operation from this "action" value.
                params.put("action", "getainazaratiba");

                return params;
            }
        };
        // The queue is created on the first request and reused by deleteMessage, so the activity
        // keeps only one queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());

        requestQueue.add(getMessageRequest);

    }

    private void setOnClick() {
        lvRatibaType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ratibaData directly because the adapter was built from that
                // same list.
                ratibaMod = ratibaData.get(position);
                String ratibaId = ratibaMod.getIdRatiba();

                SharedPreferences sharedPreferences = getSharedPreferences("ratibaTypeData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // This stored id is how the choice reaches UserAllRatibaActivity. apply writes to
                // disk in the background but updates the in-memory preferences at once, so the
                // next activity sees the value when it reads the same file.
                editor.putString("ratibaTypeId", ratibaId);
                editor.apply();
                Log.e("e", ratibaId);
                startActivity(new Intent(getApplicationContext(), UserAllRatibaActivity.class));

            }
        });

    }


    /**
     * Only the positive button acts: it closes the dialog and starts the delete for messageId. The
     * negative button only closes the dialog.
     */
    private void showManageDialog(final String messageId) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.text_mesage_management);
        alertDialog.setMessage(R.string.text_choose_action);
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.setCancelable(true);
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

            }
        });
        alertDialog.show();
    }

    /**
     * This posts "deleteAina" with the id to a separate endpoint. Any successful response leads to
     * showDeleteSuccess without looking at the body. On error the progress dialog is simply
     * dismissed and nothing is shown.
     */
    private void deleteMessage(final String messageIdDelete) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_delete_tangazo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest deleteRequest = new StringRequest(Request.Method.POST, "http://church-app.example/kkkt/kkkt/app/matangazoapp.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        showDeleteSuccess();

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "deleteAina");
                params.put("id", messageIdDelete);

                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());

        requestQueue.add(deleteRequest);
    }

    /**
     * This only confirms the deletion. It does not reload or change ratibaData or the list.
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

            }
        });

        alertDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatcher threads so queued requests are no longer processed
        // after the activity is gone. The null check covers a queue that was never created.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
