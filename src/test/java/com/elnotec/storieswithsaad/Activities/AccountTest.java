/*
 * Drives the account screens under Robolectric against the api run by Host, checking the field
 * errors, toasts and started intents each step leaves. Screens are built one at a time. Where a
 * real run would move on, a test builds the next screen from next(screen), the intent the previous
 * screen started, which is null when it started none.
 */
package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.PreferenceData;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends Host {

    @Test
    public void splashOpensSignInForANewInstallAndWelcomeOnceLoggedIn() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Moving the clock 3000 ms lets the splash's delayed hand-over run. With the default
        // preferences it goes to sign-in and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(SignInActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Sets the logged-in flag directly in the preferences, so the second splash takes the
        // welcome branch without any sign-in.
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
        // Sign-in ends only after the server's reply, so the test polls instead of asserting at
        // once.
        waitFor(signIn::isFinishing);

        WelcomeActivity welcome = start(WelcomeActivity.class, next(signIn));
        waitForText((TextView) welcome.findViewById(R.id.welcometext), "Welcome to Stories With Saad");
        // A successful sign-in is what sets the logged-in flag.
        assertTrue(PreferenceData.getUserLoggedInStatus(app));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyEmailSendsNothing() {
        SignInActivity signIn = start(SignInActivity.class);
        EditText email = signIn.findViewById(R.id.email_et);
        ((EditText) signIn.findViewById(R.id.password_et)).setText("wrong");
        // The password is filled in so that the empty email is the only field that fails.
        click(signIn, R.id.signInBtn);
        assertEquals("Required Field", email.getError().toString());

        email.setText("lina@example.com");
        click(signIn, R.id.signInBtn);
        // The toast text is the one the server sends back. The screen stays open and starts
        // nothing.
        waitFor(() -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!signIn.isFinishing());
        assertNull(next(signIn));
    }

    @Test
    public void signUpChecksItsFieldsInOrderThenHandsThemToPhone() {
        SignUpActivity signUp = start(SignUpActivity.class);
        EditText first = signUp.findViewById(R.id.et1), email = signUp.findViewById(R.id.et3),
                password = signUp.findViewById(R.id.et5), confirm = signUp.findViewById(R.id.et6);
        // Each click shows the first failing check, which traces the order: first name, email
        // empty, password empty, email format, password match, then the terms box. With the
        // incomplete email and no password, the password error wins, so the emptiness checks come
        // before the format check.
        click(signUp, R.id.submitBtn);
        assertEquals("Required Field", first.getError().toString());
        first.setText("Nour");
        ((EditText) signUp.findViewById(R.id.et2)).setText("Aziz");
        click(signUp, R.id.submitBtn);
        assertEquals("Required Field", email.getError().toString());
        email.setText("nour@");
        click(signUp, R.id.submitBtn);
        assertEquals("Required Field", password.getError().toString());
        password.setText("pass1");
        click(signUp, R.id.submitBtn);
        assertEquals("Enter Valid email Address", email.getError().toString());
        email.setText("nour@example.com");
        confirm.setText("pass2");
        click(signUp, R.id.submitBtn);
        assertEquals("Passwords mismatch", password.getError().toString());
        // A mismatch also clears the confirmation field.
        assertEquals("", confirm.getText().toString());
        confirm.setText("pass1");
        click(signUp, R.id.submitBtn);
        assertEquals("You Should Agree to the terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(next(signUp));

        // Ticking the box is the last thing missing, so the next click hands the fields to
        // PhoneActivity.
        click(signUp, R.id.agreeTermscb);
        click(signUp, R.id.submitBtn);
        Intent phone = next(signUp);
        assertEquals(PhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("normal", phone.getStringExtra("type"));
        assertEquals("nour@example.com", phone.getStringExtra("emailAddress"));
        assertEquals("pass1", phone.getStringExtra("password"));
    }

    @Test
    public void aNewUserRegistersWithTheSmsCodeAndCanThenSignIn() {
        // register leaves the screen waiting for a code. The code is then read from the api's SMS
        // record for the number built from the chosen country code and the typed digits.
        PhoneActivity phone = register();
        ((EditText) phone.findViewById(R.id.code_et)).setText(api.sms.lastCode("+96170999999"));
        click(phone, R.id.activateBtn);
        waitFor(phone::isFinishing);
        assertEquals(WelcomeActivity.class.getName(), next(phone).getComponent().getClassName());

        // Signing in with the new account's details shows that the registration was stored on the
        // server.
        SignInActivity signIn = start(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.email_et)).setText("nour@example.com");
        ((EditText) signIn.findViewById(R.id.password_et)).setText("pass1");
        click(signIn, R.id.signInBtn);
        waitFor(signIn::isFinishing);
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        PhoneActivity phone = register();
        // Picks a code that surely differs from the one sent: 1111 if the sent code is 0000,
        // otherwise 0000.
        String code = api.sms.lastCode("+96170999999");
        ((EditText) phone.findViewById(R.id.code_et)).setText(code.equals("0000") ? "1111" : "0000");
        click(phone, R.id.activateBtn);
        waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!phone.isFinishing());
    }

    /** Goes through PhoneActivity up to the SMS code, checking the country picker on the way. */
    PhoneActivity register() {
        // The extras match what SignUpActivity passes on, so the screen starts as it would after
        // sign-up.
        Intent intent = new Intent(app, PhoneActivity.class).putExtra("type", "normal").putExtra("fName", "Nour")
                .putExtra("lName", "Aziz").putExtra("emailAddress", "nour@example.com").putExtra("password", "pass1");
        PhoneActivity phone = start(PhoneActivity.class, intent);
        ImageView flag = phone.findViewById(R.id.flagImage);
        TextView country = phone.findViewById(R.id.countryTxt);
        EditText number = phone.findViewById(R.id.phone_et);
        number.setText("70999999");
        click(phone, R.id.submitBtn);
        assertEquals("Required Field", country.getError().toString());
        // Submitting without a country marks the country field and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        chooseCountry(phone, "Belize (+501)");
        // A country without a flag picture leaves the image empty.
        assertNull(flag.getDrawable());
        chooseCountry(phone, "United Kingdom (+44)");
        assertEquals("United Kingdom (+44)", country.getText().toString());
        // getCreatedFromResId tells which drawable resource the flag was loaded from.
        assertEquals(R.drawable.flag_unitedking, shadowOf(flag.getDrawable()).getCreatedFromResId());
        chooseCountry(phone, "Lebanon (+961)");
        assertEquals(R.drawable.flag_lebanon, shadowOf(flag.getDrawable()).getCreatedFromResId());

        number.setText("");
        click(phone, R.id.submitBtn);
        assertEquals("Required Field", number.getError().toString());
        number.setText("70999999");
        click(phone, R.id.submitBtn);
        // The code entry block appears only after the server accepts the number, so the test waits
        // for it.
        waitFor(() -> shown(phone.findViewById(R.id.codeLinear)));
        return phone;
    }

    /**
     * Opens the picker by tapping the country text, then clicks each list entry equal to name; a
     * name not in the list chooses nothing. idle lets the click's posted work run before the
     * caller checks the screen.
     */
    static void chooseCountry(PhoneActivity phone, String name) {
        click(phone, R.id.countryTxt);
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < countries.getAdapter().getCount(); i++) {
            if (countries.getAdapter().getItem(i).equals(name)) {
                countries.performItemClick(null, i, i);
            }
        }
        idle();
    }

    @Test
    public void resetPasswordSendsNothingForABadEmailAndToastsTheServersMessage() {
        ResetPassword reset = start(ResetPassword.class);
        EditText email = reset.findViewById(R.id.reset_et);
        email.setText("lina@");
        click(reset, R.id.resetBtn);
        assertEquals("Enter Valid email Address", email.getError().toString());
        email.setText("lina@example.com");
        click(reset, R.id.resetBtn);
        // The toast names the address that was entered.
        waitFor(() -> "A link to reset your password was sent to lina@example.com".equals(ShadowToast.getTextOfLatestToast()));
    }
}
