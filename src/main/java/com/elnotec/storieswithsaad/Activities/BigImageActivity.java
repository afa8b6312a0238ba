/*
 * Displays one picture full screen with its description, and shows the poster's name, date and
 * profile photo when a first name is given. All values come from the launching intent's extras:
 * image, imageDescription, fname, lname, date and photo. Both images load through the shared
 * Volley ImageLoader, and a drawable is shown if a load fails. Pressing back plays scale_anim as
 * the closing transition.
 */
package com.elnotec.storieswithsaad.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.VolleyCustoms.VolleySingleton;

public class BigImageActivity extends Activity {

    ImageView touch;
    ImageLoader imageLoader;
    ProgressDialog progressDialog;
    TextView dateTxt;
    TextView nameTxt;
    TextView imgDescription;
    CircularImageView profileImage;
    ImageLoader imageLoader1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big);

        touch = (ImageView) findViewById(R.id.IMAGEID);
        imgDescription = (TextView) findViewById(R.id.imgDescription);

        nameTxt = (TextView) findViewById(R.id.nameTxt);
        dateTxt = (TextView) findViewById(R.id.dateTxt);
        profileImage = (CircularImageView) findViewById(R.id.profileImage);

        // The extras must be present and must include fname, because fname.equals is called on it
        // directly.
        Bundle intent = getIntent().getExtras();
        String imageurl = intent.getString("image");
        String description = intent.getString("imageDescription");
        String fname = intent.getString("fname");
        String lname = intent.getString("lname");
        String date = intent.getString("date");
        String photo = intent.getString("photo");
        Log.e("fname", "" + fname);

        // A non-empty fname shows the name, date and profile photo together. For example, fname
        // "A" and lname "B" display as "A B". An empty fname hides all three views.
        if (!fname.equals("")) {
            nameTxt.setVisibility(View.VISIBLE);
            dateTxt.setVisibility(View.VISIBLE);
            profileImage.setVisibility(View.VISIBLE);

            nameTxt.setText(fname + " " + lname);
            dateTxt.setText(date);

            imageLoader1 = VolleySingleton.getInstance(this).getImageLoader();
            // An error shows profile_default. A null bitmap on the first callback is skipped, so
            // the layout's image stays until the download finishes.
            imageLoader1.get(photo, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //set default image
                    Log.e("postAdapter", "Image Load Error: " + error.getMessage());
                    profileImage.setImageResource(R.drawable.profile_default);

                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    // Get Image and set it to imageview
                    if (response.getBitmap() != null) {
                        // load image into imageview
                        profileImage.setImageBitmap(response.getBitmap());

                    }
                }
            });


        } else {
            nameTxt.setVisibility(View.GONE);
            dateTxt.setVisibility(View.GONE);
            profileImage.setVisibility(View.GONE);
        }


        imgDescription.setText(description);

        setImage(imageurl);
    }

    /**
     * Loads imageUrl into the main view. CENTER_CROP is set only when a real bitmap arrives, so
     * the empty_card_s fallback keeps the layout's scale type.
     */
    public void setImage(String imageUrl){

        imageLoader = VolleySingleton.getInstance(this).getImageLoader();
        imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //set default image
                Log.e("postAdapter", "Image Load Error: " + error.getMessage());

                touch.setImageResource(R.drawable.empty_card_s);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                // Get Image and set it to imageview
                if (response.getBitmap() != null) {
                    touch.setImageBitmap(response.getBitmap());
                    touch.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed finishes the activity, and uses the same animation for
        // both the entering and the exiting screen.
        overridePendingTransition(R.anim.scale_anim, R.anim.scale_anim);
    }
}
