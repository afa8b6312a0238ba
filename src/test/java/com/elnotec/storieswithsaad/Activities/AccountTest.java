package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.PreferenceData;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends Host {

    @Test
    public void splashOpensSignInForANewInstallAndWelcomeOnceLoggedIn() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(SignInActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PreferenceData.setUserLoggedInStatus(app, true);
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(WelcomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void aRegisteredUserSignsInAndLandsOnWelcome() {
        SignInActivity signIn = start(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.email_et)).setText("lina@example.com");
        ((EditText) signIn.findViewById(R.id.password_et)).setText("secret1");
        click(signIn, R.id.signInBtn);
        waitFor(signIn::isFinishing);

        WelcomeActivity welcome = start(WelcomeActivity.class, next(signIn));
        waitForText((TextView) welcome.findViewById(R.id.welcometext), "Welcome to Stories With Saad");
        assertTrue(PreferenceData.getUserLoggedInStatus(app));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyEmailSendsNothing() {
        SignInActivity signIn = start(SignInActivity.class);
        EditText email = signIn.findViewById(R.id.email_et);
        ((EditText) signIn.findViewById(R.id.password_et)).setText("wrong");
        click(signIn, R.id.signInBtn);
        assertEquals("Required Field", email.getError().toString());

        email.setText("lina@example.com");
        click(signIn, R.id.signInBtn);
        waitFor(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!signIn.isFinishing());
        assertNull(next(signIn));
    }
}
