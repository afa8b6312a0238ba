/*
 * Extends AppCompatActivity so subclasses inherit shared helpers. The helpers apply OpenSans faces
 * from the assets folder to text views, edit fields and buttons, fetch and share pictures, force a
 * re-login, and post JSON to the server. tweetPicture chains getBitmapFromURL and getImageUri on a
 * worker thread, then returns to the UI thread to show the composer. postRequest and
 * showSecurityDialog use the activity itself for dialogs, navigation and the Volley queue, so they
 * need a live activity. Failed posts go to JSONResponseParser, which may show a no-connection
 * dialog or a timeout toast.
 */
package com.elnotec.storieswithsaad.Utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elnotec.storieswithsaad.Activities.SignInActivity;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class FontCommon extends AppCompatActivity {

    // Making Text Bold
    public void setFontBold(TextView tv) {
        // getAssets comes from this activity, so the call needs an attached context. A wrong asset
        // path makes createFromAsset throw at runtime instead of falling back to a default face.
        Typeface font_bold = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansBold.ttf");
        tv.setTypeface(font_bold);


    }

    // Making Text Regular
    public void setFontRegular(TextView tv) {
        Typeface font_regular = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansRegular.ttf");
        tv.setTypeface(font_regular);


    }

    // Making Text Light
    public void setFontLight(TextView tv) {

        Typeface font_light = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansLight.ttf");
        tv.setTypeface(font_light);

    }


    // Making Edit Text Bold
    public void setFontBoldEt(EditText et) {
        // EditText and Button are TextView subclasses, so these variants do the same as the
        // TextView methods, which would accept them too.
        Typeface font_bold = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansBold.ttf");
        et.setTypeface(font_bold);


    }

    // Making Edit Text Regular
    public void setFontRegularEt(EditText et) {
        Typeface font_regular = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansRegular.ttf");
        et.setTypeface(font_regular);


    }

    // Making Edit Text Light
    public void setFontLightEt(EditText et) {

        Typeface font_light = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansLight.ttf");
        et.setTypeface(font_light);

    }

    // Making Button Bold
    public void setFontBoldBtn(Button Btn) {
        Typeface font_bold = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansBold.ttf");
        Btn.setTypeface(font_bold);


    }

    // Making Button Regular
    public void setFontRegularBtn(Button Btn) {
        Typeface font_regular = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansRegular.ttf");
        Btn.setTypeface(font_regular);


    }

    // Making Button Light
    public void setFontLightBtn(Button Btn) {

        Typeface font_light = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSansLight.ttf");
        Btn.setTypeface(font_light);

    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A null inImage, as getBitmapFromURL returns after a failed read, throws
        // NullPointerException here.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage writes the bitmap into the shared gallery under the title "Title" and
        // returns null if the insert fails. Uri.parse(null) then throws NullPointerException,
        // which tweetPicture catches.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /** A blocking read: callers run it off the main thread. */
    public static Bitmap getBitmapFromURL(String src) {
        // Stays null when connecting or reading throws IOException, or when BitmapFactory cannot
        // decode the bytes, so callers must handle a null result.
        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myBitmap;
    }

    /**
     * Opens the tweet composer with the picture at url attached and the link. The picture is read
     * off the main thread, and the composer opens back on it. If new URL rejects the string, or a
     * NullPointerException occurs (a failed read or gallery insert), it is not shown and the user
     * gets no message.
     */
    public void tweetPicture(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The download and the gallery insert both block. The anonymous Runnable holds
                    // FontCommon.this until they finish, even if the screen closes meanwhile.
                    Uri uri = getImageUri(FontCommon.this, getBitmapFromURL(url));
                    final TweetComposer.Builder builder = new TweetComposer.Builder(FontCommon.this)
                            .image(uri)
                            .url(new URL(url));
                    // The composer is UI, so only show is posted to the main thread; the builder
                    // is fully set up here first.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            builder.show();
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void showSecurityDialog(final Context context) {
        // setCancelable(false) stops Back from closing it, so OK is the only way out.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Another device has logged into the Application. Please Re-Login")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent Login = new Intent(context, SignInActivity.class);
                        // NEW_TASK lets the start work when context is not an activity. CLEAR_TOP
                        // removes screens above an existing SignInActivity in the task.
                        Login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(Login);
                        finish();
                        // finish only marks this activity to close, so the activity is still a
                        // valid context for clearing the stored email afterward.
                        PreferenceData.clearLoggedInEmailAddress(FontCommon.this);
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();


    }

    /**
     * Posts obj to url the way the screens do: a "Loading..." dialog until the reply, a 15 s timeout
     * with Volley's default retries, no cache, and errors through JSONResponseParser. The reply goes
     * to listener.
     */
    public void postRequest(String url, JSONObject obj, final Response.Listener<JSONObject> listener) {
        // The dialog is created on this activity and blocks taps (not cancelable) until one of the
        // two callbacks hides it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(url, obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response);
                        // The listener runs before the dialog is hidden, so anything it shows
                        // opens while the dialog is still up. hide makes the dialog invisible but
                        // does not dismiss it.
                        progressDialog.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Exceptions from parseError are swallowed so the dialog is still hidden. The JSON
                // summary that parseError returns is discarded.
                try {
                    JSONResponseParser.parseError(error, FontCommon.this);
                } catch (Exception e) {
                }
                progressDialog.hide();
            }
        });
        // With Volley's defaults of one retry and a multiplier of 1, a first try that times out at
        // 15000 ms is followed by one more with a 30000 ms timeout before TimeoutError reaches the
        // error listener.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjectReq.setShouldCache(false);
        // The application context is passed instead of this activity, so the shared queue gets a
        // context that outlives the screen.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(jsonObjectReq, "Stories With Saad");
    }
}
