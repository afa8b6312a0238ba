/*
 * Checks how JSONResponseParser handles failed requests. With no active network and the ApiServer
 * stopped, screens that load on start must together raise a single "No Internet Connection"
 * dialog. The parser's static isDialogShown flag must clear whether that dialog closes by its
 * button or by Back, so that a later failure can show it again. A second test reads the "data"
 * field from an error reply's body.
 */
package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.elnotec.storieswithsaad.VolleyCustoms.JSONResponseParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class JSONResponseParserTest extends Host {

    /**
     * Dialogs are matched by the appcompat alert title, compared exactly, so the trailing space in
     * the expected title counts. getShownDialogs also keeps dialogs that were later dismissed, so
     * the count only grows during a test.
     */
    static List<Dialog> noInternetDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            if (title != null && title.getText().toString().equals("No Internet Connection ")) {
                found.add(dialog);
            }
        }
        return found;
    }

    @Test
    public void withoutNetworkFailingScreensShowTheNoInternetDialogOnce() throws Exception {
        signedIn("1");
        // A null active network plus the stopped server makes both the network check and the
        // requests fail.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        api.stop();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        AboutActivity about = start(AboutActivity.class);
        waitFor(() -> !welcome.progressDialog.isShowing() && !about.progressDialog.isShowing());
        // Two screens fail but only one dialog is expected, because the shared flag blocks the
        // second.
        assertEquals(1, noInternetDialogs().size());
        ((AlertDialog) noInternetDialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(JSONResponseParser.isDialogShown);
        start(NewsActivity.class);
        // A count of 2 means a new dialog appeared; the dismissed first one is still in the list.
        waitFor(() -> noInternetDialogs().size() == 2);
        noInternetDialogs().get(1).onBackPressed();
        idle();
        assertFalse(JSONResponseParser.isDialogShown);
    }

    @Test
    public void anErrorRepliesDataIsRead() throws Exception {
        NetworkResponse reply = new NetworkResponse("{\"data\":\"Invalid token\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("Invalid token", JSONResponseParser.parseError(new VolleyError(reply), app).getString("data"));
    }
}
