/*
 * Wraps camera-permission checking, requesting and result handling for one activity.
 * requestCameraPermission asks the system under request code 10. The activity must pass its
 * permission-result arguments to resultGranted, which recognises only that code with CAMERA listed
 * first.
 */
package com.elnotec.storieswithsaad.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsDelegate {

    private final Activity activity;
    /**
     * Results are matched by this code alone, so another request in the same activity using 10
     * would be taken for a camera request.
     */
    private static final int REQUEST_CODE = 10;

    public PermissionsDelegate(Activity activity) {
        this.activity = activity;
    }

    public boolean hasCameraPermission() {
        int permissionCheckResult =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        return permissionCheckResult == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
    }

    public boolean resultGranted(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and result are read. An empty grantResults, which the system
        // sends when the request is interrupted, returns false.
        if (requestCode == REQUEST_CODE &&
                grantResults.length >= 1 &&
                permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Asks again only while the system still shows the request: after "don't ask
                // again" it refuses at once, and asking would loop.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    requestCameraPermission();
                }
                return false;
            }
        }
        return false;
    }
}
