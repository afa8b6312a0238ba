/*
 * Sends a password-reset request for an email address. The button checks the entered text against
 * Android's email pattern, and only a match posts a body holding that address to the reset
 * endpoint. On a "200" status the server's message is shown as a toast; other statuses show
 * nothing. Request errors go to JSONResponseParser. A non-cancelable progress dialog covers the
 * request and is hidden on both the response path and the error path.
 */
package com.elnotec.storieswithsaad.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassword  extends Activity {
    ProgressDialog progressDialog;
    EditText reset_et;
    Button resetBtn;
    /**
     * Set by the button handler just before ResetPasswordRequest reads it for the body.
     */
    String Email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);

        progressDialog=new ProgressDialog(this);
        reset_et=(EditText)findViewById(R.id.reset_et);
        resetBtn=(Button)findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Email=reset_et.getText().toString();
                if (!isEmailValid(Email)) {
                    reset_et.setError("Enter Valid email Address");
                    reset_et.requestFocus();
                }
                else{
                    ResetPasswordRequest(ApiValues.RESETPASSWORD);
                }

            }
        });
    }


    // Reset Password Request
    public void ResetPasswordRequest(String url) {
        // A new dialog is created per request, and this is the one that both listeners hide.
        progressDialog =new ProgressDialog(this);
        /**
         * Progress Dialog for User Interaction
         */
        String REQUEST_TAG="Stories With Saad";
        progressDialog.show();
        progressDialog.setMessage("Reset...");
        // Non-cancelable, so the back button cannot dismiss it while the request is pending.
        progressDialog.setCancelable(false);
        /**
         * Creating a JSONObject to store User Entered Object
         * And Pass the JSONObject along with Volley JsonObjectRequest
         */
        JSONObject obj = new JSONObject();
        try {
            // If the put fails, the exception is only printed and the request is still sent.
            obj.put(ApiValues.EMAIL, Email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("object",""+obj.toString());
        /**
         * Volley Json Request
         */
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url,obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String StatusCode;
                        Log.d("SignUp", response.toString());
                        try {
                            // A missing statusCode key throws JSONException, which skips to the
                            // catch and then to hiding the dialog.
                            StatusCode=response.getString("statusCode");
                            // A "400" status takes this empty branch and shows the user nothing.
                            if (StatusCode.equals("400")){
                            }
                            else
                            {
                                if (StatusCode.equals("200")){
                                    // The toast text comes from the server's message field; if
                                    // that key is missing, no toast is shown.
                                    String message=response.getString("message");
                                    Toast.makeText(ResetPassword.this,message,Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached for every status and after a parse exception alike.
                        progressDialog.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both branches hand the error to JSONResponseParser.parseError and ignore any
                // exception it throws.
                if (JSONResponseParser.isNetworkAvailable(ResetPassword.this))
                {
                    try {
                        JSONResponseParser.parseError(error,ResetPassword.this).has("errortype");
                    }catch (Exception e){}
                } else {
                    try {
                        JSONResponseParser.parseError(error,ResetPassword.this);
                    }catch (Exception e){}
                }
                progressDialog.hide();
            }
        });
        // change the time limit for webservice call
        int socketTimeout = 15000;
        // The same policy as the news request: 15000 ms per attempt with Volley's default retry
        // count and backoff.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectReq.setRetryPolicy(policy);
        jsonObjectReq.setShouldCache(false);
        /**
         * Adding JsonObject request to request queue
         */
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq, REQUEST_TAG);
    }

    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
