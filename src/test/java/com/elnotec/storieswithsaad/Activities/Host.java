package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
            System.setProperty(scheme + ".proxyPort", String.valueOf(api.port()));
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Robolectric.buildContentProvider(FacebookInitProvider.class).create("com.elnotec.storieswithsaad.FacebookInitProvider");
    }

    @After
    public void stopHost() {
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
