/*
 * Loads pictures from a JSON endpoint by posting the stored user id, token and a type code, then
 * shows them in a RecyclerView as a one-column list or a two-column grid. onCreate wires three
 * type tabs, List/Grid tabs, an edit toggle and navigation buttons. Each type tab sets the shared
 * fields and then calls GetPicturesRequest, whose reply replaces ImagesArray and rebuilds the
 * adapter from isGrid and deleteShowed. Because those fields are read at rebuild time, they must
 * be set before a request is sent or before an adapter is built. Every adapter gets a
 * SocialOnClick callback that shares a URL, lists an item's tagged people, or drops an item after
 * a delete.
 */
package com.elnotec.storieswithsaad.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elnotec.storieswithsaad.Adapters.GridViewAdapter;
import com.elnotec.storieswithsaad.Adapters.RecyclerGridViewAdapter;
import com.elnotec.storieswithsaad.Adapters.RecyclerListViewAdapter;
import com.elnotec.storieswithsaad.Models.ImageModel;
import com.elnotec.storieswithsaad.Models.TaggedModel;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.Utils.ExpandableHeightGridView;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setFontBold, setFontRegular, tweetPicture and showSecurityDialog are called unqualified here, so
 * they come from FontCommon or one of its superclasses.
 */
public class PicturesActivity extends FontCommon {

    ImageView chatIcon,newsIcon,aboutIcon,settingsIcon,back_button,displayImage,btn_open,edit_icon;
    RelativeLayout displayRelative;
    ImageLoader imageLoader;
    TextView ListText,GridText,textTagged,picturesTxt,profileTxt,editTxt;
    TextView txt1,txt2,txt3;
    private GridViewAdapter gridAdapter;
    /**
     * Current pictures, handed to each adapter when it is built and shrunk in place by
     * DeleteRefresh; GetPicturesRequest swaps in a new list only after a fully parsed 200 reply.
     */
    ArrayList<ImageModel> ImagesArray=new ArrayList<ImageModel>();
    /**
     * Holds the tagged people of the item being parsed; it is reassigned for each item, so every
     * ImageModel keeps its own list.
     */
    ArrayList<TaggedModel> TaggedArray;
    ArrayList<String> imageUrls;
    ProgressDialog progressDialog;
    private LayoutInflater mInflater;
    String userID,token;
    /**
     * Passed unchanged as the opened value of every parsed ImageModel.
     */
    String isOpened="0";
    /**
     * Set to false just before each ImageModel is built, so every model starts with this flag
     * false.
     */
    boolean isTaggedFilled;
    RecyclerView recyclerView;

    RecyclerGridViewAdapter adapter;
    RecyclerListViewAdapter ListAdapter;
    LinearLayout profileLinear,editLinear,aboutContainer;
    /**
     * Step of the timed bar, counted from 0 to 100 by the background thread and read by the
     * runnables it posts to handler.
     */
    private int progressStatus = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread and may touch views.
     */
    private Handler handler = new Handler();


    /**
     * fname, lname, date and photo are filled from the reply only for type "2"; for other types
     * each model receives whatever these fields hold, which is why tabs 1 and 3 blank them. type
     * is sent with every request and starts as "2".
     */
    String fname="",lname="",date="",description,photo="",type="2";
    /**
     * deleteShowed is passed to each new adapter as its delete-mode flag; isGrid chooses two
     * columns (true) or one when a reply rebuilds the list, and starts true.
     */
    boolean deleteShowed=false,isEdited=false,isGrid=true;
    ShareDialog shareDialog;

    ExpandableHeightGridView gridView;
    ProgressBar pb;

    /**
     * Binds the views, starts the first load, and attaches every click handler; none of the
     * handlers run until after this returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pictures);


        progressDialog = new ProgressDialog(this);

        shareDialog = new ShareDialog(this);

        // When either preference is missing, the literal "notfound" is used and then sent to the
        // server as it is.
        userID=PreferenceManager.getDefaultSharedPreferences(this).getString("userID", "notfound");
        token=PreferenceManager.getDefaultSharedPreferences(this).getString("token", "notfound");

        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle; the flag itself defaults to false.
        Boolean isFromTagged=getIntent().getExtras().getBoolean("isFromTagged",false);
        mInflater = LayoutInflater.from(this);

        ListText=(TextView)findViewById(R.id.listtext);
        GridText=(TextView)findViewById(R.id.gridtext);
        newsIcon=(ImageView)findViewById(R.id.news_icon);
        aboutIcon=(ImageView)findViewById(R.id.about_icon);
        settingsIcon=(ImageView)findViewById(R.id.settings_icon);
        chatIcon=(ImageView)findViewById(R.id.chat_icon);
        profileLinear=(LinearLayout) findViewById(R.id.profileLinear);
        btn_open=(ImageView)findViewById(R.id.btn_open);
        displayImage=(ImageView)findViewById(R.id.DisplayImage);
        displayRelative=(RelativeLayout)findViewById(R.id.displayRelative);
        back_button=(ImageView)findViewById(R.id.back_button);
        txt1=(TextView)findViewById(R.id.txt1);
        txt2=(TextView)findViewById(R.id.txt2);
        txt3=(TextView)findViewById(R.id.txt3);
        editLinear=(LinearLayout)findViewById(R.id.editLinear);
        picturesTxt=(TextView)findViewById(R.id.picturesTxt);
        profileTxt=(TextView)findViewById(R.id.profileTxt);
        editTxt=(TextView)findViewById(R.id.editTxt);
        pb=(ProgressBar)findViewById(R.id.pb);

        recyclerView=(RecyclerView)findViewById(R.id.rvNumbers);
        edit_icon= (ImageView) findViewById(R.id.edit_icon);

        setFontBold(txt1);
        setFontBold(txt2);
        setFontBold(txt3);
        setFontBold(picturesTxt);
        setFontBold(profileTxt);
        setFontBold(ListText);
        setFontBold(GridText);
        setFontRegular(editTxt);

        picturesTxt.setTextColor(getResources().getColor(R.color.White));
        profileTxt.setTextColor(getResources().getColor(R.color.NormalGray));

        // Edit mode starts disabled (set after its listener below, which makes it clickable). Only
        // the tab 1 handler enables it; tabs 2 and 3 disable it again and reset the edit flags.
        isEdited=false;
        deleteShowed=false;

        // Only when arriving with isFromTagged true, a timed bar runs: 100 steps of 20 ms, about 2
        // seconds in all, not linked to the request's real progress.
        if(isFromTagged) {
            pb.setVisibility(View.VISIBLE);
            progressStatus = 0;
            // The sleeping happens off the main thread, and each step is posted back through
            // handler because view visibility must change on the UI thread.
            new Thread(new Runnable() {
                public void run() {
                    while (progressStatus < 100) {
                        progressStatus += 1;
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            public void run() {
                                // The posted runnable reads progressStatus when it runs, not when
                                // it was posted, so several runnables may show the same value; the
                                // bar is hidden once one of them sees 100.
                                pb.setProgress(progressStatus);
                                if (progressStatus == 100) {
                                    pb.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }).start();
        }
        // The first load uses the starting values, type "2" and isGrid true, so the screen opens
        // as a two-column grid of type-2 pictures.
        GetPicturesRequest(ApiValues.GETPICTURES);

        editLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set on every click of the toggle, whichever way it turns; tabs 2 and 3 reset it
                // to false.
                isEdited=true;

                // Each click flips between a one-column list and a two-column grid. The flag is
                // flipped before the adapter is built, so the click that turns edit mode on shows
                // the delete masks. isGrid is left unchanged, so the next reload uses
                // the layout last chosen with the List/Grid tabs.
                if(deleteShowed==false){
                    deleteShowed=true;

                        int numberOfColumns = 1;
                        // With delete mode on, the list always uses one column, whatever isGrid
                        // says.
                        recyclerView.setLayoutManager(new GridLayoutManager(PicturesActivity.this, numberOfColumns));

                        ListAdapter= new RecyclerListViewAdapter(PicturesActivity.this, ImagesArray, deleteShowed,userID,token,
                                new SocialOnClick() {
                                    @Override
                                    public void ShareClicked(int position,String url) {
                                        shareViaTwitter(url);
                                    }

                                    @Override
                                    public void FbShareClicked(int position, String url) {
                                        shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build());
                                    }

                                    @Override
                                    public void ShowTagged(int position, LinearLayout TagsGallery) {
                                        // Appends one tagged_item_layout per tagged person,
                                        // labelled "First Last"; position indexes ImagesArray, so
                                        // it must match the list this adapter was built with.
                                        // Nothing here clears TagsGallery first.
                                        for (int i = 0; i < ImagesArray.get(position).getTaggedArray().size(); i++) {

                                            View v = mInflater.inflate(R.layout.tagged_item_layout, TagsGallery, false);
                                            textTagged=(TextView)v.findViewById(R.id.textTagged);
                                            textTagged.setText(ImagesArray.get(position).getTaggedArray().get(i).getFirstName()+" "+ImagesArray.get(position).getTaggedArray().get(i).getLastName());
                                            TagsGallery.addView(v);
                                        }
                                    }

                                    @Override
                                    public void DeleteRefresh(int position) {
                                        // Removes the entry from ImagesArray, the list passed to
                                        // the adapter, then announces the removal and rebinds rows
                                        // from that index on so their positions shift down. For
                                        // example, deleting index 2 of 5 leaves 4 items and
                                        // rebinds from index 2 with a count of 4.
                                        ImagesArray.remove(position);
                                        ListAdapter.notifyItemRemoved(position);
                                        ListAdapter.notifyItemRangeChanged(position, ImagesArray.size());
                                        ListAdapter.notifyDataSetChanged();
                                    }
                                });
                        recyclerView.setNestedScrollingEnabled(true);
                        recyclerView.setAdapter(ListAdapter);
                }
                else{
                        // The second click turns delete mode off and always returns to two
                        // columns, even if the List tab was chosen last.
                        deleteShowed=false;

                        int numberOfColumns = 2;
                        recyclerView.setLayoutManager(new GridLayoutManager(PicturesActivity.this, numberOfColumns));
                        // Built with deleteShowed now false, so this grid shows no delete masks.
                        adapter = new RecyclerGridViewAdapter(PicturesActivity.this, ImagesArray, deleteShowed,userID,token,
                                new SocialOnClick() {
                                    @Override
                                    public void ShareClicked(int position,String url) {
                                        shareViaTwitter(url);
                                    }

                                    @Override
                                    public void FbShareClicked(int position, String url) {
                                        shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build());
                                    }

                                    @Override
                                    public void ShowTagged(int position, LinearLayout TagsGallery) {

                                        for (int i = 0; i < ImagesArray.get(position).getTaggedArray().size(); i++) {

                                            View v = mInflater.inflate(R.layout.tagged_item_layout, TagsGallery, false);
                                            textTagged=(TextView)v.findViewById(R.id.textTagged);
                                            textTagged.setText(ImagesArray.get(position).getTaggedArray().get(i).getFirstName()+" "+ImagesArray.get(position).getTaggedArray().get(i).getLastName());
                                            TagsGallery.addView(v);
                                        }
                                    }

                                    @Override
                                    public void DeleteRefresh(int position) {

                                        ImagesArray.remove(position);
                                        adapter.notifyItemRemoved(position);
                                        adapter.notifyItemRangeChanged(position, ImagesArray.size());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                        recyclerView.setNestedScrollingEnabled(true);
                        recyclerView.setAdapter(adapter);
                }

            }
        });
        editLinear.setClickable(false);

        // Tab 1 requests type "1" and is the only tab that makes the edit toggle usable.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txt1.setTextColor(getResources().getColor(R.color.AppBlue));
                txt2.setTextColor(getResources().getColor(R.color.White));
                txt3.setTextColor(getResources().getColor(R.color.White));
                type="1";
                // Type "1" replies do not carry these values, so they are cleared to keep a
                // previous type-2 load's last user from being copied into every new model.
                fname="";
                lname="";
                date="";
                photo="";

                // deleteShowed and isEdited are left as they were, so a reload here keeps delete
                // mode on if it was already on.
                editLinear.setClickable(true);

                edit_icon.setImageDrawable(getResources().getDrawable(R.drawable.edit_icon_white));
                editTxt.setTextColor(getResources().getColor(R.color.White));

                GetPicturesRequest(ApiValues.GETPICTURES);


            }
        });
        // Tab 2 requests type "2"; fname, lname, date and photo are not cleared, because a type-2
        // reply sets them for every item.
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txt2.setTextColor(getResources().getColor(R.color.AppBlue));
                txt1.setTextColor(getResources().getColor(R.color.White));
                txt3.setTextColor(getResources().getColor(R.color.White));
                type="2";

                // Edit mode is disabled and reset before the reload, so the adapter built from the
                // reply gets deleteShowed false.
                editLinear.setClickable(false);
                isEdited=false;
                deleteShowed=false;
                editTxt.setTextColor(getResources().getColor(R.color.NormalGray));
                edit_icon.setImageDrawable(getResources().getDrawable(R.drawable.edit_icon_grey));
                GetPicturesRequest(ApiValues.GETPICTURES);

            }
        });
        // Tab 3 requests type "3" and, like tab 1, blanks the per-user fields that only type-2
        // replies fill.
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txt3.setTextColor(getResources().getColor(R.color.AppBlue));
                txt1.setTextColor(getResources().getColor(R.color.White));
                txt2.setTextColor(getResources().getColor(R.color.White));
                type="3";
                fname="";
                lname="";
                date="";
                photo="";

                editLinear.setClickable(false);
                // Reset before the reload so the rebuilt adapter has no delete masks.
                deleteShowed=false;
                isEdited=false;
                edit_icon.setImageDrawable(getResources().getDrawable(R.drawable.edit_icon_grey));
                editTxt.setTextColor(getResources().getColor(R.color.NormalGray));
                GetPicturesRequest(ApiValues.GETPICTURES);

            }
        });



        // Hides displayRelative.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayRelative.setVisibility(View.GONE);
            }
        });
        // Switches to one column with no refetch, reusing the current ImagesArray and the current
        // deleteShowed; isGrid false makes later reloads stay in list form.
        ListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ListText.setTextColor(getResources().getColor(R.color.AppBlue));
                GridText.setTextColor(getResources().getColor(R.color.White));
                int numberOfColumns = 1;

                recyclerView.setLayoutManager(new GridLayoutManager(PicturesActivity.this, numberOfColumns));

                ListAdapter= new RecyclerListViewAdapter(PicturesActivity.this, ImagesArray, deleteShowed,userID,token,
                        new SocialOnClick() {
                            @Override
                            public void ShareClicked(int position,String url) {
                                shareViaTwitter(url);
                            }

                            @Override
                            public void FbShareClicked(int position, String url) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(url))
                                        .build();
                               shareDialog.show(linkContent);
                            }

                            @Override
                            public void ShowTagged(int position, LinearLayout TagsGallery) {
                                // Same tag rendering as in the edit toggle: one inflated row per
                                // tagged person, appended to TagsGallery.
                                for (int i = 0; i < ImagesArray.get(position).getTaggedArray().size(); i++) {

                                    View v = mInflater.inflate(R.layout.tagged_item_layout, TagsGallery, false);
                                    textTagged=(TextView)v.findViewById(R.id.textTagged);
                                    textTagged.setText(ImagesArray.get(position).getTaggedArray().get(i).getFirstName()+" "+ImagesArray.get(position).getTaggedArray().get(i).getLastName());
                                    TagsGallery.addView(v);
                                }
                            }

                            @Override
                            public void DeleteRefresh(int position) {
                                // Same removal steps as the other DeleteRefresh handlers, but the
                                // notifications go to ListAdapter, which is the adapter this list
                                // is built with.
                                ImagesArray.remove(position);
                                ListAdapter.notifyItemRemoved(position);
                                ListAdapter.notifyItemRangeChanged(position, ImagesArray.size());
                                ListAdapter.notifyDataSetChanged();
                            }
                        });
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setAdapter(ListAdapter);
                isGrid=false;
            }
        });


        // Switches to two columns with no refetch and records isGrid true for later reloads.
        GridText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ListText.setTextColor(getResources().getColor(R.color.White));
                GridText.setTextColor(getResources().getColor(R.color.AppBlue));
                int numberOfColumns = 2;


                recyclerView.setLayoutManager(new GridLayoutManager(PicturesActivity.this, numberOfColumns));

                adapter = new RecyclerGridViewAdapter(PicturesActivity.this, ImagesArray, deleteShowed,userID,token,
                        new SocialOnClick() {
                            @Override
                            public void ShareClicked(int position,String url) {
                                shareViaTwitter(url);
                            }

                            @Override
                            public void FbShareClicked(int position, String url) {
                                shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build());
                            }

                            @Override
                            public void ShowTagged(int position, LinearLayout TagsGallery) {

                                for (int i = 0; i < ImagesArray.get(position).getTaggedArray().size(); i++) {

                                    View v = mInflater.inflate(R.layout.tagged_item_layout, TagsGallery, false);
                                    textTagged=(TextView)v.findViewById(R.id.textTagged);
                                    textTagged.setText(ImagesArray.get(position).getTaggedArray().get(i).getFirstName()+" "+ImagesArray.get(position).getTaggedArray().get(i).getLastName());
                                    TagsGallery.addView(v);
                                }
                            }

                            @Override
                            public void DeleteRefresh(int position) {

                                // Removes from ImagesArray, then notifies adapter; the adapter
                                // field must still be this grid, which holds until another grid
                                // adapter replaces it.
                                ImagesArray.remove(position);
                                adapter.notifyItemRemoved(position);
                                adapter.notifyItemRangeChanged(position, ImagesArray.size());
                                adapter.notifyDataSetChanged();
                            }
                        });
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setAdapter(adapter);
                isGrid=true;
            }
        });

        // Only the news icon also calls finish(), so this activity is closed; the settings, about
        // and chat icons leave it running underneath.
        newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(PicturesActivity.this, NewsActivity.class,0);
                finish();
            }
        });

        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(PicturesActivity.this, SettingsActivity.class,0);

            }
        });
        aboutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(PicturesActivity.this, AboutActivity.class,0);
            }
        });
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(PicturesActivity.this, ChatActivity.class,0);
            }
        });
        // Opens the profile screen on top of this one; this activity stays on the back stack.
        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent profile=new Intent(PicturesActivity.this,ProfileActivity.class);
                startActivity(profile);
            }
        });
        // Opens the camera screen; when the user comes back, the list is not reloaded, because
        // onResume does no fetching.
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent opencamera=new Intent(PicturesActivity.this,OpenCameraActivity.class);
                startActivity(opencamera);
            }
        });
    }

    /**
     * Every adapter's first share action ends here; the URL is handed unchanged to the inherited
     * tweetPicture.
     */
    private void shareViaTwitter(String Url) {
        tweetPicture(Url);
    }

    /**
     * Sends the body {userID, token, type} to url and returns at once; the reply arrives later on
     * Volley's main-thread callbacks, which rebuild the list or handle the error. A modal progress
     * dialog covers the screen from this call until a callback hides it.
     */
    public void GetPicturesRequest(String url){

        // A new dialog is made on each call and replaces the field; the callbacks hide whichever
        // dialog the field holds when they run.
        progressDialog=new ProgressDialog(this);

        final String REQUEST_TAG = "Stories With Saad";
        progressDialog.show();
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the back key cannot dismiss it and the screen stays blocked until a
        // callback calls hide().
        progressDialog.setCancelable(false);

        // Keys come from ApiValues; type is read at call time, so tab handlers set it before
        // calling here.
        JSONObject obj = new JSONObject();
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);
            obj.put(ApiValues.TYPE, type);

        } catch (JSONException e) {
            e.printStackTrace();
        }



        Log.d("object",""+obj.toString());
        // Since a non-null body is passed, Volley's JsonObjectRequest sends it as a POST with obj
        // as the JSON body.
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("SignUp", response.toString());

                        try {
                            // The new pictures are read into their own list, which replaces
                            // ImagesArray only once all of them have parsed, so a refused or
                            // malformed reply leaves the list the shown adapter holds.
                            ArrayList<ImageModel> images=new ArrayList<ImageModel>();
                            TaggedArray=new ArrayList<TaggedModel>();

                            // statusCode is read from the JSON body, not the HTTP status. A
                            // missing key throws JSONException, which is caught below; codes other
                            // than "403" and "200" change nothing except hiding the dialog.
                            String StatusCode=response.getString("statusCode");

                            if(StatusCode.equals("403")) {
                                // A "403" reply leaves ImagesArray and the shown adapter untouched
                                // and only opens the inherited security dialog.
                                showSecurityDialog(PicturesActivity.this);
                            }
                            else if(StatusCode.equals("200")) {

                                JSONArray data = response.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {

                                    // A fresh list for each item; if this were reused, every model
                                    // would end up with all items' tags in one shared list.
                                    TaggedArray=new ArrayList<TaggedModel>();

                                    JSONObject actor = data.getJSONObject(i);
                                    String id = actor.getString("id");
                                    String url = actor.getString("url");
                                    // description is kept in a field and read straight into this
                                    // item's model.
                                    description=actor.getString("description");

                                    // Only type "2" items carry date and a nested user object; for
                                    // other types the values already in the fields are copied into
                                    // the model.
                                    if(type.equals("2")) {

                                        date=actor.getString("date");
                                        JSONObject user = actor.getJSONObject("user");

                                        fname = user.getString("firstName");
                                        lname = user.getString("lastName");
                                        photo = user.getString("photo");
                                    }
                                    String status=actor.getString("status");
                                    // Every item must have status and a tagged array, even an
                                    // empty one; a missing key throws, and the whole reply is
                                    // dropped by the catch below.
                                    JSONArray tagged = actor.getJSONArray("tagged");
                                    for (int j = 0; j < tagged.length(); j++) {

                                        JSONObject actor1 = tagged.getJSONObject(j);
                                        String idTag = actor1.getString("id");
                                        String firstName = actor1.getString("firstName");
                                        String lastName = actor1.getString("lastName");

                                        TaggedArray.add(new TaggedModel(idTag,firstName,lastName));
                                    }

                                    Log.e("TaggedArray",""+TaggedArray.size());
                                    isTaggedFilled=false;
                                    Log.e("before===",""+isTaggedFilled);

                                    // Example: after a tab-1 click, an item {id "7", url,
                                    // description, status, tagged []} gives a model with an empty
                                    // first name, last name, date and photo, isOpened "0", tag
                                    // flag false, and an empty tag list.
                                    images.add(new ImageModel(id, url,description,status,isOpened,isTaggedFilled, TaggedArray,fname,lname,date,photo));
                                }
                                ImagesArray=images;
                                // The layout follows the List/Grid tabs.
                                if(isGrid) {
                                    Log.e("","test== true");
                                    int numberOfColumns = 2;
                                    recyclerView.setLayoutManager(new GridLayoutManager(PicturesActivity.this, numberOfColumns));
                                    // deleteShowed is passed as it stands, so a reload from tab 1
                                    // with delete mode on rebuilds the grid with delete masks.
                                    adapter = new RecyclerGridViewAdapter(PicturesActivity.this, ImagesArray, deleteShowed, userID, token,
                                            new SocialOnClick() {
                                                @Override
                                                public void ShareClicked(int position, String url) {
                                                    shareViaTwitter(url);
                                                }

                                                @Override
                                                public void FbShareClicked(int position, String url) {
                                                    shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build());
                                                }

                                                @Override
                                                public void ShowTagged(int position, LinearLayout TagsGallery) {
                                                    // position is an index into the ImagesArray swapped
                                                    // in just above.
                                                    Log.e("Position",""+position);

                                                    for (int i = 0; i < ImagesArray.get(position).getTaggedArray().size(); i++) {

                                                        View v = mInflater.inflate(R.layout.tagged_item_layout, TagsGallery, false);
                                                        textTagged = (TextView) v.findViewById(R.id.textTagged);
                                                        textTagged.setText(ImagesArray.get(position).getTaggedArray().get(i).getFirstName() + " " + ImagesArray.get(position).getTaggedArray().get(i).getLastName());
                                                        TagsGallery.addView(v);
                                                    }
                                                }

                                                @Override
                                                public void DeleteRefresh(int position) {

                                                    // Removal goes through ImagesArray and the adapter
                                                    // field; both refer to this reply's list and grid
                                                    // until a later rebuild replaces them.
                                                    ImagesArray.remove(position);
                                                    adapter.notifyItemRemoved(position);
                                                    adapter.notifyItemRangeChanged(position, ImagesArray.size());
                                                    adapter.notifyDataSetChanged();
                                                }
                                            });
                                    recyclerView.setNestedScrollingEnabled(true);
                                    recyclerView.setAdapter(adapter);

                                }
                                else {

                                    // isGrid false, set by the List tab, rebuilds as one column;
                                    // the adapter still gets the current deleteShowed.
                                    int numberOfColumns = 1;
                                    recyclerView.setLayoutManager(new GridLayoutManager(PicturesActivity.this, numberOfColumns));

                                    // The list adapter gets the same callback set as the grid;
                                    // only the adapter type and the column count differ.
                                    ListAdapter= new RecyclerListViewAdapter(PicturesActivity.this, ImagesArray, deleteShowed,userID,token,
                                            new SocialOnClick() {
                                            @Override
                                            public void ShareClicked(int position,String url) {
                                                shareViaTwitter(url);
                                            }

                                            @Override
                                            public void FbShareClicked(int position, String url) {
                                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                                        .setContentUrl(Uri.parse(url))
                                                        .build();
                                                shareDialog.show(linkContent);
                                            }

                                            @Override
                                            public void ShowTagged(int position, LinearLayout TagsGallery) {
                                                for (int i = 0; i < ImagesArray.get(position).getTaggedArray().size(); i++) {

                                                    View v = mInflater.inflate(R.layout.tagged_item_layout, TagsGallery, false);
                                                    textTagged=(TextView)v.findViewById(R.id.textTagged);
                                                    textTagged.setText(ImagesArray.get(position).getTaggedArray().get(i).getFirstName()+" "+ImagesArray.get(position).getTaggedArray().get(i).getLastName());
                                                    TagsGallery.addView(v);
                                                }
                                            }

                                            @Override
                                            public void DeleteRefresh(int position) {
                                                // Removal notifications go to ListAdapter, the
                                                // adapter set on the RecyclerView just below.
                                                ImagesArray.remove(position);
                                                ListAdapter.notifyItemRemoved(position);
                                                ListAdapter.notifyItemRangeChanged(position, ImagesArray.size());
                                                ListAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    recyclerView.setNestedScrollingEnabled(true);
                                    recyclerView.setAdapter(ListAdapter);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after a 403, a 200, any other code, and after a parse failure,
                        // since the catch block does not return early.
                        progressDialog.hide();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request, both branches hand the error to
                // JSONResponseParser.parseError; any exception it throws is swallowed, so the
                // dialog is still hidden below.
                if(JSONResponseParser.isNetworkAvailable(PicturesActivity.this))
                {
                    try {


                        JSONObject json=JSONResponseParser.parseError(error,PicturesActivity.this);

                        json.has("errortype");


                    } catch (Exception e) {

                    }
                }
                else
                {
                    try
                    {


                        JSONResponseParser.parseError(error,PicturesActivity.this);

                    }
                    catch(Exception e)
                    {

                    }
                }
                // Always runs, so a timeout or server error never leaves the non-cancelable dialog
                // up.
                progressDialog.hide();

            }
        });

        // Adding request to request queue
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Turns off Volley's response cache for this request, so each tab click or reload asks the
        // server again.
        jsonObjectReq.setShouldCache(false);
        // The request is queued on the shared VolleySingleton queue under REQUEST_TAG; the
        // callbacks above run once it completes or fails.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq,
                REQUEST_TAG);
    }

    /**
     * Only defers to the superclass; returning from the camera, profile or another screen does not
     * refresh the list, so new data appears only after a tab click.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
