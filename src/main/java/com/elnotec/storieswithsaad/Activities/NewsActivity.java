/*
 * Fetches news items from the server and shows them as a horizontal strip of thumbnails, above a
 * large image, title, date and description for the selected item, with a toggle between Arabic and
 * English text. onCreate reads the stored user id and token, wires the views and buttons, and
 * starts GetNewsRequest. On a "200" status, the response's data array is parsed into NewsArray and
 * initView builds one thumbnail per item. The listeners share three pieces of state: NewsArray,
 * LastPositionClicked (the index of the item on screen) and isEnglish, which picks the language a
 * thumbnail click displays. The share and language handlers check NewsArray and the index first,
 * because they can be tapped before the request completes.
 */
package com.elnotec.storieswithsaad.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elnotec.storieswithsaad.Models.NewsModel;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The setFont*, showSecurityDialog and tweetPicture calls are not defined here, so they resolve to
 * FontCommon or its ancestors.
 */
public class NewsActivity extends FontCommon {
    /**
     * Both are read from the default shared preferences in onCreate and sent in the body of the
     * news request; a missing key sends the literal default instead.
     */
    String token,userID;
    ImageView newsIcon,aboutIcon,settingsIcon,btn_open,chatIcon,news_main_image,shareFbIcon,shareTwitterIcon,playBtn;
    private LinearLayout profileLinear,picturesLinear;
    TextView picturesTxt,titleText,dateText,descriptionText,profileTxt,arabicText,englishText,shareWithTxt;
    String photo;
    private LinearLayout mGallery;
    private LayoutInflater mInflater;
    /**
     * Null until the first response is parsed, then replaced by a new list on each parsed
     * response. Each index matches the view id that initView gives the thumbnail at that position.
     */
    ArrayList<NewsModel> NewsArray;
    /**
     * False means Arabic is the starting language, which matches initView filling the first item
     * in Arabic.
     */
    boolean isEnglish = false;
    private HorizontalScrollView horizontalScrollView;
    ImageLoader imageLoader;
    ImageLoader imageLoader1;
    ShareDialog shareDialog;
    private CallbackManager callbackManager;
    ProgressDialog progressDialog;
    /**
     * Starts at 0, so before any thumbnail click the share buttons and language toggles act on the
     * first item, which initView shows.
     */
    int LastPositionClicked=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Receives the activity results forwarded from onActivityResult, where the share dialog's
        // result arrives.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        progressDialog=new ProgressDialog(this);
        userID=PreferenceManager.getDefaultSharedPreferences(NewsActivity.this).getString("userID","notfound");
        token=PreferenceManager.getDefaultSharedPreferences(NewsActivity.this).getString("token","notfound");
        newsIcon=(ImageView)findViewById(R.id.news_icon);
        aboutIcon=(ImageView)findViewById(R.id.about_icon);
        settingsIcon=(ImageView)findViewById(R.id.settings_icon);
        chatIcon=(ImageView)findViewById(R.id.chat_icon);
        profileLinear=(LinearLayout)findViewById(R.id.profileLinear);
        picturesLinear=(LinearLayout)findViewById(R.id.picturesLinear);
        btn_open=(ImageView)findViewById(R.id.btn_open);
        news_main_image=(ImageView)findViewById(R.id.news_main_image);
        titleText=(TextView)findViewById(R.id.newsTitle);
        dateText=(TextView)findViewById(R.id.date);
        descriptionText=(TextView)findViewById(R.id.newsText);
        arabicText=(TextView)findViewById(R.id.arabictxt);
        englishText=(TextView)findViewById(R.id.englishtxt);
        shareFbIcon=(ImageView)findViewById(R.id.shareFbIcon);
        shareTwitterIcon=(ImageView)findViewById(R.id.shareTwitterIcon);
        playBtn=(ImageView)findViewById(R.id.playBtn);
        picturesTxt=(TextView)findViewById(R.id.picturesTxt);
        profileTxt=(TextView)findViewById(R.id.profileTxt);
        shareWithTxt=(TextView)findViewById(R.id.shareWithTxt);
        mInflater = LayoutInflater.from(this);

        // The request is queued asynchronously, so the sizing and listener setup below run before
        // any response arrives.
        GetNewsRequest(ApiValues.GETNEWS);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The main image spans the screen width and takes three tenths of its height. Example: a
        // 1080x1920 screen gives width 1080 and height 1920*3/10 = 5760/10 = 576, since the
        // multiplication happens before the integer division.
        news_main_image.getLayoutParams().width = width;
        news_main_image.getLayoutParams().height = height*3/10;

        //set fonts
        setFontBold(picturesTxt);
        setFontBold(profileTxt);
        setFontLight(shareWithTxt);
        setFontBold(arabicText);
        setFontBold(englishText);
        setFontBold(titleText);
        setFontRegular(dateText);
        setFontRegular(descriptionText);


        // Switches to Arabic: enlarges and whitens the Arabic label, greys the English one,
        // right-aligns the text and re-fills it for the item currently shown.
        arabicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                arabicText.setTextColor(getResources().getColor(R.color.White));
                englishText.setTextColor(getResources().getColor(R.color.NormalGray));
                englishText.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                isEnglish=false;
                // One LayoutParams instance is shared by date and title: right gravity, a 20dp
                // right margin and a 5dp top margin. At density 2.0 these become 40px and 10px;
                // the int cast truncates any fraction.
                LinearLayout.LayoutParams params =
                        new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.RIGHT;
                Resources r = getResources();
                int pxright = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
                int pxtop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
                params.setMargins(0, pxtop, pxright, 0);
                dateText.setLayoutParams(params);
                titleText.setLayoutParams(params);
                // Skips re-filling while nothing has loaded yet; the label styling and alignment
                // above still change.
                if (NewsArray != null && LastPositionClicked < NewsArray.size()) {
                    titleText.setText(NewsArray.get(LastPositionClicked).getTitleAr());
                    descriptionText.setText(NewsArray.get(LastPositionClicked).getDescriptionAr());
                    dateText.setText(NewsArray.get(LastPositionClicked).getDate());
                }
                titleText.setGravity(Gravity.RIGHT);
                descriptionText.setGravity(Gravity.RIGHT);
                dateText.setGravity(Gravity.RIGHT);
            }
        });


        // Mirror of the Arabic toggle: left gravity, and the 20dp margin moves to the left side.
        englishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                arabicText.setTextColor(getResources().getColor(R.color.NormalGray));
                englishText.setTextColor(getResources().getColor(R.color.White));
                englishText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                isEnglish=true;
                LinearLayout.LayoutParams params =
                        new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.LEFT;
                Resources r = getResources();
                int pxleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
                int pxtop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, r.getDisplayMetrics());
                params.setMargins(pxleft, pxtop, 0, 0);
                dateText.setLayoutParams(params);
                titleText.setLayoutParams(params);
                if (NewsArray != null && LastPositionClicked < NewsArray.size()) {
                    titleText.setText(NewsArray.get(LastPositionClicked).getTitleEn());
                    descriptionText.setText(NewsArray.get(LastPositionClicked).getDescriptionEn());
                    dateText.setText(NewsArray.get(LastPositionClicked).getDate());
                }
                titleText.setGravity(Gravity.LEFT);
                descriptionText.setGravity(Gravity.LEFT);
                dateText.setGravity(Gravity.LEFT);
            }
        });

        shareFbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shares the photo of the item on screen; same guard as the language toggles, so
                // nothing is shared before a successful load.
                if (NewsArray != null && LastPositionClicked < NewsArray.size()) {
                    // Uses the item's photo URL as the link content of the share dialog.
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(NewsArray.get(LastPositionClicked).getPhoto()))
                            .build();

                    shareDialog.show(content);
                }

            }
        });

        shareTwitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list and index checks happen inside shareViaTwitt.
                shareViaTwitt();
            }
        });


        aboutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom-bar navigation is delegated to WelcomeActivity.BottomBarClick; the
                // same call is used for settings and chat below.
                WelcomeActivity.BottomBarClick(NewsActivity.this,AboutActivity.class,0);
            }
        });

        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelcomeActivity.BottomBarClick(NewsActivity.this,SettingsActivity.class,0);
            }
        });

        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelcomeActivity.BottomBarClick(NewsActivity.this,ChatActivity.class,0);
            }
        });

        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent profile=new Intent(NewsActivity.this,ProfileActivity.class);
                startActivity(profile);
            }
        });

        picturesLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pictures=new Intent(NewsActivity.this,PicturesActivity.class);
                // PicturesActivity receives isFromTagged=false.
                pictures.putExtra("isFromTagged",false);
                startActivity(pictures);
            }
        });

        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent opencamera=new Intent(NewsActivity.this,OpenCameraActivity.class);
                startActivity(opencamera);
            }
        });
    }


    // Get News Request
    public void GetNewsRequest(String url) {
        // A new dialog replaces the one made in onCreate, so the listeners below hide the dialog
        // shown by this call.
        progressDialog =new ProgressDialog(this);
        /**
         * Progress Dialog for User Interaction
         */
        String REQUEST_TAG="Stories With Saad";
        progressDialog.show();
        progressDialog.setMessage("Loading...");
        /**
         * Creating a JSONObject to store User Entered Object
         * And Pass the JSONObject along with Volley JsonObjectRequest
         */
        JSONObject obj = new JSONObject();
        // If building the body fails, the exception is only printed and the request is still sent.
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
                            // catch and then hides the dialog.
                            StatusCode=response.getString("statusCode");
                            // The list is replaced before the status is checked, so any response
                            // carrying a statusCode leaves NewsArray as a new list, which stays
                            // empty unless the status is "200".
                            NewsArray=new ArrayList<>();
                            // A "403" status is answered with the inherited security dialog.
                            // Statuses other than "403" and "200" show nothing.
                            if (StatusCode.equals("403")){
                                showSecurityDialog(NewsActivity.this);
                            }
                            else
                            {
                                if (StatusCode.equals("200")){
                                    JSONArray data=response.getJSONArray("data");
                                    // Every field is read with getString, so one item missing a
                                    // key ends the loop. Items already added stay in NewsArray,
                                    // but initView is not reached.
                                    for (int i=0;i<data.length();i++){
                                        JSONObject actor=data.getJSONObject(i);
                                        String id=actor.getString("id");
                                        String title_en=actor.getString("title_en");
                                        String description_en=actor.getString("description_en");
                                        String title_ar=actor.getString("title_ar");
                                        String description_ar=actor.getString("description_ar");
                                        String date=actor.getString("date");
                                        // Kept in the field, so after the loop it holds the photo
                                        // of the last parsed item.
                                        photo=actor.getString("photo");
                                        String video=actor.getString("video");

                                        NewsArray.add(new NewsModel(id,title_en,description_en,title_ar,description_ar,date,photo,video));
                                    }
                                    // Runs only after every item has parsed, so initView always
                                    // sees the complete list.
                                    initView();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a success, a non-200 status or a parse exception alike.
                        progressDialog.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both branches hand the error to JSONResponseParser.parseError and ignore any
                // exception it throws. The dialog is hidden afterwards either way.
                if (JSONResponseParser.isNetworkAvailable(NewsActivity.this))
                {
                    try {
                        JSONResponseParser.parseError(error,NewsActivity.this).has("errortype");
                    }catch (Exception e){}
                } else {
                    try {
                        JSONResponseParser.parseError(error,NewsActivity.this);
                    }catch (Exception e){}
                }
                progressDialog.hide();
            }
        });
        // change the time limit for webservice call
        int socketTimeout = 15000;
        // Each attempt waits 15000 ms. With Volley's default single retry and backoff multiplier
        // of 1, the retry waits 15000 + 15000 = 30000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectReq.setRetryPolicy(policy);
        // Responses are kept out of Volley's cache, so each request fetches the list from the
        // server.
        jsonObjectReq.setShouldCache(false);
        /**
         * Adding JsonObject request to request queue
         */
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq, REQUEST_TAG);
    }

    /**
     * Builds one thumbnail per NewsArray item, each loading its photo asynchronously and carrying
     * a click listener. The first item (i == 0) also fills the main panel, in Arabic.
     */
    private void initView()
    {

        mGallery = (LinearLayout) findViewById(R.id.id_gallery);

        for (int i = 0; i < NewsArray.size(); i++)
        {
            final int pos=i;
            // The item is inflated with attachToRoot false and added to mGallery only after its
            // listener is set.
            View view = mInflater.inflate(R.layout.activity_news_gallery_item, mGallery, false);
            final ImageView img = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            // the view id holds the item's position in NewsArray
            img.setId(pos);
            // The loader comes from the shared singleton. The listener writes only to this
            // iteration's img, which it captures as a final local.
            imageLoader=VolleySingleton.getInstance(NewsActivity.this).getImageLoader();
            // Volley's ImageLoader may call onResponse first with a null bitmap while the image is
            // not cached, then again with the bitmap. The null check skips the first call.
            imageLoader.get(NewsArray.get(i).getPhoto(), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                        // A failed thumbnail falls back to the empty drawable.
                        img.setImageResource(R.drawable.empty);
                    }catch (Exception e){}
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    try {
                        if (response.getBitmap() != null) {
                            img.setImageBitmap(response.getBitmap());
                        }
                    }catch (Exception e){}
                }
            });

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The view id is the pos assigned when the thumbnail was built, so it indexes
                    // straight into NewsArray.
                    int position = v.getId();
                    Log.e("Position==",""+position);
                    LastPositionClicked=position;
                    Log.e("Video==",""+NewsArray.get(position).getVideo());
                    // An item whose video field is empty hides the play button. Otherwise a new
                    // listener replaces any earlier one and captures this position.
                    if (NewsArray.get(position).getVideo().equals("")){
                        playBtn.setVisibility(View.GONE);
                    }
                    else{
                        playBtn.setVisibility(View.VISIBLE);
                        playBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent videoActivity=new Intent(NewsActivity.this,VideoActivity.class);
                                // VideoActivity receives the item's video string as the videoURL
                                // extra.
                                videoActivity.putExtra("videoURL",NewsArray.get(position).getVideo());
                                startActivity(videoActivity);
                            }
                        });
                    }
                    // Loads the clicked item's photo into the large image, with the same
                    // null-bitmap check and error fallback as the thumbnails.
                    imageLoader1=VolleySingleton.getInstance(NewsActivity.this).getImageLoader();
                    imageLoader1.get(NewsArray.get(position).getPhoto(), new ImageLoader.ImageListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                                news_main_image.setImageResource(R.drawable.empty);
                            }catch (Exception e){}
                        }

                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                            try {
                                if (response.getBitmap() != null) {
                                    news_main_image.setImageBitmap(response.getBitmap());
                                }
                            }catch (Exception e){}
                        }
                    });

                    // Only the text and gravity change here. The margins last set by a language
                    // toggle stay in place.
                    if (isEnglish) {
                        titleText.setText(NewsArray.get(position).getTitleEn());
                        descriptionText.setText(NewsArray.get(position).getDescriptionEn());
                        dateText.setText(NewsArray.get(position).getDate());
                        titleText.setGravity(Gravity.LEFT);
                        descriptionText.setGravity(Gravity.LEFT);
                        dateText.setGravity(Gravity.LEFT);

                    }
                    else {
                        titleText.setText(NewsArray.get(position).getTitleAr());
                        descriptionText.setText(NewsArray.get(position).getDescriptionAr());
                        dateText.setText(NewsArray.get(position).getDate());
                        titleText.setGravity(Gravity.RIGHT);
                        descriptionText.setGravity(Gravity.RIGHT);
                        dateText.setGravity(Gravity.RIGHT);
                    }


                }
            });
            mGallery.addView(view);
            // Sets the starting panel from the first item: Arabic text, right gravity, play button
            // and main image, without reading isEnglish.
            if (i==0){
                titleText.setText(NewsArray.get(0).getTitleAr());
                descriptionText.setText(NewsArray.get(0).getDescriptionAr());
                dateText.setText(NewsArray.get(0).getDate());
                titleText.setGravity(Gravity.RIGHT);
                descriptionText.setGravity(Gravity.RIGHT);
                dateText.setGravity(Gravity.RIGHT);
                if (NewsArray.get(0).getVideo().equals("")){
                    playBtn.setVisibility(View.GONE);
                }
                else{
                    playBtn.setVisibility(View.VISIBLE);
                    playBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent videoActivity=new Intent(NewsActivity.this,VideoActivity.class);
                            videoActivity.putExtra("videoURL",NewsArray.get(0).getVideo());
                            startActivity(videoActivity);
                        }
                    });
                }
                imageLoader1=VolleySingleton.getInstance(NewsActivity.this).getImageLoader();
                // With i == 0 here, this loads the same photo as NewsArray.get(0).
                imageLoader1.get(NewsArray.get(i).getPhoto(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                            news_main_image.setImageResource(R.drawable.empty);
                        }catch (Exception e){}
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                        try {
                            if (response.getBitmap() != null) {
                                news_main_image.setImageBitmap(response.getBitmap());
                            }
                        }catch (Exception e){}
                    }
                });
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Passes every activity result to the Facebook callback manager as well as to the
        // superclass.
        callbackManager.onActivityResult(requestCode, responseCode, data);
    }


    private void shareViaTwitt()
    {
        // Returns without sharing while no list has loaded or the index is out of range.
        if (NewsArray == null || LastPositionClicked >= NewsArray.size()) {
            return;
        }
        // The inherited tweetPicture receives the photo URL of the item on screen.
        tweetPicture(NewsArray.get(LastPositionClicked).getPhoto());
    }

}
