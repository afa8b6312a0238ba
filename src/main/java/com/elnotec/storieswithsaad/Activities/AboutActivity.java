/*
 * Shows an about screen whose title, description, photo and three social links come from a server
 * request, with a bottom bar and shortcuts to other screens. onCreate reads the stored userID and
 * token, starts GetAbout, then binds views, fonts, sizes and click handlers. GetAbout sends those
 * two values as JSON through the shared Volley queue while a progress dialog is shown. Its success
 * listener fills the views and wires the social icons, and both listeners hide the dialog. The
 * social icons do nothing until a response with statusCode 200 arrives.
 */
package com.elnotec.storieswithsaad.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits setFontBold, setFontRegular and showSecurityDialog from FontCommon, and all three are
 * called here.
 */
public class AboutActivity extends FontCommon {

    String token;
    String userID;
    ImageView newsIcon;
    ImageView aboutIcon;
    ImageView settingsIcon;
    ImageView chatIcon;
    LinearLayout aboutContainer;
    LinearLayout profileLinear;
    ImageView btn_open;
    TextView titleName;
    TextView descriptionTxt;
    ImageView main_image;
    ImageView iconTwitter;
    ImageView iconFacebook;
    ImageView iconGoogle;
    LinearLayout picturesLinear;
    TextView checkhimTxt;
    TextView profileTxt;
    TextView picturesTxt;

    /**
     * Taken from VolleySingleton only after a successful response, so it stays null until then.
     */
    ImageLoader imageLoader;
    /**
     * GetAbout stores a new dialog here on each call, so the listeners hide the one created for
     * that request.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        progressDialog = new ProgressDialog(this);
        // A missing key falls back to "notfound", and that text is sent to the server like any
        // real value.
        userID = PreferenceManager.getDefaultSharedPreferences(this).getString("userID", "notfound");
        token = PreferenceManager.getDefaultSharedPreferences(this).getString("token", "notfound");
        // Called before the views are bound. This works because the request runs asynchronously
        // and Volley posts its listeners to the main thread, which is still busy running onCreate.
        GetAbout(ApiValues.GETABOUT);

        aboutContainer = (LinearLayout) findViewById(R.id.aboutContainer);
        newsIcon = (ImageView) findViewById(R.id.news_icon);
        aboutIcon = (ImageView) findViewById(R.id.about_icon);
        settingsIcon = (ImageView) findViewById(R.id.settings_icon);
        chatIcon = (ImageView) findViewById(R.id.chat_icon);
        profileLinear = (LinearLayout) findViewById(R.id.profileLinear);
        btn_open = (ImageView) findViewById(R.id.btn_open);

        titleName = (TextView) findViewById(R.id.titleName);
        descriptionTxt = (TextView) findViewById(R.id.descriptiontxt);
        main_image = (ImageView) findViewById(R.id.main_image);
        iconTwitter = (ImageView) findViewById(R.id.iconTwitter);
        iconFacebook = (ImageView) findViewById(R.id.iconFacebook);
        iconGoogle = (ImageView) findViewById(R.id.iconGoogle);
        picturesLinear = (LinearLayout) findViewById(R.id.picturesLinear);
        checkhimTxt = (TextView) findViewById(R.id.checkhimTxt);
        picturesTxt = (TextView) findViewById(R.id.picturesTxt);
        profileTxt = (TextView) findViewById(R.id.profileTxt);


        setFontBold(titleName);
        setFontRegular(descriptionTxt);
        setFontBold(checkhimTxt);
        setFontBold(profileTxt);
        setFontBold(picturesTxt);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The container spans the full width and 80% of the height. The height is multiplied by 8
        // before the integer division, so a 1920 px screen gives 15360 / 10 = 1536 px and a 1000
        // px screen gives 800 px.
        aboutContainer.getLayoutParams().width = (width);
        aboutContainer.getLayoutParams().height = (height * 8 / 10);

        newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the news button finishes this activity. Settings and chat leave it in
                // place, so pressing back there returns here.
                WelcomeActivity.BottomBarClick(AboutActivity.this, NewsActivity.class, 0);
                finish();
            }
        });

        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(AboutActivity.this, SettingsActivity.class, 0);
            }
        });

        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(AboutActivity.this, ChatActivity.class,0);
            }
        });

        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profile = new Intent(AboutActivity.this,ProfileActivity.class);
                startActivity(profile);
            }
        });

        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent opencamera = new Intent(AboutActivity.this, OpenCameraActivity.class);
                startActivity(opencamera);
            }
        });

        picturesLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pictures = new Intent(AboutActivity.this, PicturesActivity.class);
                // Sends isFromTagged as false in the extras.
                pictures.putExtra("isFromTagged", false);
                startActivity(pictures);
            }
        });
    }

    /**
     * Builds a JSON body holding USERID and TOKEN and queues a request to url. It returns at once,
     * and the UI is updated later from the listeners.
     */
    public void GetAbout(String url) {

        // The dialog is shown before the request is queued, and every path through both listeners
        // hides it.
        progressDialog = new ProgressDialog(this);
        String REQUEST_TAG = "Stories With Saad";

        progressDialog.show();
        progressDialog.setMessage("Loading...");

        JSONObject obj = new JSONObject();
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("object", "" + obj.toString());

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("SignUp", response.toString());
                        try {
                            // statusCode is compared as a string. "403" goes to
                            // showSecurityDialog, "200" fills the screen, and any other value only
                            // hides the dialog.
                            String StatusCode = response.getString("statusCode");
                            if (StatusCode.equals("403")) {
                                showSecurityDialog(AboutActivity.this);
                            } else if (StatusCode.equals("200")) {
                                JSONObject data = response.getJSONObject("data");
                                String title = data.getString("title");
                                String photo = data.getString("photo");
                                String description = data.getString("description");
                                // Declared final so the click listeners below can capture them.
                                // Each tap opens the stored link with ACTION_VIEW. A later
                                // successful response replaces these listeners with new ones.
                                final String facebook = data.getString("facebook");
                                final String twitter = data.getString("twitter");
                                final String googlePlus = data.getString("googlePlus");

                                titleName.setText(title);
                                descriptionTxt.setText(description);

                                iconTwitter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter));
                                        startActivity(browserIntent);
                                    }
                                });

                                iconFacebook.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                                        startActivity(browserIntent);
                                    }
                                });

                                iconGoogle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlus));
                                        startActivity(browserIntent);
                                    }
                                });

                                // The photo URL from the response goes to the shared loader, whose
                                // listener writes into main_image.
                                imageLoader = VolleySingleton.getInstance(AboutActivity.this).getImageLoader();
                                imageLoader.get(photo, new ImageLoader.ImageListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // If there is an error
                                        try {
                                            //set default image
                                            Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                                            // A failed load shows the empty drawable in place of
                                            // the photo.
                                            main_image.setImageResource(R.drawable.empty);
                                        } catch (Exception ex) {
                                        }
                                    }

                                    @Override
                                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                                        // Get Image and set it to imageview
                                        try {

                                            // Volley can call onResponse first with a null bitmap
                                            // while the image is still downloading, then again
                                            // with the loaded bitmap. This check skips the first
                                            // call.
                                            if (response.getBitmap() != null) {
                                                // load image into imageview
                                                main_image.setImageBitmap(response.getBitmap());
                                            }

                                        } catch (Exception e) {
                                        }
                                    }
                                });


                            }

                        } catch (JSONException e) {
                            // A missing statusCode or data field throws here. Because the catch
                            // ends before the hide call, the dialog still closes.
                            e.printStackTrace();
                        }
                        progressDialog.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                //check if network exists and responds
                if (JSONResponseParser.isNetworkAvailable(AboutActivity.this)) {
                    try {

                        // Both branches pass the error to JSONResponseParser.parseError; only the
                        // network check differs between them. Exceptions are swallowed, so the
                        // hide call below is always reached.
                        JSONObject errJsonObj = JSONResponseParser.parseError(error, AboutActivity.this);
                        errJsonObj.has("errortype");

                    } catch (Exception ex) {

                    }
                } else {
                    try {

                        JSONResponseParser.parseError(error, AboutActivity.this);


                    } catch (Exception ex) {

                    }
                }

                // Closes the dialog on every failure, whatever parseError does.
                progressDialog.hide();

            }
        });
        // 15 s timeout, one retry, backoff multiplier 1.0. The retry waits 30 s, so the worst case
        // is about 45 s before the error listener runs.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Turns off Volley's response cache, so each visit fetches current content instead of a
        // stored copy.
        jsonObjectReq.setShouldCache(false);
        //Adding request to request queue
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq, REQUEST_TAG);
    }

}
