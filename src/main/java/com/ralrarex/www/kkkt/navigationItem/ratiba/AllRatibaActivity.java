/*
 * Shows the schedule entries of one type, stored as ratibaTypeId in the ratibaTypeData
 * preferences, and lets the user add entries to a server or delete them. Each server call is a
 * form POST to the same script with an action parameter, sent through one Volley queue created on
 * first use. getAllRatiba parses the JSON reply into ratibaData, which AllRatibaAdapter holds by
 * reference, so list positions map directly to model entries. The add dialog collects text plus a
 * date and time from pickers. A tap on a row opens a delete prompt, and a successful delete clears
 * and refetches the list. The shared progressDialog field is replaced by each request and
 * dismissed by that request's callbacks.
 */
package com.ralrarex.www.kkkt.navigationItem.ratiba;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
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
import com.ralrarex.www.kkkt.navigationItem.loginRegister.LoginActivity;
import com.ralrarex.www.kkkt.navigationItem.loginRegister.PreferenceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllRatibaActivity extends AppCompatActivity {
    private ListView lvmessages;
    /**
     * Filled by getAllRatiba and read by position in onItemClick; only deleteMessage empties it.
     */
    private List<ratibaModel> ratibaData = new ArrayList<>();
    private ratibaModel ratibaMod;
    /**
     * Replaced by each request, so the callbacks always dismiss the most recently shown spinner.
     */
    private ProgressDialog progressDialog;
    private Dialog registerDialog;
    private RequestQueue requestQueue;
    private Button userRegisterRatiba;
    private ImageView ratibaTime, ratibaDate;
    private PreferenceManager preferenceManager;
    /**
     * Type id set by getPreference; it is sent as aina both to filter the fetch and to tag new
     * entries.
     */
    private String ratibaTypeId;
    private EditText tukio, txtKundi;
    private TextView datePicker,timePick,txtDateRatiba,txtTime2, txtMaelezoRatiba;
    private TimePicker timepickerDialog;
    /**
     * Type id used when the preferences hold no ratibaTypeId.
     */
    private static final String DEFAULT_VALUE = "3";
    /**
     * The year, month and day fields are set to the current date when the calendar icon is tapped,
     * and the date picker from onCreateDialog opens at them; month is zero-based as in Calendar.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ratiba);

        lvmessages = (ListView) findViewById(R.id.lvMessages);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_tangazo_title);
        datePicker = (TextView) findViewById(R.id.userDate);
        timePick = (TextView) findViewById(R.id.userTime2);

        preferenceManager = new PreferenceManager(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Listener setup, the preference read and the first fetch all happen only when the layout
        // has a toolbar.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent back = new Intent(getApplicationContext(), AllRatibaTypeActivity.class);
                    // CLEAR_TOP returns to an existing type list instead of stacking another one,
                    // and finish removes this screen.
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            });
            getPreference();

            // getPreference must run first so that the fetch uses the stored type rather than a
            // null id.
            getAllRatiba(ratibaTypeId);

            setOnClick();

        }
    }

    /**
     * Re-called before each action so that the type id reflects the current preferences.
     */
    private void getPreference() {
        SharedPreferences ratibaTypeData = getSharedPreferences("ratibaTypeData", MODE_PRIVATE);
        ratibaTypeId = ratibaTypeData.getString("ratibaTypeId", DEFAULT_VALUE);
    }

    /**
     * Posts action getAllratiba with the type as aina and appends one ratibaModel per element of
     * the Ratiba array. It never clears ratibaData, so a refetch must clear the list first, as
     * deleteMessage does.
     */
    private void getAllRatiba(final String ratibaTypeId) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_ratiba_get);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // Cancelable, so the user can close the spinner while the request keeps running.
        progressDialog.show();

        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://kkkt-app.example/kkkt/kkkt/app/ratibaapp.php", new Response.Listener<String>() {
            JSONObject ratibaObject = null;

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("responseaLLL", response );
                try {
                    ratibaObject = new JSONObject(response);
                    // getJSONArray and getString throw JSONException when a key is missing, which
                    // jumps to the catch; entries added before that point stay in ratibaData, but
                    // no new adapter is set.
                    JSONArray ratibaArray = ratibaObject.getJSONArray("Ratiba");

                    for (int i = 0; i < ratibaArray.length(); i++) {
                        // A fresh model per element is needed because each one is stored in the
                        // list by reference.
                        ratibaMod = new ratibaModel();

                        ratibaObject = ratibaArray.getJSONObject(i);
                        String ratibaId = ratibaObject.getString("ratibaID");
                        String tareheyaratiba = ratibaObject.getString("tareheyaratiba");
                        String tukio = ratibaObject.getString("tukio");
                        String id = ratibaObject.getString("id");
                        String kundi = ratibaObject.getString("kundi");
                        String muda = ratibaObject.getString("muda");
                        String maelezo = ratibaObject.getString("maelezo");
                        String jina = ratibaObject.getString("jina");
                        ratibaMod.setRatibaDesc(maelezo);
                        ratibaMod.setMuda(muda);
                        ratibaMod.setIdRatiba(ratibaId);
                        ratibaMod.setTukio(tukio);
                        ratibaMod.setTareheRatiba(tareheyaratiba);
                        ratibaMod.setAina(id);
                        ratibaMod.setKundi(kundi);


                        ratibaData.add(ratibaMod);

                    }

                    // The adapter wraps ratibaData itself, so a later clear of the list shows once
                    // notifyDataSetChanged runs.
                    AllRatibaAdapter adapter = new AllRatibaAdapter(getApplicationContext(), ratibaData);
                    adapter.notifyDataSetChanged();
                    lvmessages.setAdapter(adapter);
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
                Map<String, String> params = new HashMap<>();
                params.put("action", "getAllratiba");
                params.put("aina",ratibaTypeId);
                return params;
            }
        };

        // A 50 s initial timeout, with Volley's default retry count and backoff multiplier, so a
        // slow server is waited on before onErrorResponse runs.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        // The queue is created on first use and shared by all three requests until onDestroy stops
        // it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }
    /**
     * Builds a new add dialog on every call and stores its views in fields, which the pickers and
     * the submit handler read later.
     */
    void registerRatibaDialog(final String ratibaTypeID) {
        registerDialog = new Dialog(this);
        registerDialog.setContentView(R.layout.add_ratiba_dialog);
        userRegisterRatiba = (Button) registerDialog.findViewById(R.id.btnRegister);
        tukio = (EditText) registerDialog.findViewById(R.id.txtTukio);
        txtKundi = (EditText) registerDialog.findViewById(R.id.txtKundi);
        ratibaTime = (ImageView) registerDialog.findViewById(R.id.ivTime);
        ratibaDate = (ImageView) registerDialog.findViewById(R.id.ivCalendar);
        txtDateRatiba = (TextView) registerDialog.findViewById(R.id.userDate);
        txtTime2 = (TextView) registerDialog.findViewById(R.id.userTime2);
        txtMaelezoRatiba = (TextView) registerDialog.findViewById(R.id.txtMaelezo);
        ratibaDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                // showDialog(999) leads to onCreateDialog for the date picker. The line below
                // first fills in today's date, and myDateListener overwrites it once the user
                // picks a day. Numbers are not zero-padded, and a month index of 0 is written as
                // 1.
                showDialog(999);

                txtDateRatiba.setText(year + "-" + (month + 1) + "-" + day);
            }

        });
        ratibaTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
               final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                final int minute = mcurrentTime.get(Calendar.MINUTE);
                // The picker opens at the current hour and minute in 12-hour mode (false). The
                // chosen time is written as hour:minute without padding, so 9:05 shows as 9:5.
                TimePickerDialog mTimePicker = new TimePickerDialog(AllRatibaActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        txtTime2.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, false );
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }

        });
        userRegisterRatiba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is only dismissed, so the error handler in sendingRatibaDetails can
                // show it again with the typed values still in place.
                registerDialog.dismiss();
                progressDialog = new ProgressDialog(view.getContext());
                progressDialog.setTitle(R.string.text_comment_register_user);
                progressDialog.setMessage("Registering your details...");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();

                //sending the details to the server

                sendingRatibaDetails(ratibaTypeID,txtTime2.getText().toString(),txtDateRatiba.getText().toString(),tukio.getText().toString(),txtKundi.getText().toString(),txtMaelezoRatiba.getText().toString());
            }
        });
        registerDialog.show();
    }


    /**
     * Posts action addratiba with the form values. On success it only toasts the raw server reply
     * and does not refresh the list.
     */
    private void sendingRatibaDetails(final String ratibaType, final String ratibaTime, final String ratibaDate, final String ratibaTukio, final String ratibaKundi, final String maelezo) {
        StringRequest registrationRequest = new StringRequest(Request.Method.POST,"http://kkkt-app.example/kkkt/kkkt/app/ratibaapp.php", new Response.Listener<String>() {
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
                Toast.makeText(getApplicationContext(), "Network problem!!", Toast.LENGTH_SHORT).show();
                // Reopens the form after a network failure so the entry can be sent again.
                registerDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "addratiba");
                params.put("kundi", txtKundi.getText().toString());
                params.put("tarehe", ratibaDate);
                params.put("tukio", ratibaTukio);
                params.put("muda", ratibaTime);
                params.put("aina", ratibaType);
                params.put("kundi", ratibaKundi);
                params.put("maelezo",maelezo );
                return params;
            }
        };

        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        registrationRequest.setRetryPolicy(policy);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(registrationRequest);
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // Only id 999, requested by the calendar icon, builds a dialog, opened at the year, month
        // and day fields; any other id returns null.
        switch (id) {
            case 999: {
                return new DatePickerDialog(this,myDateListener, year, month, day);
            }

            default: {
                return null;
            }

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.profile_matangazo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Exit clears the session and starts login with CLEAR_TASK, so Back cannot return here.
        // The add item re-reads the type before opening the form. All cases except exit fall
        // through to the superclass result.
        int id = item.getItemId();
        if (id == R.id.action_exit) {
            preferenceManager.clearSession();
            preferenceManager.setIsLoggedIn(false);
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return true;
        }
        else if (id == R.id.action_add_tangazo) {
            getPreference();
            registerRatibaDialog(ratibaTypeId);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the chosen date as year-month-day, adding 1 because monthOfYear is zero-based.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String currentDate = year +"-"+(monthOfYear + 1)+"-"+ dayOfMonth;
            txtDateRatiba.setText(currentDate);

        }

    };


    private void setOnClick() {

        // The tapped position indexes ratibaData directly, which matches the rows because the
        // adapter displays that same list.
        lvmessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ratibaMod = ratibaData.get(i);
                String messageId = ratibaMod.getIdRatiba();

                // Re-reading the type here keeps the refetch after a delete on the current type.
                getPreference();
                showManageDialog(messageId);
            }
        });
    }
    /**
     * Offers delete and edit; the edit button only closes the prompt.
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
     * Posts action deleteratiba with the entry id. This request keeps Volley's default retry
     * policy, unlike the other two.
     */
    private void deleteMessage(final String messageIdDelete) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_delete_tangazo);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        StringRequest deleteRequest = new StringRequest(Request.Method.POST, "http://kkkt-app.example/kkkt/kkkt/app/ratibaapp.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("delete", response );
                showDeleteSuccess();
                // The list is cleared and the adapter notified before the refetch, because
                // getAllRatiba only appends; without this, the remaining rows would appear twice.
                if (ratibaData != null) {
                    ratibaData.clear();
                    ((BaseAdapter) lvmessages.getAdapter()).notifyDataSetChanged();
                    getAllRatiba(ratibaTypeId);
                } else {
                    getAllRatiba(ratibaTypeId);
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
                params.put("action", "deleteratiba");
                params.put("id", messageIdDelete);
                return params;
            }
        };

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(deleteRequest);
    }
    /**
     * Confirmation shown after a delete reply; its OK button only closes it.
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
        // Stopping the queue halts its dispatcher threads when the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
