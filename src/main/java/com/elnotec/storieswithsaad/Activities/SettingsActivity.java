/*
 * Runs the settings screen and uses the font helpers it inherits from FontCommon. onCreate binds
 * the layout's views and sizes the about container to the full screen width and 80% of its height.
 * It then shows the installed version name, applies regular and bold fonts, and wires the click
 * listeners. The bottom-bar icons go through WelcomeActivity.BottomBarClick, while the profile,
 * pictures and camera entries start their activities directly. logoutClick asks for confirmation,
 * then opens sign-in on a cleared task and clears the stored login email.
 */
package com.elnotec.storieswithsaad.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.Utils.PreferenceData;

public class SettingsActivity extends FontCommon {

    /**
     * These view references are only valid after onCreate has called setContentView and
     * findViewById. Any handler that runs earlier would see null.
     */
    ImageView aboutIcon,newsIcon,chatIcon;
    LinearLayout profileLinear,picturesLinear;
    LinearLayout aboutContainer;
    ImageView btn_open;
    TextView VersionNumber,profileTxt,picturesTxt,logoutTxt,notificationsTxt,appVersionTxt;
    ImageView settingsIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        aboutContainer = (LinearLayout) findViewById(R.id.aboutContainer);
        newsIcon = (ImageView) findViewById(R.id.news_icon);
        aboutIcon = (ImageView) findViewById(R.id.about_icon);
        settingsIcon = (ImageView) findViewById(R.id.settings_icon);
        chatIcon = (ImageView) findViewById(R.id.chat_icon);
        profileLinear = (LinearLayout) findViewById(R.id.profileLinear);
        picturesLinear = (LinearLayout) findViewById(R.id.picturesLinear);
        btn_open = (ImageView) findViewById(R.id.btn_open);
        VersionNumber = (TextView) findViewById(R.id.VersionNumber);
        notificationsTxt = (TextView) findViewById(R.id.notificationsTxt);
        appVersionTxt = (TextView) findViewById(R.id.appversionTxt);
        logoutTxt = (TextView) findViewById(R.id.logoutTxt);
        profileTxt = (TextView) findViewById(R.id.profileTxt);
        picturesTxt = (TextView) findViewById(R.id.picturesTxt);

        // Reads the real display size in pixels so the container is sized at runtime rather than
        // fixed in the layout XML.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        aboutContainer.getLayoutParams().width = width;
        // Integer math runs left to right, so height * 8 is computed first and then divided by 10.
        // A 1920-pixel-high screen gives 15360 / 10 = 1536 pixels, which is 80% rounded down.
        aboutContainer.getLayoutParams().height = height * 8/10;

        // Looks up this app's own package with flags 0, only to read the versionName shown in
        // VersionNumber.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        VersionNumber.setText(version);

        setFontRegular(notificationsTxt);
        setFontRegular(appVersionTxt);
        setFontRegular(logoutTxt);
        setFontBold(profileTxt);
        setFontBold(picturesTxt);

        // Only the news handler also calls finish() on this screen. The about and chat handlers
        // leave that to BottomBarClick.
        newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(SettingsActivity.this, NewsActivity.class, 0);
                finish();
            }
        });

        aboutIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(SettingsActivity.this, AboutActivity.class, 0);
            }
        });

        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.BottomBarClick(SettingsActivity.this, ChatActivity.class,0);
            }
        });

        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profile = new Intent(SettingsActivity.this,ProfileActivity.class);
                startActivity(profile);
            }
        });

        picturesLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pictures = new Intent(SettingsActivity.this,PicturesActivity.class);
                pictures.putExtra("isFromTagged",false);
                startActivity(pictures);
            }
        });

        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent opencamera = new Intent(SettingsActivity.this, OpenCameraActivity.class);
                startActivity(opencamera);
            }
        });

    }

    /**
     * Shows a cancelable Yes/No dialog. Only Yes has an effect, because the No listener is empty
     * and Back or an outside tap just dismisses the dialog.
     */
    public void logoutClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to logout?").setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent Logout = new Intent(SettingsActivity.this, SignInActivity.class);
                        // NEW_TASK combined with CLEAR_TASK removes every activity in the task
                        // before SignInActivity starts, so pressing Back after logout cannot
                        // return to the signed-in screens.
                        Logout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(Logout);
                        finish();
                        // finish() only schedules the activity's teardown, so this context is
                        // still usable for PreferenceData to clear the stored login email.
                        PreferenceData.clearLoggedInEmailAddress(SettingsActivity.this);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }
}
