/*
 * Loads the signed-in user's names and picture on start and lets the user change the names, with a
 * bottom bar to the other screens. The load and the save both go through ProfileRequest, which
 * adds the userID and token stored in the default SharedPreferences. Replies are sorted by
 * statusCode and by whether data is present, so one callback serves both requests. The pictures
 * row opens PicturesActivity with isFromTagged set to false. Each bar icon goes through
 * WelcomeActivity.BottomBarClick.
 */
package com.elnotec.storieswithsaad.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's names and picture from the server and saves changed names.
 */
public class ProfileActivity extends FontCommon {

    String userID, token;
    EditText firstName_et, lastName_et;
    ImageView profileImage, newsIcon, aboutIcon, settingsIcon, chatIcon, btn_open;
    Button saveBtn;
    LinearLayout picturesLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // If nothing has stored them, both read as "notfound" and are sent to the server as they
        // are.
        userID = PreferenceManager.getDefaultSharedPreferences(this).getString("userID", "notfound");
        token = PreferenceManager.getDefaultSharedPreferences(this).getString("token", "notfound");
        firstName_et = (EditText) findViewById(R.id.firstName_et);
        lastName_et = (EditText) findViewById(R.id.lastName_et);
        profileImage = (ImageView) findViewById(R.id.profileImage);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        picturesLinear = (LinearLayout) findViewById(R.id.picturesLinear);
        newsIcon = (ImageView) findViewById(R.id.news_icon);
        aboutIcon = (ImageView) findViewById(R.id.about_icon);
        settingsIcon = (ImageView) findViewById(R.id.settings_icon);
        chatIcon = (ImageView) findViewById(R.id.chat_icon);
        btn_open = (ImageView) findViewById(R.id.btn_open);

        setFontRegularEt(firstName_et);
        setFontRegularEt(lastName_et);
        setFontBoldBtn(saveBtn);

        // An empty object is enough for the load, because ProfileRequest adds the id and token to
        // it.
        ProfileRequest(ApiValues.GETPROFILEINFO, new JSONObject());

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first empty name is flagged, and nothing is sent until both names are
                // filled.
                if (firstName_et.getText().toString().equals("")) {
                    firstName_et.setError("Required Field");
                    firstName_et.requestFocus();
                } else if (lastName_et.getText().toString().equals("")) {
                    lastName_et.setError("Required Field");
                    lastName_et.requestFocus();
                } else {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put(ApiValues.FIRSTNAME, firstName_et.getText().toString());
                        obj.put(ApiValues.LASTNAME, lastName_et.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the update reply carries data, the fields and picture are refilled from
                    // it just as on load. Otherwise its message is shown.
                    ProfileRequest(ApiValues.UPDATEPROFILE, obj);
                }
            }
        });

        picturesLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pictures = new Intent(ProfileActivity.this, PicturesActivity.class);
                pictures.putExtra("isFromTagged", false);
                startActivity(pictures);
            }
        });
        newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(ProfileActivity.this, NewsActivity.class, 0);
            }
        });
        aboutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(ProfileActivity.this, AboutActivity.class, 0);
            }
        });
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(ProfileActivity.this, SettingsActivity.class, 0);
            }
        });
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(ProfileActivity.this, ChatActivity.class, 0);
            }
        });
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(ProfileActivity.this, OpenCameraActivity.class, 0);
            }
        });
    }

    /**
     * Posts obj with userID and token to url. "403" opens the security dialog; a reply with data
     * (GETPROFILEINFO) fills the screen, any other reply shows the server's message.
     */
    public void ProfileRequest(String url, JSONObject obj) {
        // obj is changed in place, so the caller's object gains the two keys.
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postRequest(url, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("Profile", response.toString());
                try {
                    String StatusCode = response.getString("statusCode");
                    // "403" is checked before data, so a refused request never fills the screen.
                    if (StatusCode.equals("403")) {
                        showSecurityDialog(ProfileActivity.this);
                    } else if (response.has("data")) {
                        JSONObject data = response.getJSONObject("data");
                        firstName_et.setText(data.getString("firstName"));
                        lastName_et.setText(data.getString("lastName"));
                        // The ImageListener shows profile_default while the picture loads and also
                        // when loading fails.
                        VolleySingleton.getInstance(ProfileActivity.this).getImageLoader().get(data.getString("picture"),
                                ImageLoader.getImageListener(profileImage, R.drawable.profile_default, R.drawable.profile_default));
                    } else {
                        Toast.makeText(ProfileActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing statusCode, name or picture field is only printed. The fields keep
                    // their old text.
                    e.printStackTrace();
                }
            }
        });
    }
}
