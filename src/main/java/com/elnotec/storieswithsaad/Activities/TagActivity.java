/*
 * Shows a captured or picked photo, lets the user search for other users and tag them, pick one of
 * two category values by tapping a label, add a description, then upload the photo with those tags
 * as a multipart request or hand it to Twitter or Facebook sharing. onCreate loads the image named
 * by the "image" extra into finalBitmap, turned 90 degrees for the "camera" type, and every share
 * and upload path reads that bitmap. Each search reply fills a list whose picked rows feed two
 * parallel name and id lists plus a strip of chips. A finished upload opens PicturesActivity and
 * closes this screen.
 */
package com.elnotec.storieswithsaad.Activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.elnotec.storieswithsaad.Adapters.UserListAdapter;
import com.elnotec.storieswithsaad.Models.TaggedUserModel;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.Utils.RecyclerItemClickListener;
import com.elnotec.storieswithsaad.Utils.SimpleDividerItemDecoration;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagActivity extends FontCommon {

    ImageView TagImageToggle;
    EditText searchet;
    /**
     * Tracks the search box toggle: true means the next tap on the toggle shows the box, false
     * means the next tap hides it.
     */
    boolean Clicked = true;
    ImageView capturedImage;
    /**
     * filename comes from the "image" extra and is used both as a file name in app-private storage
     * and parsed into imageUri; type decides whether the image is rotated.
     */
    String filename,type;
    /**
     * bmp holds the decoded original and stays null if reading the file fails; finalBitmap is the
     * one displayed, shared and uploaded.
     */
    Bitmap bmp,finalBitmap;
    ImageView tag_user;
    HorizontalScrollView horizontalScrollView;
    int arraySize=0;
    LinearLayout TagsUser;
    private LayoutInflater mInflater;
    Button cancelBtn,shareBtn;
    private GridLayoutManager lLayout;
    RecyclerView rView;
    String searchText;
    Uri imageUri;
    Bitmap rotatedBitmap;
    /**
     * Sent as the category field on upload; it starts as "2", the same value the picture label
     * sets, and the selfie label switches it to "1".
     */
    String categoryID="2";
    TextView selectSelfieTxt,selectPicTxt;
    ProgressDialog progressDialog;
    /**
     * Kept parallel with the chips in TagsUser: index i of each list and the i-th child view
     * describe the same tagged user, and removal relies on that to drop all three at one index.
     * UsersIDArray is sent as tagged[] on upload.
     */
    ArrayList<String> UsersTaggedArray,UsersIDArray;


    /**
     * Rows of the latest successful search reply; row taps index into it by adapter position.
     */
    ArrayList<TaggedUserModel> taggedUser;
    /**
     * Read once in onCreate from default shared preferences, falling back to "notfound", and
     * attached to every search and upload.
     */
    String userID,token;

    EditText description_et;

    ImageView shareTwitterIcon,shareFbIcon;

    ShareDialog shareDialog;

    int pos;

    /**
     * Reads the session values, loads the image, binds the views and wires every listener; no
     * request is sent until the user types or taps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);

        userID = PreferenceManager.getDefaultSharedPreferences(this).getString("userID", "notfound");
        token = PreferenceManager.getDefaultSharedPreferences(this).getString("token", "notfound");

        type = getIntent().getStringExtra("type");
        Log.e("Type==", "" + type);
        bmp=null;
        filename=getIntent().getStringExtra("image");
        imageUri= Uri.parse(filename);

        // A failed open or decode is only printed and leaves bmp null.
        try {
            FileInputStream is = this.openFileInput(filename);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this);
        UsersTaggedArray = new ArrayList<String>();
        UsersIDArray = new ArrayList<String>();

        shareDialog = new ShareDialog(this);


        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        TagImageToggle = (ImageView) findViewById(R.id.tagImageToggle);
        searchet = (EditText) findViewById(R.id.searchet);
        capturedImage = (ImageView) findViewById(R.id.captured_image);
        tag_user= (ImageView) findViewById(R.id.tag_user);
        horizontalScrollView= (HorizontalScrollView) findViewById(R.id.tagUserHorizontalScroll);
        TagsUser= (LinearLayout) findViewById(R.id.tags_users);
        shareBtn= (Button) findViewById(R.id.shareBtn);
        description_et= (EditText) findViewById(R.id.description_et);
        selectSelfieTxt= (TextView) findViewById(R.id.SelectSelfieTxt);

        selectPicTxt= (TextView) findViewById(R.id.selectPicTxt);
        shareTwitterIcon= (ImageView) findViewById(R.id.shareTwitterIcon);
        shareFbIcon= (ImageView) findViewById(R.id.shareFbIcon);



        // Camera images are turned 90 degrees clockwise before display, while other images are
        // used as decoded; either way finalBitmap is set here for the share icons and the upload.
        if(type.equals("camera"))
        {
            rotatedBitmap = RotateBitmap(bmp, 90);
            capturedImage.setImageBitmap(rotatedBitmap);
            finalBitmap = rotatedBitmap;
        }else {
            capturedImage.setImageBitmap(bmp);
            finalBitmap = bmp;
        }

        searchet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {



            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.e("Text===", "" + s.toString());

                // Each non-empty change sends a new request with the whole box text, so typing
                // "ali" sends three requests, for "a", "al" and "ali"; the reply check in
                // GetUsersList keeps only the one that matches the box.
                if(!s.toString().equals("")) {
                    searchText = searchet.getText().toString();
                    GetUsersList(ApiValues.GETUSERSLIST);
                }else {
                   Log.e("GONE===", "GONE");
                    // the list only exists once a search has returned
                    if (rView != null) {
                        rView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        shareTwitterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              shareViaTwitt();

            }
        });

        shareFbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap inserts another copy of finalBitmap into the gallery to obtain a URI
                // for the share content. As with Twitter, a failed insert (getImageUri's
                // NullPointerException) shows no share dialog.
                try {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentUrl(getImageUri(TagActivity.this,finalBitmap))
                            .build();

                    shareDialog.show(content);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });



        // The two labels work as a two-way switch: the tapped one turns AppBlue, the other White,
        // and categoryID takes the matching value for the next upload.
        selectSelfieTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSelfieTxt.setTextColor(getResources().getColor(R.color.AppBlue));
                selectPicTxt.setTextColor(getResources().getColor(R.color.White));

                categoryID = "1";
            }
        });

        selectPicTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectSelfieTxt.setTextColor(getResources().getColor(R.color.White));
                selectPicTxt.setTextColor(getResources().getColor(R.color.AppBlue));

                categoryID = "2";

            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uploading needs storage-write permission; without it a request is made with code
                // 109, and onRequestPermissionsResult starts the upload once granted, so the user
                // need not tap again.
                if (ActivityCompat.checkSelfPermission(TagActivity.this, WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    uploadMultipart(TagActivity.this);
                }else {
                    askForPermission(WRITE_EXTERNAL_STORAGE,109);
                }

            }
        });

            /* Here on clicked, we check the states of the imageToggle,
        * if the searchbox is visible we hide it and vice versa
        */
        TagImageToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicked starts true, so the first tap on the toggle shows the search box.
                if(!Clicked){
                    searchet.setVisibility(View.GONE);
                    Clicked=true;
                }
                else{

                    searchet.setVisibility(View.VISIBLE);
                    Clicked=false;
                }

            }
        });



        cancelBtn.setOnClickListener(new View.OnClickListener() {
             public void onClick(View view) {

                 // Only Yes closes the screen; No, or dismissing the cancelable dialog, keeps the
                 // tags and text as they are.
                 AlertDialog.Builder builder = new AlertDialog.Builder(TagActivity.this);
                 builder.setMessage("Are you sure you want to cancel?")
                         .setCancelable(true)
                         .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int id) {

                                   finish();

                             }
                         })
                         .setNegativeButton("No", new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int id) {

                             }
                         });
                 AlertDialog alert = builder.create();
                 alert.show();

             }
        });


    }

    /**
     * Asks for the permission when it is missing, and both branches of the rationale check make
     * the same request. When the permission is already held it only shows a toast. The answer
     * arrives in onRequestPermissionsResult under requestCode, which must be 109 for the upload to
     * follow.
     */
    private void askForPermission(String permission, Integer requestCode) {

        if(ContextCompat.checkSelfPermission(this, permission)!= PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,permission)) {

                ActivityCompat.requestPermissions(this,new String[]{permission},requestCode);

            } else {

                ActivityCompat.requestPermissions(this,new String[]{permission},requestCode);
            }
        } else {

            Toast.makeText(this,permission +" is already granted.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new bitmap from the whole source through a rotation matrix with filtering on,
     * leaving the source as it was. For 90 degrees width and height swap: a 640x480 source comes
     * back as 480x640.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Posts userID, token and searchText as a JSON body to url and, on a 200 status, shows the
     * returned users in recycler_view, where each row tap tags that user. A 403 status shows the
     * security dialog; any other status leaves the screen unchanged.
     */
    public void GetUsersList(String url) {

        //tag for json obj request
        String REQUEST_TAG = "Stories With Saad";

        //initializing the payloads

        JSONObject obj = new JSONObject();

        try {

            obj.put(ApiValues.USERID, userID);

            obj.put(ApiValues.TOKEN, token);

            obj.put(ApiValues.SEARCHTEXT, searchText);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("object", "" + obj.toString());

        // obj, the body sent here, is kept by the listener so the reply can be matched to its
        // text: if "al" is answered after the box already holds "ali", that reply stops at the
        // check below.
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("SignUp", response.toString());

                        // A reply for an earlier text than the box now holds is dropped, so a late
                        // one neither replaces newer results nor shows the list again.
                        if (!obj.optString(ApiValues.SEARCHTEXT).equals(searchet.getText().toString())) {
                            return;
                        }

                        // A fresh list per reply, so results never pile up across searches; the
                        // adapter and the row-tap handler read it.
                        taggedUser = new ArrayList<>();

                        try {
                            String StatusCode = response.getString("statusCode");

                            if (StatusCode.equals("403")) {


                                showSecurityDialog(TagActivity.this);

                            } else if (StatusCode.equals("200")) {
                                // Each entry needs id, firstName, lastName and photo; one missing
                                // key throws, which skips the rest of the reply, list refresh
                                // included.
                                JSONArray data = response.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject actor = data.getJSONObject(i);

                                    String id = actor.getString("id");
                                    String firstName = actor.getString("firstName");
                                    String lastName = actor.getString("lastName");
                                    String photo = actor.getString("photo");


                                    taggedUser.add(new TaggedUserModel(id, firstName, lastName, photo));

                                }

                                // A single-column grid, which lays the rows out like a vertical
                                // list.
                                lLayout = new GridLayoutManager(TagActivity.this, 1);

                                rView = (RecyclerView) findViewById(R.id.recycler_view);
                                rView.setHasFixedSize(true);
                                // One divider, however many searches come back.
                                if (rView.getItemDecorationCount() == 0) {
                                    rView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext()));
                                }


                                rView.setLayoutManager(lLayout);


                                UserListAdapter rcAdapter = new UserListAdapter(TagActivity.this, taggedUser);
                                // A new adapter per reply replaces the previous results outright.
                                rView.setAdapter(rcAdapter);

                                rView.setVisibility(View.VISIBLE);

                                // The position this listener passes indexes taggedUser, the list
                                // of the reply most recently shown.
                                rView.addOnItemTouchListener(
                                        new RecyclerItemClickListener(TagActivity.this, rView, new RecyclerItemClickListener.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {

                                                // The chip text is "firstName lastName"; name and id
                                                // are appended at the same index of the two tag
                                                // lists, matching the chip added below.
                                                String clickedName = taggedUser.get(position).getFirstName() + " " + taggedUser.get(position).getLastName();
                                                String taggedUserID = taggedUser.get(position).getId();

                                                // Nothing checks for repeats, so picking the same
                                                // user twice adds a second chip and a second copy of
                                                // the id.
                                                UsersTaggedArray.add(clickedName);

                                                UsersIDArray.add(taggedUserID);

                                                // Clearing the box fires the text watcher with empty
                                                // text, which hides the list and sends no search.
                                                searchet.setText("");
                                                Log.e("SIZE===",""+UsersTaggedArray.size());
                                                rView.setVisibility(View.GONE);

                                                // The tag icon and chip strip stay visible from here
                                                // on, even after every chip is removed.
                                                tag_user.setVisibility(View.VISIBLE);
                                                horizontalScrollView.setVisibility(View.VISIBLE);


                                                mInflater = LayoutInflater.from(TagActivity.this);

                                                arraySize++;
                                                // The loop body runs once, adding one chip per
                                                // picked row.
                                                for(int i = 0;i <1;i++) {
                                                                        /* Inflate your custom layout */
                                                    final View viewHorizontal = mInflater.inflate(R.layout.tagged_user_layout, TagsUser, false);
                                                    final LinearLayout img = (LinearLayout) viewHorizontal.findViewById(R.id.close);

                                                    TextView textUserTagged = (TextView) viewHorizontal.findViewById(R.id.textUserTagged);

                                                    textUserTagged.setText(clickedName);

                                                    // This id is the chip's index when it was added;
                                                    // removal does not use it, because later removals
                                                    // shift indexes. With chips A, B and C, removing A
                                                    // leaves B at index 0 while its id is still 1.
                                                    img.setId(UsersTaggedArray.size() - 1);

                                                    img.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {

                                                            Log.e("clicked==", "" + img.getId());

                                                            if (TagsUser.getChildCount() > 0) {

                                                                // the current position of this tag, which shifts as others are removed
                                                                int index = TagsUser.indexOfChild(viewHorizontal);
                                                                // All three structures drop the same index, keeping
                                                                // them parallel; a chip already detached gives -1
                                                                // and nothing is removed.
                                                                if (index >= 0) {

                                                                        TagsUser.removeViewAt(index);
                                                                        UsersTaggedArray.remove(index);
                                                                        UsersIDArray.remove(index);

                                                                }

                                                                Log.e("Size==", "" + UsersTaggedArray.size());
                                                            }

                                                        }
                                                    });

                                                                        /* Add your custom layout containing textview + imageview to container  */
                                                    TagsUser.addView(viewHorizontal);
                                                }

                                            }

                                            @Override
                                            public void onLongItemClick(View view, int position) {

                                            }
                                        })
                                );


                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {


            // With or without network the error goes to JSONResponseParser.parseError; its result
            // is not used and any exception it throws is ignored, so a failed search leaves the
            // screen as it was.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (JSONResponseParser.isNetworkAvailable(TagActivity.this)) {


                    try {

                        JSONResponseParser.parseError(error, TagActivity.this).has("errortype");

                    } catch (Exception jsonexception) {
                    }


                }//in case there is no network

                else {

                    try {


                        JSONResponseParser.parseError(error, TagActivity.this);


                    } catch (Exception jsonexception) {
                    }


                }


            }
        }
        );


        // Adding request to request queue

        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A 15-second timeout with Volley's default retry count and backoff; caching is off so
        // each search reaches the server instead of a stored reply.
        jsonObjectReq.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq, REQUEST_TAG);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // 109 is the code the share button passes to askForPermission; on grant the upload
            // starts at once, and on denial nothing happens until the share button asks again.
            case 109: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_SHORT).show();

                    uploadMultipart(TagActivity.this);
                }
            }
        }
    }

    //Upload the image as multipart
    public void uploadMultipart(Context context) {

        //Used to get the uri of the image
        try {


            // The upload needs a file path, so the bitmap is first inserted into the media store
            // as a new gallery image and its content URI is resolved to a path by
            // getRealPathFromURI; each attempt adds another gallery copy.
            Uri tempUri = getImageUri(getApplicationContext(), finalBitmap);

            //The file object pointing to the path where the image is
            File finalFile = new File(getRealPathFromURI(tempUri));

            // The request below sends the file as the photo field, every tagged id as a tagged[]
            // value in tagging order, and the user id, token, description text and categoryID as
            // plain fields, with up to two retries and an upload notification.
            Log.e("UsersIdArray===",""+UsersIDArray.toString());

            //Uploading the image
            new MultipartUploadRequest(context, ApiValues.SAVEIMAGE)
                    .addFileToUpload(finalFile.toString(), "photo")
                    .addArrayParameter("tagged[]",UsersIDArray)
                    .addParameter(ApiValues.USERID, userID)
                    .addParameter(ApiValues.TOKEN, token)
                    .addParameter(ApiValues.DESCRIPTION,description_et.getText().toString())
                    .addParameter(ApiValues.CATEGORYID,categoryID)
                    .setNotificationConfig(new UploadNotificationConfig())
                    .setMaxRetries(2)
                    .setDelegate(new UploadStatusDelegate() {
                        @Override
                        public void onProgress(Context context, UploadInfo uploadInfo) {
                            // Progress is only logged; the screen shows no progress of its own.
                            Log.e("uploadInfo==", "" + uploadInfo.getUploadId());
                        }

                        @Override
                        public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            // A failed upload is only logged; the screen stays open with its tags
                            // and text, so the user can tap share again.
                            Log.e("Response=======", "" + exception);
                        }

                        @Override
                        public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                            // The reply body is only logged; PicturesActivity is opened with
                            // isFromTagged set to true and this screen closes.
                            Log.e("Response=======", "" + serverResponse.getBodyAsString());
                            Intent Pictures=new Intent(TagActivity.this,PicturesActivity.class);
                            Pictures.putExtra("isFromTagged",true);
                            startActivity(Pictures);
                            finish();

                        }


                        @Override
                        public void onCancelled(Context context, UploadInfo uploadInfo) {
                        }
                    }).startUpload(); //Starting the upload

        } catch (Exception exc) {
            // Any failure while preparing the upload, such as a failed gallery insert or path
            // lookup, ends up here: it is logged and the user is told.
            Log.e("AndroidUploadService", exc.getMessage(), exc);
            Toast.makeText(context, "The picture could not be uploaded", Toast.LENGTH_SHORT).show();
        }

    }

    //This method will return the Uri of the file
    @Override
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Inserts the bitmap into the media store titled "Title" with no description and parses
        // the returned string as a URI. Both share icons and the upload get their image URI from
        // here.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Inserts finalBitmap into the gallery and opens the Twitter composer with that image attached
     * and no preset text. A NullPointerException along the way is only printed, and the composer
     * does not open.
     */
    private void shareViaTwitt() {

        try {

                Uri uri = getImageUri(TagActivity.this,finalBitmap);

                TweetComposer.Builder builder = new TweetComposer.Builder(TagActivity.this)
                        .image(uri);
                builder.show();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Finds the file path behind a media-store content URI by reading the DATA column of the first
     * row. uploadMultipart calls it on the URI that getImageUri has just created.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }







}
