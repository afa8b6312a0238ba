/*
 * Checks e-mail and password on the client, then posts them with SignInRequest. The click handler
 * copies the fields into Email and Password, which SignInRequest reads to build the body, so the
 * copy must come before the request. A "200" reply stores userID and token in the default
 * SharedPreferences and moves on to WelcomeActivity. The sign-up and forgotten-password links
 * start their screens on top of this one.
 */
package com.elnotec.storieswithsaad.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.Utils.FontCommon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the user in with e-mail and password, keeps the server's userID and token for the other
 * screens and opens WelcomeActivity. Links to SignUpActivity and ResetPassword.
 */
public class SignInActivity extends FontCommon {

    EditText email_et, password_et;
    Button signInBtn;
    TextView signUpTxt, forgotTxt;
    /**
     * Filled on each sign-in click and read by SignInRequest. They keep the last typed values
     * between clicks.
     */
    String Email, Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        email_et = (EditText) findViewById(R.id.email_et);
        password_et = (EditText) findViewById(R.id.password_et);
        signInBtn = (Button) findViewById(R.id.signInBtn);
        signUpTxt = (TextView) findViewById(R.id.signUpTxt);
        forgotTxt = (TextView) findViewById(R.id.forgotTxt);

        setFontRegularEt(email_et);
        setFontRegularEt(password_et);
        setFontBoldBtn(signInBtn);
        setFontBold(signUpTxt);
        setFontRegular(forgotTxt);

        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Email = email_et.getText().toString();
                Password = password_et.getText().toString();

                // As in SignUpActivity, only the first failing check is shown and no request is sent.
                if (Email.equals("")) {
                    email_et.setError("Required Field");
                    email_et.requestFocus();
                } else if (Password.equals("")) {
                    password_et.setError("Required Field");
                    password_et.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(Email).matches()) {
                    email_et.setError("Enter Valid email Address");
                    email_et.requestFocus();
                } else {
                    SignInRequest(ApiValues.SIGNIN);
                }
            }
        });

        signUpTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in stays on the back stack, so back from sign-up returns here.
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
            }
        });

        forgotTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, ResetPassword.class));
            }
        });
    }

    /**
     * On statusCode "200" the reply's data.userID and data.token are stored under the keys every
     * other screen reads; any other statusCode shows the server's message.
     */
    public void SignInRequest(String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(ApiValues.EMAIL, Email);
            obj.put(ApiValues.PASSWORD, Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postRequest(url, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("SignIn", response.toString());
                try {
                    String StatusCode = response.getString("statusCode");
                    // The check compares text, so the reply's statusCode must read exactly "200".
                    if (StatusCode.equals("200")) {
                        JSONObject data = response.getJSONObject("data");
                        // apply writes to disk in the background but updates the in-memory values
                        // at once, so the next screen can read them straight away.
                        PreferenceManager.getDefaultSharedPreferences(SignInActivity.this).edit()
                                .putString("userID", data.getString("userID"))
                                .putString("token", data.getString("token"))
                                .apply();
                        startActivity(new Intent(SignInActivity.this, WelcomeActivity.class));
                        // finish takes sign-in off the back stack once the user is in.
                        finish();
                    } else {
                        Toast.makeText(SignInActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply missing statusCode, data or their keys is only printed. The user
                    // stays here and sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
