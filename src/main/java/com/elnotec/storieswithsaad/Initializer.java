/*
 * Application subclass that sets UploadService.NAMESPACE to the package name as the app process
 * starts.
 */
package com.elnotec.storieswithsaad;

import android.app.Application;

import net.gotev.uploadservice.UploadService;

public class Initializer extends Application {

    public void onCreate() {
        super.onCreate();

        // Set your application's authority
        UploadService.NAMESPACE = "com.elnotec.storieswithsaad";

    }
}
