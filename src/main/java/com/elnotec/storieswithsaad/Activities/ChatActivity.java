/*
 * Runs the chat screen. On start it loads the signed-in user's profile and the message history
 * from the server, lets the user post new messages, and links to other screens from the bottom bar
 * and the header. onCreate binds the views, starts GetProfileInfo and GetMessages, and wires the
 * listeners. Messages from the server and from sendChatMessage all go into one ChatArrayAdapter,
 * whose observer keeps the list scrolled to the end. Every request sends the userID and token read
 * from default shared preferences. The profile reply fills the name and picture fields that later
 * local messages use. GetMessages and SendMessage each replace the shared progressDialog field,
 * and the callbacks hide whatever dialog that field holds when they run.
 */
package com.elnotec.storieswithsaad.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnotec.storieswithsaad.Adapters.ChatArrayAdapter;
import com.elnotec.storieswithsaad.Models.ChatMessage;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.ApiValues;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The font helpers setFontBold and setFontLightEt, and showSecurityDialog, are not declared here,
 * so they come from the superclass chain.
 */
public class ChatActivity extends FontCommon {

    private static final String TAG = "ChatActivity";

    ImageView newsIcon, aboutIcon, settingsIcon, chatIcon, btn_open;
    LinearLayout profileLinear, picturesLinear, chatLinear;
    RelativeLayout chatRelative;
    /**
     * userID and token come from preferences and go into every request body. fName, lName and
     * photo are per-message scratch values that GetMessages overwrites. firstName, lastName and
     * picture hold the profile reply and label locally sent messages.
     */
    String userID, token, fName, lName, photo, firstName, lastName, picture;

    TextView profileTxt, picturesTxt;

    ProgressDialog progressDialog;

    private ChatArrayAdapter chatArrayAdapter;
    private ListView listView;
    private EditText chatText;
    private ImageView buttonSend;
    /**
     * GetMessages sets this for each message before adding it: true when the message carries a
     * user object, false when that object is empty.
     */
    private boolean side = false;
    /**
     * Stays 0 until the first layout pass of chatRelative has run.
     */
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        progressDialog = new ProgressDialog(this);
        // When nothing is stored, the literal "notfound" is used and sent to the server unchanged.
        userID = PreferenceManager.getDefaultSharedPreferences(this).getString("userID", "notfound");
        token = PreferenceManager.getDefaultSharedPreferences(this).getString("token", "notfound");
        newsIcon = (ImageView) findViewById(R.id.news_icon);
        aboutIcon = (ImageView) findViewById(R.id.about_icon);
        settingsIcon = (ImageView) findViewById(R.id.settings_icon);
        chatIcon = (ImageView) findViewById(R.id.chat_icon);
        profileLinear = (LinearLayout) findViewById(R.id.profileLinear);
        btn_open = (ImageView) findViewById(R.id.btn_open);
        buttonSend = (ImageView) findViewById(R.id.send);
        listView = (ListView) findViewById(R.id.msgview);
        chatText = (EditText) findViewById(R.id.msg);
        picturesLinear = (LinearLayout) findViewById(R.id.picturesLinear);
        chatLinear = (LinearLayout) findViewById(R.id.chatLinear);
        chatRelative = (RelativeLayout) findViewById(R.id.chatRelative);
        profileTxt = (TextView) findViewById(R.id.profileTxt);
        picturesTxt = (TextView) findViewById(R.id.picturesTxt);
        // Both requests are asynchronous, so their replies can arrive in either order. Until the
        // profile reply lands, firstName, lastName and picture keep whatever they held before.
        GetProfileInfo(ApiValues.GETPROFILEINFO);
        GetMessages(ApiValues.GETCHATMESSAGES);

        setFontBold(profileTxt);
        setFontBold(picturesTxt);
        setFontLightEt(chatText);

        newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the news button finishes this activity. The about and settings buttons
                // leave it on the back stack.
                WelcomeActivity.BottomBarClick(ChatActivity.this, NewsActivity.class, 0);
                finish();
            }
        });

        aboutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(ChatActivity.this, AboutActivity.class, 0);
            }
        });

        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(ChatActivity.this, SettingsActivity.class, 0);
            }
        });

        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profile = new Intent(ChatActivity.this, ProfileActivity.class);
                startActivity(profile);
            }
        });

        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent opencamera = new Intent(ChatActivity.this, OpenCameraActivity.class);
                startActivity(opencamera);
            }
        });

        picturesLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pictures = new Intent(ChatActivity.this, PicturesActivity.class);
                // Opens the pictures screen in its untagged mode.
                pictures.putExtra("isFromTagged", false);
                startActivity(pictures);
            }
        });
        ViewTreeObserver vto = chatRelative.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the size is recorded once.
                // Versions before Jelly Bean only have the older method name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    chatRelative.getViewTreeObserver().removeGlobalOnLayoutListener(
                            this);
                } else {
                    chatRelative.getViewTreeObserver().removeOnGlobalLayoutListener(
                            this);
                }
                // Measured sizes are valid here because the layout pass has just finished.
                width = chatRelative.getMeasuredWidth();
                height = chatRelative.getMeasuredHeight();
            }
        });
        // Panning the window, rather than resizing it, keeps the input row visible when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The adapter is given R.layout.right as its item layout and starts empty; both the
        // history and sent messages are added to it later.
        chatArrayAdapter = new ChatArrayAdapter(getApplicationContext(),R.layout.right);
        listView.setAdapter(chatArrayAdapter);

        chatText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Only the key-down half of Enter is handled. The key-up event, and every
                    // other key, returns false and goes on to the EditText as usual.
                    return sendChatMessage();
                }
                return false;
            }
        });

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sendChatMessage();
            }
        });
        // TRANSCRIPT_MODE_ALWAYS_SCROLL scrolls to the bottom whenever items are added, even if
        // the user had scrolled up.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(chatArrayAdapter);

        //to scroll the list view to bottom on data change
        chatArrayAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                // This selects the last row. With 5 messages the selection is index 4; with an
                // empty adapter it would be -1.
                listView.setSelection(chatArrayAdapter.getCount() - 1);
            }
        });
    }

    /**
     * Posts the typed text and appends it to the list at once, marked as the user's own side,
     * without waiting for the server reply; an empty box sends nothing. It always returns true, so
     * the Enter key handler always consumes the key.
     */
    private boolean sendChatMessage(){
        // Only a completely empty box is skipped. Text made only of spaces is still sent.
        if (chatText.getText().toString().equals("")) {
            return true;
        }
        Calendar c = Calendar.getInstance();
        // On Android, System.out output is routed to the log.
        System.out.println("Current time => " + c.getTime());

        // The pattern uses a 24-hour clock, so 3 pm shows as 15. It gives the local bubble a time
        // string in the same layout it passes to ChatMessage.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        SendMessage(ApiValues.SENDCHATMESSAGE, chatText.getText().toString());
        chatArrayAdapter.add(new ChatMessage(true, chatText.getText().toString(), firstName+" "+lastName, formattedDate, picture));
        chatText.setText("");
        return true;
    }

    public void GetMessages(String url) {
        // The new dialog replaces the field. Both callbacks read the field when they run, so they
        // hide the most recently created dialog.
        progressDialog = new ProgressDialog(ChatActivity.this);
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
        // Only the field names are logged, to keep the token out of the log
        Log.d("object", "" + obj.names());

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("GETMESSAGES", response.toString());
                        try {
                            // The status is compared as a string, so the server's statusCode must
                            // read exactly "403" or "200" for either branch to run. Any other
                            // value adds nothing.
                            String StatusCode = response.getString("statusCode");
                            if (StatusCode.equals("403")) {
                                showSecurityDialog(ChatActivity.this);
                            } else if (StatusCode.equals("200")) {
                                JSONArray data = response.getJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject actor = data.getJSONObject(i);
                                    // The value is discarded, but getString throws if an item has
                                    // no "id", which ends the loop and skips the remaining
                                    // messages.
                                    actor.getString("id");
                                    String message = actor.getString("message");
                                    String date = actor.getString("date");
                                    final JSONObject user = actor.getJSONObject("user");
                                    // A non-empty user object means the message has a sender, so
                                    // its name and photo are taken from that object.
                                    if(user.length() > 0){
                                        fName = user.getString("firstName");
                                        lName = user.getString("lastName");
                                        photo = user.getString("photo");
                                    }
                                    if(user.length() > 0){
                                        side = true;
                                        chatArrayAdapter.add(new ChatMessage(side,message, fName+" "+lName, date, photo));
                                    }else if(user.length() == 0){
                                        side = false;
                                        chatArrayAdapter.add(new ChatMessage(side,message,"Karim Nassar", date, "http://media.example/uploads/images/picture.png"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a 200, after any other status, and after a parse error, so
                        // the dialog is hidden in every reply case.
                        progressDialog.hide();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Both branches hand the error to JSONResponseParser.parseError. Any exception it
                // throws is swallowed, so the callback always goes on to hide the dialog.
                if (JSONResponseParser.isNetworkAvailable(ChatActivity.this)) {

                    try {
                        JSONObject errorAPI = JSONResponseParser
                                .parseError(error, ChatActivity.this);
                        errorAPI.has("errortype");
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        JSONResponseParser
                                .parseError(error, ChatActivity.this);
                    } catch (Exception e) {
                    }
                }
                progressDialog.hide();
            }
        });
        // Each attempt waits up to 15000 ms before it times out, with Volley's default retry count
        // and backoff multiplier.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With caching off, every call goes to the network instead of returning a stored reply.
        jsonObjectReq.setShouldCache(false);
        // All three requests in this class pass the same tag to the queue.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq, REQUEST_TAG);
    }

    /**
     * The message was already added locally by sendChatMessage, so a refused or failed send tells
     * the user that it was not sent.
     */
    public void SendMessage(String url, String message) {
        progressDialog = new ProgressDialog(ChatActivity.this);
        String REQUEST_TAG = "Stories With Saad";
        progressDialog.show();
        progressDialog.setMessage("Loading...");

        JSONObject obj = new JSONObject();
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);
            // Besides the user ID and token, the body carries the raw text from the input box.
            obj.put(ApiValues.MESSAGE, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the field names are logged, to keep the token out of the log
        Log.d("object", "" + obj.names());

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("SEND MESSAGE", response.toString());
                        try {
                            String StatusCode = response.getString("statusCode");
                            // Any status other than "200" counts as a failure. The bubble added by
                            // sendChatMessage stays in the list either way.
                            if (!StatusCode.equals("200")) {
                                Toast.makeText(ChatActivity.this, "The message was not sent", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.hide();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (JSONResponseParser.isNetworkAvailable(ChatActivity.this)) {

                    try {
                        JSONObject errorAPI = JSONResponseParser
                                .parseError(error, ChatActivity.this);
                        errorAPI.has("errortype");
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        JSONResponseParser
                                .parseError(error, ChatActivity.this);
                    } catch (Exception e) {
                    }
                }
                // Every network-level error, whether or not the device is online, ends in the same
                // "not sent" toast.
                Toast.makeText(ChatActivity.this, "The message was not sent", Toast.LENGTH_SHORT).show();
                progressDialog.hide();
            }
        });
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectReq.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq, REQUEST_TAG);
    }

    public void GetProfileInfo(String url) {
        // No progress dialog is created here. The callbacks below hide whatever dialog the field
        // holds when the reply arrives.
        String REQUEST_TAG = "Stories With Saad";

        JSONObject obj = new JSONObject();
        try {
            obj.put(ApiValues.USERID, userID);
            obj.put(ApiValues.TOKEN, token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the field names are logged, to keep the token out of the log
        Log.d("object", "" + obj.names());
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, obj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("SignUp", response.toString());
                try {
                    String StatusCode = response.getString("statusCode");
                    // A 400 status is ignored, and the profile fields keep their earlier values.
                    if (StatusCode.equals("400")) {
                    } else if (StatusCode.equals("200")){
                        JSONObject data = response.getJSONObject("data");
                        // Later local messages read these three fields; messages sent before this
                        // point do not get them.
                        firstName = data.getString("firstName");
                        lastName = data.getString("lastName");
                        picture = data.getString("picture");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether the status matched or parsing failed.
                progressDialog.hide();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (JSONResponseParser.isNetworkAvailable(ChatActivity.this)) {

                    try {
                        JSONObject errorAPI = JSONResponseParser
                                .parseError(error, ChatActivity.this);
                        errorAPI.has("errortype");
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        JSONResponseParser
                                .parseError(error, ChatActivity.this);
                    } catch (Exception e) {
                    }
                }
                progressDialog.hide();
            }
        });
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectReq.setShouldCache(false);
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq, REQUEST_TAG);
    }
}
