/*
 * Lists choirs fetched from a server and shows the details of a tapped choir in a dialog. onCreate
 * wires the toolbar, then getAllKwaya posts a request whose response fills kwayaData and binds it
 * to the ListView. setOnClick reads that same list by position to feed registerKwayaDialog. The
 * toolbar's navigation button and the back key both leave for MengineyoActivity with the same
 * flags and finish this screen, and the single RequestQueue is stopped in onDestroy.
 */
package com.ralrarex.www.kkkt.navigationItem.shops;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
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

public class KwayaListActivity extends AppCompatActivity {
    //instances
    private RecyclerView recyclerView;
    private KwayaAdapter adapter;
    private ListView lvKwaya;
    private PreferenceManager preferenceManager;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Scratch reference shared by the parse loop and the click handler; each reassigns it, so it
     * holds only the last model parsed or the last row tapped.
     */
    private KwayaModel kwayaMod;
    /**
     * Row data in server order; list positions map straight onto this list because the adapter is
     * built over it, which is what lets the click handler call get(position). Each fetch appends,
     * since nothing here clears it.
     */
    private List<KwayaModel> kwayaData =new ArrayList<>();
    /**
     * These point at the views of the most recently built dialog; each call to registerKwayaDialog
     * replaces all six.
     */
    private EditText etMkwayaName,etIdadi,etMwenyekitiName,etMwekahazinaPhone,etMwekahazinaName,etMwenyekitiPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kwaya_list);
        //init views
        lvKwaya = (ListView) findViewById(R.id.lvmatatangazo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.text_kwaya_title);
        //init instances
        preferenceManager=new PreferenceManager(getApplicationContext());

        //toobar settings
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fetch and the row click wiring sit inside this check, so they run only when the
        // layout provides a toolbar.
        if(toolbar!=null){
            //navigate back to MengineyoActivity when navigation button is clicked

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //if set, and the activity being started is already running in the current task,
// then instead of launching a new instance of that activity, all of the other activities on top of it will be closed
//and this Intent will be delivered to the (now on top) old activity as a new Intent.
                    Intent back = new Intent(getApplicationContext(), MengineyoActivity.class);
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(back);
                    finish();
                }
            });
            getAllKwaya();
            setOnClick();


        }

    }

    @Override
    public void onBackPressed(){
        // Back behaves like the toolbar button; super.onBackPressed is not called, so the default
        // back handling is replaced by this explicit return to MengineyoActivity.
        Intent back = new Intent(getApplicationContext(), MengineyoActivity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(back);
        finish();
    }

    /*
        *  get kwaya kutoka server
        *
       */
    private void getAllKwaya(){
        // The dialog is cancelable, so the user can close it while the request is pending; both
        // response handlers dismiss it again either way.
        progressDialog = new ProgressDialog(KwayaListActivity.this);
        progressDialog.setTitle(R.string.text_get_kwaya);
        progressDialog.setMessage("please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
        StringRequest getMessageRequest = new StringRequest(Request.Method.POST, "http://app-server.example/kkkt/kkkt/app/kwayaapp.php", new Response.Listener<String>() {
            // Holds the whole response first, then is reassigned to each array element inside the
            // loop.
            JSONObject kwayaObject = null;
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    kwayaObject = new JSONObject(response);
                    // The response must be an object holding a "Kwaya" array; a missing key or a
                    // value of another type throws JSONException and lands in the catch below.
                    JSONArray kwayaArray = kwayaObject.getJSONArray("Kwaya");
                    for (int i = 0; i < kwayaArray.length(); i++) {
                        kwayaMod = new KwayaModel();
                        kwayaObject = kwayaArray.getJSONObject(i);
                        // Every element needs all seven keys; getString throws on the first one
                        // missing, so models added before that element stay in kwayaData while the
                        // adapter is never set. Example: if element 1 of 3 lacks
                        // "idadi_ya_member", element 0 is kept in the list and the parse-error
                        // toast shows.
                        String id = kwayaObject.getString("id");
                        String jina = kwayaObject.getString("jina");
                        String idadi= kwayaObject.getString("idadi_ya_member");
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
                    // The adapter wraps the same kwayaData list, so each list position equals its
                    // kwayaData index.
                    AllKwayaAdapter adapter = new AllKwayaAdapter(KwayaListActivity.this.getApplicationContext(), kwayaData);
                    adapter.notifyDataSetChanged();
                    lvKwaya.setAdapter(adapter);

                }catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), R.string.toast_parse_error, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only dismiss the dialog and show a toast; kwayaData and
                // the list stay as they were.
                progressDialog.dismiss();
                Toast.makeText(KwayaListActivity.this.getApplicationContext(),"Network problem!!",Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params= new HashMap<String,String>();
                params.put("action","get_kwaya");
                params.put("id","");

                return params;
            }
        };

        // DefaultRetryPolicy takes this as the initial timeout in milliseconds, so 50000 gives 50
        // seconds for the first attempt; retries and the timeout growth between them follow the
        // library defaults passed below.
        int socketTimeout = 50000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getMessageRequest.setRetryPolicy(policy);
        // The screen keeps one RequestQueue, made on the first call and stopped in onDestroy.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(getMessageRequest);
    }

    /**
     * Builds a fresh Dialog from all_kwaya_user_dialog on every call, fills the six EditText
     * fields with the tapped choir's values and shows it; nothing here reads the fields back, so
     * edits stay inside the dialog.
     */
    void registerKwayaDialog(String jina,String idadi,String mwenyekitiName,String mwenyekitiPhone, String mwekahazinaName,String mwekahazinaPhone){

        Dialog registerDialog= new Dialog(KwayaListActivity.this);
        registerDialog.setContentView(R.layout.all_kwaya_user_dialog);


        etMkwayaName= (EditText) registerDialog.findViewById(R.id.txtKwayaName);
        etIdadi= (EditText) registerDialog.findViewById(R.id.txtIdadi);

        etMwenyekitiName=(EditText)registerDialog.findViewById(R.id.txtMwenyekitiName);
        etMwenyekitiPhone=(EditText)registerDialog.findViewById(R.id.txtMwenyekitiPhone);

        etMwekahazinaName= (EditText) registerDialog.findViewById(R.id.txtMwekahazinaName);
        etMwekahazinaPhone= (EditText) registerDialog.findViewById(R.id.txtMwekahazinaPhone);

        etMkwayaName.setText(jina);
        etIdadi.setText(idadi);

        etMwekahazinaPhone.setText(mwekahazinaPhone);
        etMwekahazinaName.setText(mwekahazinaName);
        etMwenyekitiPhone.setText(mwenyekitiPhone);
        etMwenyekitiName.setText(mwenyekitiName);





        //show the dialog

        registerDialog.show();
    }
    //set onclick for listview
    private void setOnClick(){
        lvKwaya.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes kwayaData directly; this holds because the adapter set in
                // getAllKwaya is built over the same list in the same order.
                kwayaMod= kwayaData.get(position);

                String jina =kwayaMod.getJinaKwaya();
                String idadi= kwayaMod.getIdadiMember();
                String mwenyekitiName=kwayaMod.getMwenyekitiName();
                String mwenyekitiPhone = kwayaMod.getMwenyekitiPhone();
                String mwekahazinaName=kwayaMod.getMwekahazinaName();
                String mwekahazinaPhone= kwayaMod.getMwekahazinaPhone();

                registerKwayaDialog(jina,idadi,mwenyekitiName,mwenyekitiPhone,mwekahazinaName,mwekahazinaPhone);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after getAllKwaya ran, which needs a toolbar, hence the null
        // check; stopping it halts its dispatch threads when the screen goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
