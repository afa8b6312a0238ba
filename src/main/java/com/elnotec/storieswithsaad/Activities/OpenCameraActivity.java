/*
 * Lets the user choose between the camera and the gallery, then saves the chosen image as a JPEG
 * in app-private storage for TagActivity. The camera button first checks the camera permission
 * through PermissionsDelegate, and onRequestPermissionsResult opens the camera once a request is
 * granted. Both the camera and gallery intents come back to onActivityResult, which tells them
 * apart by request code. It writes the bitmap under one fixed file name, then starts TagActivity
 * with that name and with the source.
 */
package com.elnotec.storieswithsaad.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.FontCommon;
import com.elnotec.storieswithsaad.Utils.PermissionsDelegate;

import java.io.FileOutputStream;

/**
 * Takes a photo with the device's camera, or picks one from the gallery, writes it to the app's
 * private files and hands its file name to TagActivity.
 */
public class OpenCameraActivity extends FontCommon {

    /**
     * Request codes that onActivityResult uses to tell a camera result (1) from a gallery result
     * (2). Any code other than 1 takes the gallery path.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    /**
     * Each new photo overwrites this same private file, so only the latest picture is kept.
     * TagActivity always receives this name.
     */
    private static final String FILENAME = "picture.jpg";
    Button cameraBtn, galleryBtn;
    PermissionsDelegate permissionsDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_camera);

        permissionsDelegate = new PermissionsDelegate(this);
        cameraBtn = (Button) findViewById(R.id.cameraBtn);
        galleryBtn = (Button) findViewById(R.id.galleryBtn);
        setFontBoldBtn(cameraBtn);
        setFontBoldBtn(galleryBtn);

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionsDelegate.hasCameraPermission()) {
                    openCamera();
                } else {
                    permissionsDelegate.requestCameraPermission();
                }
            }
        });

        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
            }
        });
    }

    /**
     * The capture intent carries no output uri, so the camera returns only a small bitmap in its
     * extras.
     */
    void openCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal asks again through the delegate, while the system still shows the request.
        if (permissionsDelegate.resultGranted(requestCode, permissions, grantResults)) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture, or a result with no data, leaves the screen as it is.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // The camera hands back its photo in the "data" extra, the gallery the picked image's uri.
            Bitmap photo = requestCode == REQUEST_CAMERA ? (Bitmap) data.getExtras().get("data")
                    : BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            FileOutputStream out = openFileOutput(FILENAME, MODE_PRIVATE);
            // Quality 100 means the least JPEG compression. close is reached only if compress
            // returns without throwing.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            Intent tag = new Intent(this, TagActivity.class);
            tag.putExtra("image", FILENAME);
            tag.putExtra("type", requestCode == REQUEST_CAMERA ? "camera" : "gallery");
            startActivity(tag);
            // finish removes this screen, so going back from TagActivity skips it.
            finish();
        } catch (Exception e) {
            // Any failure while reading, decoding or writing the image is only printed. The user
            // stays on this screen and TagActivity is not opened.
            e.printStackTrace();
        }
    }
}
