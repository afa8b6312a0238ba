/*
 * Collects a country code and phone number and finishes sign-up in two server steps on one screen.
 * Submit sends the sign-up fields from the starting intent, plus the chosen code and number. On
 * success it keeps the returned userID and token in fields and in the default SharedPreferences,
 * and shows the code entry row. The activate and resend actions post that same userID and token
 * through userObject, so they rely on a successful submit first. All three requests go through
 * PostRequest, which passes only statusCode "200" replies to the given callback.
 */
package com.elnotec.storieswithsaad.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.Utils.IsoToPhone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last sign-up step: country code and phone number. It registers the user with the fields handed
 * on by SignUpActivity, then checks the code the server sent by SMS and opens WelcomeActivity.
 */
public class PhoneActivity extends FontCommon {

    TextView countryTxt, resendTxt;
    ImageView flagImage;
    EditText phone_et, code_et;
    Button submitBtn, activateBtn;
    LinearLayout codeLinear;
    /**
     * Empty until a country is picked. It holds the code without its leading "+", and submit
     * refuses to send while it is empty.
     */
    String countryCode = "";
    /**
     * Set only from a successful sign-up reply. The activate and resend requests read them through
     * userObject.
     */
    String userID, token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        countryTxt = (TextView) findViewById(R.id.countryTxt);
        flagImage = (ImageView) findViewById(R.id.flagImage);
        phone_et = (EditText) findViewById(R.id.phone_et);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        codeLinear = (LinearLayout) findViewById(R.id.codeLinear);
        code_et = (EditText) findViewById(R.id.code_et);
        activateBtn = (Button) findViewById(R.id.activateBtn);
        resendTxt = (TextView) findViewById(R.id.resendTxt);

        setFontBold(countryTxt);
        setFontRegularEt(phone_et);
        setFontRegularEt(code_et);
        setFontBoldBtn(submitBtn);
        setFontBoldBtn(activateBtn);
        setFontRegular(resendTxt);

        // Until a country is chosen, the device's country flag is shown; getFlagByISO gives 0 when
        // it has none.
        flagImage.setImageResource(IsoToPhone.getFlagByISO(Locale.getDefault().getCountry()));

        // getAll keys are "+"-prefixed codes; the list is sorted by country name for the picker.
        final ArrayList<Map.Entry<String, String>> countries = new ArrayList<>(IsoToPhone.getAll().entrySet());
        Collections.sort(countries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
                return a.getValue().compareTo(b.getValue());
            }
        });
        // names matches the sorted countries list index for index, so the index the dialog returns
        // picks the matching entry. For example, a key "+44" with value "Name" is listed as "Name
        // (+44)".
        final String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getValue() + " (" + countries.get(i).getKey() + ")";
        }

        countryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PhoneActivity.this).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // substring(1) drops the key's first character, the "+", and the label
                        // below puts it back. So "+44" is stored as "44" and shown as "(+44)".
                        countryCode = countries.get(which).getKey().substring(1);
                        countryTxt.setText(IsoToPhone.getCountry(countryCode) + " (+" + countryCode + ")");
                        // getFlag gives 0 for a code that has no flag: such a code shows none.
                        flagImage.setImageResource(IsoToPhone.getFlag(countryCode));
                    }
                }).show();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first missing field is flagged, and no request is sent until both are
                // filled. The number's format is not checked.
                if (countryCode.equals("")) {
                    countryTxt.setError("Required Field");
                    return;
                }
                if (phone_et.getText().toString().equals("")) {
                    phone_et.setError("Required Field");
                    phone_et.requestFocus();
                    return;
                }
                // Names, e-mail, password and type come from extras set by the screen that opened
                // this one.
                Intent extras = getIntent();
                JSONObject obj = new JSONObject();
                try {
                    obj.put(ApiValues.FIRSTNAME, extras.getStringExtra("fName"));
                    obj.put(ApiValues.LASTNAME, extras.getStringExtra("lName"));
                    obj.put(ApiValues.EMAIL, extras.getStringExtra("emailAddress"));
                    obj.put(ApiValues.PASSWORD, extras.getStringExtra("password"));
                    obj.put(ApiValues.TYPE, extras.getStringExtra("type"));
                    obj.put(ApiValues.COUNTRYCODE, countryCode);
                    obj.put(ApiValues.PHONENUMBER, phone_et.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PostRequest(ApiValues.SIGNUP, obj, new OnSuccess() {
                    @Override
                    public void onResponse(JSONObject response) throws JSONException {
                        // getJSONObject and getString throw if the reply lacks data, userID or
                        // token. PostRequest catches that, so the code row then stays hidden.
                        JSONObject data = response.getJSONObject("data");
                        userID = data.getString("userID");
                        token = data.getString("token");
                        PreferenceManager.getDefaultSharedPreferences(PhoneActivity.this).edit()
                                .putString("userID", userID).putString("token", token).apply();
                        // Showing the code row is what makes activate and resend reachable, with
                        // userID and token already set.
                        codeLinear.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        activateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userObject builds a fresh object on each call, so the SMS code put here does not
                // leak into a later resend request.
                JSONObject obj = userObject();
                try {
                    obj.put(ApiValues.SMSCODE, code_et.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PostRequest(ApiValues.ACTICVATESMS, obj, new OnSuccess() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // finish drops the phone screen, so back from WelcomeActivity does not
                        // return to it.
                        startActivity(new Intent(PhoneActivity.this, WelcomeActivity.class));
                        finish();
                    }
                });
            }
        });

        resendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostRequest(ApiValues.SENDSMS, userObject(), new OnSuccess() {
                    @Override
                    public void onResponse(JSONObject response) throws JSONException {
                        Toast.makeText(PhoneActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Builds the id-and-token body that the activate and resend requests both start from.
     */
    JSONObject userObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Posts obj to url. On statusCode "200" the reply goes to onSuccess; any other statusCode shows
     * the server's message.
     */
    public void PostRequest(String url, JSONObject obj, final OnSuccess onSuccess) {
        // A reply without statusCode, or a non-"200" reply without message, throws JSONException.
        // That exception is only printed, so the user sees nothing.
        postRequest(url, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Phone", response.toString());
                try {
                    if (response.getString("statusCode").equals("200")) {
                        onSuccess.onResponse(response);
                    } else {
                        Toast.makeText(PhoneActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callback for a "200" reply. It may throw JSONException, which PostRequest catches and
     * prints.
     */
    interface OnSuccess {
        void onResponse(JSONObject response) throws JSONException;
    }
}
