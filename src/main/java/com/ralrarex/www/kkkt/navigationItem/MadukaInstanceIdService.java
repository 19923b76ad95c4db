/*
 * Sends the device's Firebase messaging token to the backend whenever the token changes.
 * onTokenRefresh fetches the current token and hands it to registerToken. registerToken POSTs the
 * token with action add_token and only logs the reply, matching it against three known phrases.
 * Each call builds its own Volley queue and stops it once that single request finishes, so no
 * queue outlives the registration.
 */
package com.ralrarex.www.kkkt.navigationItem;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

public class MadukaInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        registerToken(refreshedToken);
    }

    private void registerToken(final String firebaseToken){
        StringRequest registrationRequest =new StringRequest(Request.Method.POST,"http://app-backend.example/kkkt/kkkt/app/firebaseToken.php",new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("firebase repo", response);
                // Replies are matched by substring. Any other text is only logged by the line
                // above, and no branch retries or stores anything.
                if (response.contains("user with this")) {
                    Log.e("respose firebase exist", "token exits");
                } else if (response.contains("shop account registered succesfully")) {
                    Log.e("firebase ok", "successfuly");
                } else if (response.contains("shop account registered failed")) {
                    Log.e("failed", "token failed");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("error token", String.valueOf(error.getMessage()));
            }
        })

        //Params (POST request)
        {
            // Volley calls getParams to build the form body of the POST, so the token travels as a
            // url-encoded field next to the action.
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "add_token");
                params.put("token", firebaseToken);
                return  params;
            }
        };
        //End Params

        int send_timeout=50000;
        // The first attempt gets a 50 s timeout, with one retry. Volley's default backoff
        // multiplier of 1 doubles the timeout for the retry to 100 s, so a silent server can take
        // about 150 s before the error listener runs.
        int maxNumberOfRetries = 1;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(send_timeout,
                maxNumberOfRetries,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        registrationRequest.setRetryPolicy(retryPolicy);

        // Adding the Request to the queue, which is stopped once the request is done
        final RequestQueue requestQueue =
                Volley.newRequestQueue(getApplicationContext());
        // The finished listener runs after success and after error alike, so this one-off queue is
        // stopped either way.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
            }
        });
        requestQueue.add(registrationRequest);
    }
}
