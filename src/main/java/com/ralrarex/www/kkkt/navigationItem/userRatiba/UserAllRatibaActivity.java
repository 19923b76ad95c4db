/*
 * Shows the ratiba entries for one type id read from shared preferences. onCreate reads the stored
 * id, posts getAllratiba with it as aina, parses the Ratiba array into ratibaModel rows in
 * ratibaData and sets them on the list. Tapping a row opens a dialog showing that row's tukio,
 * kundi, maelezo, date and muda. The class also holds POST helpers for adding (addratiba) and
 * deleting (deleteratiba) an entry, a delete confirmation flow, and a date listener that writes
 * into the most recently opened dialog. Up and back both return to UserAllRatibaTypeActivity.
 */
package com.ralrarex.www.kkkt.navigationItem.userRatiba;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.ralrarex.www.kkkt.navigationItem.ratiba.AllRatibaAdapter;
import com.ralrarex.www.kkkt.navigationItem.ratiba.ratibaModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAllRatibaActivity extends AppCompatActivity {
    private ListView lvmessages;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private TextView timePick;
    private PreferenceManager preferenceManager;
    private TextView datePicker;
    private TextView txtDateRatiba;
    private TextView txtTime2;
    /**
     * These dialog widgets are reassigned by each registerRatibaDialog call. sendingRatibaDetails
     * and myDateListener use them, so they are null until a row has been tapped.
     */
    private EditText tukio;
    private Button userRegisterRatiba;
    private ImageView ratibaTime;
    private ImageView ratibaDate;
    private TimePicker timepickerDialog;
    /**
     * Scratch row shared by the parser and the click handler; it holds whichever row was last
     * built or last tapped.
     */
    private ratibaModel ratibaMod;
    private EditText txtKundi;
    private TextView txtMaelezoRatiba;
    /**
     * The aina sent with the list request; getPreference fills it before getAllRatiba runs.
     */
    private String ratibaTypeId;
    /**
     * Fallback aina used when no type id has been stored.
     */
    private static final String DEFAULT_VALUE = "3";

    private List<ratibaModel> ratibaData = new ArrayList<>();
    private Calendar calendar;
    /**
     * The DatePickerDialog built in onCreateDialog opens at these year, month and day values.
     */
    private int year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ratiba);
        lvmessages = (ListView) findViewById(R.id.lvMessages);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_tangazo_title);

        // These two views come from the activity layout; the dialog's own views with the same ids
        // are looked up separately in registerRatibaDialog.
        datePicker = (TextView) findViewById(R.id.userDate);
        timePick = (TextView) findViewById(R.id.userTime2);

        preferenceManager = new PreferenceManager(getApplicationContext());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent back = new Intent(getApplicationContext(), UserAllRatibaTypeActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            });
            // Order matters: getPreference must set ratibaTypeId before getAllRatiba captures it
            // as the request's aina.
            getPreference();
            getAllRatiba(ratibaTypeId);
            setOnClick();
        }
    }

    private void getPreference() {
        // Reads the private preferences file ratibaTypeData; if ratibaTypeId was never written,
        // the result is DEFAULT_VALUE, "3".
        SharedPreferences prefs = getSharedPreferences("ratibaTypeData", MODE_PRIVATE);
        ratibaTypeId = prefs.getString("ratibaTypeId", DEFAULT_VALUE);
    }

    /**
     * Shows a non-cancelable progress dialog, so the user waits for the reply or the error, then
     * posts getAllratiba with aina and parses the reply. No retry policy is set here, so Volley's
     * default timeout applies, unlike the add request.
     */
    private void getAllRatiba(final String ratibaTypeId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_getting_matangazo);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://api.example/kkkt/kkkt/app/ratibaapp.php",
                new Response.Listener<String>() {
                    JSONObject ratibaObject = null;

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("responseaLLL", response);

                        try {

                            ratibaObject = new JSONObject(response);


                            // Expects {"Ratiba":[...]} with each element holding ratibaID,
                            // tareheyaratiba, tukio, id, kundi, muda, maelezo and jina. Any
                            // missing key throws into the catch, which leaves earlier rows in
                            // ratibaData but sets no adapter.
                            JSONArray ratibaArray = ratibaObject.getJSONArray("Ratiba");

                            for(int i = 0; i < ratibaArray.length(); i++) {
                                ratibaMod = new ratibaModel();

                                ratibaObject = ratibaArray.getJSONObject(i);
                                String ratibaId = ratibaObject.getString("ratibaID");
                                String tareheyaratiba  = ratibaObject.getString("tareheyaratiba");
                                String tukio = ratibaObject.getString("tukio");
                                String id = ratibaObject.getString("id");
                                String kundi = ratibaObject.getString("kundi");
                                String muda  = ratibaObject.getString("muda");
                                String maelezo  = ratibaObject.getString("maelezo");
                                // The value is discarded, but the call still throws when jina is
                                // absent, so the key is still required.
                                ratibaObject.getString("jina");


                                // maelezo is stored as both RatibaDesc and Maelezo; the element's
                                // id goes to aina, separate from ratibaID.
                                ratibaMod.setRatibaDesc(maelezo);
                                ratibaMod.setMuda(muda);
                                ratibaMod.setIdRatiba(ratibaId);
                                ratibaMod.setTukio(tukio);
                                ratibaMod.setTareheRatiba(tareheyaratiba);
                                ratibaMod.setAina(id);
                                ratibaMod.setMaelezo(maelezo);
                                ratibaMod.setKundi(kundi);



                                // ratibaData only grows, so a repeated load appends after the
                                // existing rows.
                                ratibaData.add(ratibaMod);

                            }

                            // The adapter wraps ratibaData itself, so item positions in setOnClick
                            // index the same list.
                            AllRatibaAdapter adapter = new AllRatibaAdapter(getApplicationContext(), ratibaData);
                            adapter.notifyDataSetChanged();
                            lvmessages.setAdapter(adapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Shows Volley's error text directly to the user.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("action","getAllratiba");
                // ratibaTypeId here is the final method parameter captured by this anonymous
                // class, not the field.
                params.put("aina",ratibaTypeId);

                return params;
            }
        };
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }
    /**
     * Opens all_user_ratiba_dialog, stores its views in the fields, and fills the text views with
     * the tapped row's values.
     */
    void registerRatibaDialog(String tukioString, String kundi, String maelezo, String date, String muda) {


        final Dialog registerDialog = new Dialog(this);
        registerDialog.setContentView(R.layout.all_user_ratiba_dialog);
        userRegisterRatiba = (Button) registerDialog.findViewById(R.id.btnRegister);
        tukio = (EditText) registerDialog.findViewById(R.id.txtTukio);
        txtKundi = (EditText) registerDialog.findViewById(R.id.txtKundi);
        ratibaTime = (ImageView) registerDialog.findViewById(R.id.ivTime);
        ratibaDate = (ImageView) registerDialog.findViewById(R.id.ivCalendar);
        txtDateRatiba = (TextView) registerDialog.findViewById(R.id.userDate);
        txtTime2 = (TextView) registerDialog.findViewById(R.id.userTime2);
        txtMaelezoRatiba = (TextView) registerDialog.findViewById(R.id.txtMaelezo);

        tukio.setText(tukioString);
        txtKundi.setText(kundi);
        txtMaelezoRatiba.setText(maelezo);
        // The date and time strings are shown exactly as the server sent them, without
        // reformatting.
        txtDateRatiba.setText(date);
        txtTime2.setText(muda);

        registerDialog.show();


    }

    /**
     * Posts addratiba with the given values and shows the reply text as a toast. Both callbacks
     * dismiss the progressDialog field, so an earlier load or delete must have created one before
     * the reply arrives.
     */
    private void sendingRatibaDetails(final String ratibaType, final String ratibaTime, final String ratibaDate, final String ratibaTukio, final  String ratibaKundi, final String maelezo) {
        StringRequest registrationRequest = new StringRequest(Request.Method.POST, "http://api.example/kkkt/kkkt/app/ratibaapp.php"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("give me", response);
                Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("error token", String.valueOf(error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "addratiba");
                // getParams runs when Volley builds the body, not when the request is made. This
                // put reads the dialog's kundi view, so txtKundi must be set by then; the second
                // kundi put below then replaces it, so ratibaKundi is what gets sent.
                params.put("kundi", txtKundi.getText().toString());
                params.put("tarehe", ratibaDate);
                params.put("tukio", ratibaTukio);
                params.put("muda", ratibaTime);
                params.put("aina", ratibaType);
                params.put("kundi", ratibaKundi);
                params.put("maelezo",maelezo);

                return params;
            }
        };

        // Allows 50000 ms per attempt with Volley's default retry count and backoff multiplier.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        registrationRequest.setRetryPolicy(policy);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(registrationRequest);

    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 999 gets a DatePickerDialog, seeded with the year, month and day fields and
        // reporting to myDateListener; any other id gets null.
        if (id == 999) {
            return new DatePickerDialog(this,
                    myDateListener, year, month, day);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, hence the +1. There is no zero padding, so monthOfYear 2
            // with dayOfMonth 7 gives "-3-7" after the year.
            String currentDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            // Writes into the latest dialog's date view; txtDateRatiba is null until
            // registerRatibaDialog has run.
            txtDateRatiba.setText(currentDate);
        }
    };
    private void setOnClick() {
        lvmessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This also overwrites ratibaMod, the same field the parser uses as its scratch
                // row.
                ratibaMod = ratibaData.get(position);
                String maelezo = ratibaMod.getMaelezo();
                String date = ratibaMod.getTareheRatiba();
                String tukioString = ratibaMod.getTukio();
                String muda = ratibaMod.getMuda();
                String kundi = ratibaMod.getKundi();
                registerRatibaDialog(tukioString, kundi, maelezo, date,muda);
            }
        });



    }
    /**
     * Two-button choice: the positive button deletes the entry with messageId, and the negative
     * button just closes the dialog.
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
     * Shows a cancelable progress dialog, then posts deleteratiba with the given id.
     */
    private void deleteMessage(final String messageIdDelete) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_ratiba_get);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest deleteRequest = new StringRequest(Request.Method.POST, "http://api.example/kkkt/kkkt/app/ratibaapp.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.e("delete", response);
                        // Any reply counts as success: the body is only logged, not checked,
                        // before the success dialog opens.
                        showDeleteSuccess();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure only hides the progress dialog; no message is shown.
                        progressDialog.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("action","deleteratiba");
                params.put("id", messageIdDelete);


                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(deleteRequest);
    }
    /**
     * Confirmation dialog whose OK button only dismisses it.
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
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the intent then brings
        // UserAllRatibaTypeActivity forward with the same flags as the toolbar handler.
        super.onBackPressed();
        Intent back = new Intent(getApplicationContext(), UserAllRatibaTypeActivity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(back);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if a request was made; stop halts its dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
