package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;

import apistub.ApiServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part that a device does and Robolectric does not (granting the manifest's install-time
 * permissions, creating the manifest's provider at start), with the API stand-in running behind the
 * JVM's proxy setting, and waits that let Volley's replies arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    protected ApiServer api;
    protected Application app;

    @Before
    public void startHost() throws Exception {
        api = new ApiServer();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(scheme.equals("http") ? api.port() : api.tunnelPort()));
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Robolectric.buildContentProvider(FacebookInitProvider.class).create("com.elnotec.storieswithsaad.FacebookInitProvider");
    }

    @After
    public void stopHost() throws Exception {
        api.stop();
    }

    /** Stores the seeded user's id and current token, as a sign-in does. */
    protected void signedIn(String userID) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userID", userID)
                .putString("token", api.token(userID)).apply();
    }

    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForText(TextView view, String text) {
        waitFor(() -> view.getText().toString().equals(text));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity starts, once it has. */
    protected static Intent waitForNext(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next(activity)) != null);
        return started[0];
    }

    /** True while the "Another device has logged in" dialog shows. */
    protected static boolean securityDialogShowing() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog);
    }

    /** Signs the user in again elsewhere, so the token the app holds is refused with "403". */
    protected void signedInElsewhere(String email, String password) throws Exception {
        api.reply("login.php", new JSONObject().put("email", email).put("password", password));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app, screen));
    }

    /** True once the view shows a picture served by the stand-in (its 40x30 placeholder). */
    protected static boolean showsServedPicture(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() * ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight() == 1200;
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
