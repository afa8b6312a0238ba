/*
 * Shows a welcome screen: it marks the user as logged in, posts the stored user ID and token to
 * ApiValues.GETWELCOMEINFO, and fills the title, description and banner picture from the reply.
 * onCreate queues that request before it looks up the views, and the reply's callbacks write into
 * those view fields, so they must be assigned before any callback runs. Taps on the news, about,
 * settings and chat icons and on the profile, pictures and camera areas open other screens, and
 * every one except chat also finishes this screen. A non-cancelable progress dialog stays up until
 * either listener hides it.
 */
package com.elnotec.storieswithsaad.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.Utils.PreferenceData;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends FontCommon {
    /**
     * Read from the default shared preferences in onCreate; a missing key leaves the literal
     * "notfound", which is then sent to the server as is.
     */
    String userID,token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // GetWelcomeInfo replaces this dialog with a new one of its own before showing it, so the
        // listeners hide that later instance.
        progressDialog=new ProgressDialog(this);

        // Marks the session as logged in each time this screen is created, before the welcome
        // request has any reply.
        PreferenceData.setUserLoggedInStatus(this, true);

        userID    = PreferenceManager.getDefaultSharedPreferences(this).getString("userID", "notfound");
        token     = PreferenceManager.getDefaultSharedPreferences(this).getString("token", "notfound");

        // The request is asynchronous; its listeners later use welcomeMessage, welcomesubtext and
        // WelcomeImage, which the lookups just below assign.
        GetWelcomeInfo(ApiValues.GETWELCOMEINFO);

        WelcomeImage=(ImageView) findViewById(R.id.welcomeImage);
        welcomeMessage=(TextView) findViewById(R.id.welcometext);
        welcomesubtext=(TextView) findViewById(R.id.welcomesubtext);
        newsIcon=(ImageView) findViewById(R.id.news_icon);
        aboutIcon=(ImageView) findViewById(R.id.about_icon);
        settingsIcon=(ImageView) findViewById(R.id.settings_icon);
        chatIcon=(ImageView) findViewById(R.id.chat_icon);
        profileLinear=(LinearLayout) findViewById(R.id.profileLinear);
        picturesLinear=(LinearLayout) findViewById(R.id.picturesLinear);
        btn_open=(ImageView) findViewById(R.id.btn_open);

        picturesTxt=(TextView) findViewById(R.id.picturesTxt);
        profileTxt=(TextView) findViewById(R.id.profileTxt);


        // Sizes the banner from the full display: full width and 60 percent of the height, so a
        // 1080 by 1920 screen gives a 1080 by 1152 area. The int arithmetic multiplies before
        // dividing, so 1920*6/10 is exactly 1152.
        DisplayMetrics dMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

        int screenHeight  = dMetrics.heightPixels;
        int screenWidth   = dMetrics.widthPixels;

        WelcomeImage.getLayoutParams().width=screenWidth;
        WelcomeImage.getLayoutParams().height=screenHeight*6/10;

        setFontBold(picturesTxt);
        setFontBold(profileTxt);
        setFontBold(welcomeMessage);
        setFontLight(welcomesubtext);
        // News, about and settings finish this screen after opening the next one, so Back from
        // them does not return here.
        newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomBarClick(WelcomeActivity.this,NewsActivity.class,0);
                WelcomeActivity.this.finish();
            }
        });
        aboutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomBarClick(WelcomeActivity.this,AboutActivity.class,0);
                WelcomeActivity.this.finish();
            }
        });
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomBarClick(WelcomeActivity.this,SettingsActivity.class,0);
                WelcomeActivity.this.finish();
            }
        });
        // Chat is the one icon that leaves this screen running, so Back from chat comes back here.
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomBarClick(WelcomeActivity.this,ChatActivity.class,0);
            }
        });
        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profile = new Intent(WelcomeActivity.this, ProfileActivity.class);
                startActivity(profile);
                WelcomeActivity.this.finish();
            }
        });
        picturesLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent pictures = new Intent(WelcomeActivity.this, PicturesActivity.class);
                pictures.putExtra("isFromTagged", false);
                startActivity(pictures);
                WelcomeActivity.this.finish();

            }
        });
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent opencamera = new Intent(WelcomeActivity.this, OpenCameraActivity.class);
                startActivity(opencamera);
                WelcomeActivity.this.finish();
            }
        });

    }


    ImageView  newsIcon,aboutIcon,settingsIcon,chatIcon,btn_open;
    LinearLayout   profileLinear,picturesLinear;
    TextView     picturesTxt,profileTxt,welcomeMessage,welcomesubtext;
    ImageView WelcomeImage;

    /**
     * Starts cls from ctxt only when id is 0; id 1 and any other id do nothing. Every call in this
     * screen passes 0, and each caller decides whether to finish afterwards.
     */
    public static void BottomBarClick(Context ctxt, Class<?> cls,int id) {
        switch (id) {
            case 0:
                Intent intent = new Intent(ctxt, cls);
                ctxt.startActivity(intent);
                break;
            case 1:
                break;
        }
    }




    ImageLoader imageLoader;
    ProgressDialog progressDialog;
    /**
     * Posts {userID, token} as a JSON body to url and shows a blocking dialog until a reply or
     * error arrives; Volley's JsonObjectRequest uses POST when a body object is given. A
     * JSONException while building the body is only printed, and the request still goes out with
     * whatever keys were put.
     */
    public void GetWelcomeInfo(String url){

        progressDialog=new ProgressDialog(this);
        String REQUEST_TAG = "Stories With Saad";
        progressDialog.show();
        progressDialog.setMessage("Loading...");
        // Not cancelable, so Back or an outside tap cannot dismiss the dialog; only the listeners'
        // hide calls remove it.
        progressDialog.setCancelable(false);


        JSONObject obj=new JSONObject();
        try {
            obj.put(ApiValues.USERID,userID);
            obj.put(ApiValues.TOKEN,token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("object", "" + obj.toString());

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(
                url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("SignUp", response.toString());
                        String StatusCode;

                        try {
                            // statusCode is compared as a string: "403" opens the security dialog,
                            // "200" fills the screen, and any other value changes nothing. A
                            // missing statusCode or data field throws JSONException, which is
                            // printed and leaves the default texts, and the dialog is still hidden
                            // below.
                            StatusCode = response.getString("statusCode");
                            if (StatusCode.equals("403")) {
                                showSecurityDialog(WelcomeActivity.this);
                            } else if (StatusCode.equals("200")) {

                                JSONObject data=response.getJSONObject("data");
                                String title = data.getString("title");
                                final String photo = data.getString("photo");
                                String description = data.getString("description");
                                welcomeMessage.setText(title);
                                welcomesubtext.setText(description);
                                // The photo URL goes through the ImageLoader; a load error shows
                                // the empty drawable, and a callback with a null bitmap, as on the
                                // first callback of a cache miss, is skipped.
                                imageLoader = VolleySingleton.getInstance(WelcomeActivity.this).getImageLoader();

                                imageLoader.get(photo, new ImageLoader.ImageListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        try {
                                            Log.e("postAdapter","Image Load Error: "+error.getMessage());
                                            WelcomeImage.setImageResource(R.drawable.empty);
                                        } catch (Exception e){}
                                    }

                                    @Override
                                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                                        try{
                                            if (response.getBitmap() != null) {

                                                // load image into imageview
                                                WelcomeImage.setImageBitmap(response.getBitmap());

                                            }
                                        }catch (Exception e){}
                                    }
                                });


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // After the try/catch, so the dialog goes away for every status code and
                        // parse failure alike.
                        progressDialog.hide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Both branches pass the error to JSONResponseParser.parseError and
                        // swallow anything it throws; the network check only picks the branch, and
                        // the dialog is hidden afterwards either way.
                        if (JSONResponseParser.isNetworkAvailable(WelcomeActivity.this)) {
                            try {
                                JSONObject errorObject = JSONResponseParser.parseError(error, WelcomeActivity.this);
                                if (errorObject.has("errortype")) {

                                }
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                JSONResponseParser.parseError(error, WelcomeActivity.this);
                            } catch (Exception e) {
                            }
                        }
                        progressDialog.hide();

                    }
                });

        // 15000 ms timeout per attempt with Volley's default retry count and backoff multiplier,
        // so a slow reply is retried before the error listener fires.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(15 * 1000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Caching is off, so each visit fetches the welcome data again instead of reusing a stored
        // reply.
        jsonObjectReq.setShouldCache(false);

        VolleySingleton.getInstance(WelcomeActivity.this.getApplicationContext()).addToRequestQueue(jsonObjectReq,
                REQUEST_TAG);

    }


}
