/*
 * Starts the Twitter kit through Fabric and plays a one-second resize animation on the main image.
 * After a three-second delay it routes to WelcomeActivity or SignInActivity, depending on the
 * saved login status, and finishes itself either way. The delayed task is posted on a Handler kept
 * in a field, so onDestroy can cancel it.
 */
package com.elnotec.storieswithsaad.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.PreferenceData;
import com.elnotec.storieswithsaad.Utils.ResizeAnimation;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

public class SplashScreen extends Activity {

    /**
     * This is the delay in milliseconds before routing, so the 1000 ms animation ends about two
     * seconds before it fires.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
    CircularImageView mainImage;
    TextView txt1, txt2, txt3;
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fabric.with registers the Twitter kit, configured with the key and secret above, against
        // this context.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig));

        setContentView(R.layout.activity_splash_screen);
        mainImage = (CircularImageView)findViewById(R.id.main_image);

        Typeface.createFromAsset(getAssets(), "fonts/OpenSansBold.ttf");
        Typeface.createFromAsset(getAssets(), "fonts/OpenSansLight.ttf");


        ResizeAnimation resizeAnimation = new ResizeAnimation(mainImage,450,0,450,0);
        resizeAnimation.setDuration(1000);
        mainImage.startAnimation(resizeAnimation);

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                // The login status is read when the delay fires rather than in onCreate, so it
                // reflects the stored value at that moment.
                if (PreferenceData.getUserLoggedInStatus(SplashScreen.this)) {


                    Intent mainIntent = new Intent(SplashScreen.this,WelcomeActivity.class);
                    SplashScreen.this.startActivity(mainIntent);
                    finish();
                } else if(!PreferenceData.getUserLoggedInStatus(SplashScreen.this)){

                    Intent mainIntent = new Intent(SplashScreen.this,SignInActivity.class);
                    SplashScreen.this.startActivity(mainIntent);
                    finish();

                }

            }
        }, SPLASH_DISPLAY_LENGTH);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }



}
