/*
 * Turns a Volley failure into user feedback and a small JSON summary. parseError shows the
 * no-connection dialog for a NetworkError when no active connected network exists, and a short
 * toast for a TimeoutError. It records an AuthFailureError under "errortype", then reads any
 * response body as JSON and copies its "data" value. isDialogShown is shared static state that
 * blocks a second dialog while one is up, and the dialog's listeners reset it when it closes.
 */
package com.elnotec.storieswithsaad.VolleyCustoms;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.HashMap;

import org.json.JSONObject;

public class JSONResponseParser {

    /**
     * Only parseError and the dialog listeners read or set it. Volley delivers errors on the main
     * thread by default, so these run there.
     */
    public static boolean isDialogShown = false;


    public static AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Internet Connection ");
        builder.setMessage("You Have No Internet Connection ");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isDialogShown = false;


            }
        });
        // Back or a tap outside closes it too, and the next failure may show it again.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialogShown = false;
            }
        });


        return builder;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // unavailable.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static JSONObject parseError(VolleyError error, Context c) {

        HashMap<String, String> errorList = new HashMap<>();

        if (error instanceof NetworkError) {
            // A NetworkError while the device reports a live connection shows nothing and only
            // falls through to the body parsing below.
            if (!isDialogShown && !isNetworkAvailable(c)) {
                isDialogShown = true;
                buildDialog(c).show();
            }
        } else if (error instanceof AuthFailureError) {
            errorList.put("errortype", "AuthFailureError");
        } else if (error instanceof TimeoutError) {
            Toast.makeText(c,
                    "Error Timeout",
                    Toast.LENGTH_SHORT).show();
        }
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            try {
                // If the body is not a JSON object, the parse throws and is only logged, and the
                // result keeps whatever the error type added. For example, a body of {"data":"x"}
                // adds "data" → "x".
                JSONObject json = new JSONObject(new String(response.data));
                Log.d("testttt", "jsonParser:" + json.toString());
                if (json.has("data")) {
                    errorList.put("data", json.getString("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("testttt", "jsonParser null");
        }
        // No body and no auth failure give an empty object. An AuthFailureError whose body has
        // "data" gives both "errortype" and "data".
        return new JSONObject(errorList);
    }


}
