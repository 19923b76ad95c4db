/*
 * Signs in an admin or pastor account against a remote endpoint and sends the user to the matching
 * screen. On launch, a saved login in PreferenceManager skips the form entirely: a stored key
 * containing "master" opens AdminActivity, and any other key opens AllPastorMessages. A click on
 * the login button reads the form in getData, then posts it through Volley with a modal progress
 * dialog showing. The response listener parses a JSON "message" array into activity fields. The
 * key_status value chooses the route, and setSession writes those same fields to preferences,
 * which the next launch depends on.
 */
package com.ralrarex.www.kkkt.navigationItem.loginRegister;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ralrarex.www.kkkt.R;
import com.ralrarex.www.kkkt.navigationItem.admins.AdminActivity;
import com.ralrarex.www.kkkt.navigationItem.pastor.AllPastorMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    EditText etUserName;
    EditText etPassword;
    Button bnLogin;
    Button bnSignup;
    String ownerPhoneNumber;
    String ownerPassword;
    String ownerActivationKey;
    CheckBox cbRemember;
    /**
     * Created in onCreate and created again in setSession; both instances read and write the same
     * stored session.
     */
    PreferenceManager preferenceManager;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private String owner_id;
    private String owner_password;
    private String owner_email;
    private String owner_first_name;
    private String owner_last_name;
    private String owner_location;
    private  String owner_phone_number;
    private String activation_key;
    private LoginModel myLogin;
    private String ativation_key;
    /**
     * The key_status from the last parsed array element. It decides routing and is also saved as
     * the session key.
     */
    private String status;
    /**
     * Gets one LoginModel per element of the response array. Nothing in this class clears it, so
     * repeated logins keep adding to it.
     */
    List<LoginModel> loginData = new ArrayList<>();
    CategoryPrefManager categoryPrefManager;
    //checkbox
    boolean checkFlag;
    private EditText txtKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();

        //preference manager
        preferenceManager  = new PreferenceManager(getApplicationContext());

        // Routes a returning user without showing the form. Only the admin branch clears the task
        // and finishes, so on the pastor route this activity stays below AllPastorMessages in the
        // back stack.
        if(preferenceManager.getLoggedIn())
        {
            if(preferenceManager.getKey().contains("master")){
                Intent homeIntent = new Intent(this, AdminActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
                finish();
            }else
            {

                startActivity(new Intent(getApplicationContext(), AllPastorMessages.class));

            }

        }

    }

    public void initViews(){
        etUserName = (EditText)findViewById(R.id.etUsername);
        etPassword = (EditText)findViewById(R.id.etPassword);
        bnLogin = (Button)findViewById(R.id.bnLogin);
        bnSignup = (Button)findViewById(R.id.bnSignup);
        cbRemember = (CheckBox)findViewById(R.id.cbRemember);
        //adding activation key
        txtKey = (EditText)findViewById(R.id.etKey);

        // This records the checkbox state only once, at setup; later toggles go through the
        // listener below and do not update this field.
        checkFlag = cbRemember.isChecked();

        bnLogin.setOnClickListener(this);


        /*SEt onCheckedListener to checkBox*/
        cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // A checked box shows the password as plain text, and unchecking it masks the
                // password again.
                if(!isChecked)
                {

                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else{
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                }
            }
        });


    }


    /*Handle Onclick Listeners*/

    //getData method

    private void getData(){
        // Both values are trimmed, so leading or trailing spaces typed in the phone or password
        // field are not sent.
        ownerPhoneNumber = etUserName.getText().toString().trim();
        ownerPassword = etPassword.getText().toString().trim();
            }


    @Override
    public void onClick(View v) {
        if(v == bnLogin){
            sendLoginData();

        }
    }

    /**
     * The progress dialog cannot be cancelled, so every response or error path has to dismiss it
     * or the screen stays blocked.
     */
    private void sendLoginData(){
           getData();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.text_login_heading);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest loginRequest = new StringRequest(Request.Method.POST,"http://church-app.example/kkkt/kkkt/app/login.php",
                new Response.Listener<String>() {
                    JSONObject loginObject = null;
                    @Override
                    public void onResponse(String response) {
                        // the response carries the password, so only its arrival is logged
                        Log.e("login","login response received");
                        // The server signals a failed login with this exact plain-text line,
                        // compared without regard to case. Any other body is treated as JSON.
                        if (response.equalsIgnoreCase("login failed please try again")){
                            progressDialog.dismiss();

                            Toast.makeText(getApplicationContext(),"Failed to Login",Toast.LENGTH_SHORT).show();

                        }else {
                            // status is reset before parsing, so a parse failure or an empty array
                            // leaves it null, and the null branch below reports a failed login.
                            status = null;
                            try {
                                loginObject = new JSONObject(response);
                                JSONArray loginArray = loginObject.getJSONArray("message");

                                // Each element overwrites the id, phone, password and status
                                // fields, so with several elements the last one decides routing
                                // and the session.
                                for(int i =0; i< loginArray.length(); i++){
                                    myLogin= new LoginModel();
                                    loginObject = loginArray.getJSONObject(i);
                                    owner_id = loginObject.getString("id");
                                    owner_phone_number =loginObject.getString("phone_no");
                                    owner_password =loginObject.getString("password");
                                    status = loginObject.getString("key_status");

                                    myLogin.setOwner_password(owner_password);
                                    myLogin.setKey_status(status);
                                    loginData.add(myLogin);

                                }

                                progressDialog.dismiss();



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if(status == null){
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),"Failed to Login",Toast.LENGTH_SHORT).show();
                            }
                            else if(status.contains("master")){
                                setSession();
                                progressDialog.dismiss();

                                startActivity(new Intent(getApplicationContext(), AdminActivity.class));

                            }

                            else if(status.contains("pastor")){
                                setSession();
                                progressDialog.dismiss();

                                startActivity(new Intent(getApplicationContext(), AllPastorMessages.class));

                            }
                            else{
                                // Any other status leaves the user on the login screen with this
                                // message, and no session is saved.
                                Toast.makeText(getApplicationContext() ,"Huna ruhusa kuingia ndani ya application" ,Toast.LENGTH_SHORT).show();

                            }

                        }

                    }



                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed first, so the screen is usable again whichever error
                // type arrives.
                progressDialog.dismiss();

                // Each Volley error subclass gets its own custom toast layout. The branches are
                // tested in order, and the first match wins.
                if (error instanceof TimeoutError){

                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast_timeout, (ViewGroup) findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                }else if (error instanceof AuthFailureError){
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast_autherror, (ViewGroup) findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }else if (error instanceof NetworkError){
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast_networkerror, (ViewGroup) findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }else if (error instanceof ServerError){
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast_servererror, (ViewGroup) findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }else if (error instanceof ParseError){
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast_parseerror, (ViewGroup) findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }else if (error instanceof NoConnectionError){
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("action", "login_admin");
                params.put("phone_no", ownerPhoneNumber);
                params.put("password", ownerPassword);
                params.put("key", txtKey.getText().toString());




                return params;
            }
        };

        // The 50000 ms initial timeout replaces Volley's shorter default. The retry count and
        // backoff multiplier stay at Volley's defaults, and each retry can lengthen the timeout.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        loginRequest.setRetryPolicy(policy);
        // The queue is created lazily and reused for later attempts. onDestroy stops it so that
        // pending callbacks are not delivered to a destroyed activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(loginRequest);

    }
    /**
     * Copies the fields set during parsing into preferences. Saving status as the key is what lets
     * onCreate pick the admin or pastor screen on the next launch.
     */
    private void setSession() {
        preferenceManager = new PreferenceManager(getApplicationContext());
        preferenceManager.createLogin(owner_phone_number, owner_password,status);
        preferenceManager.setIsLoggedIn(true);
        preferenceManager.setOwnerId(owner_id);
        preferenceManager.setPhone(owner_phone_number);
        preferenceManager.setLocation(owner_location);
        preferenceManager.setPassword(owner_password);
        preferenceManager.setKey(status);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
