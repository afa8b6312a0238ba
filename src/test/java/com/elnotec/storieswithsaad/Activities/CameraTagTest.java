/*
 * Covers getting a photo into TagActivity from the camera or the gallery, asking for the camera
 * permission, tagging users found by search, and sending the upload. Native graphics mode gives
 * the bitmaps real pixels, so they can be compressed to files and their sizes compared after
 * TagActivity shows them. Answers the system would give, such as a photo or a permission result,
 * are fed to the screens by hand through Robolectric's shadows.
 */
package com.elnotec.storieswithsaad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import net.gotev.uploadservice.UploadService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.elnotec.storieswithsaad.R;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTagTest extends Host {

    /**
     * 40 wide and 30 high, so a quarter turn shows up as swapped sizes.
     */
    static Bitmap photo() {
        return Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    }

    /** Answers the screen's request for a photo as the device's camera or gallery would. */
    static Intent answer(Activity screen, String action, Intent result) {
        // Takes the next recorded request for a result, checks its action, and answers it with
        // RESULT_OK and the given data. The returned intent is what the screen started in reply.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
        return next(screen);
    }

    static Bitmap shownPhoto(TagActivity tag) {
        return ((BitmapDrawable) ((ImageView) tag.findViewById(R.id.captured_image)).getDrawable()).getBitmap();
    }

    @Test
    public void aCameraPhotoReachesTagActivityTurned() {
        // Granting the permission first lets the camera button go straight to the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        OpenCameraActivity camera = start(OpenCameraActivity.class);
        click(camera, R.id.cameraBtn);
        Intent tagIntent = answer(camera, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", photo()));
        assertEquals("camera", tagIntent.getStringExtra("type"));
        assertTrue(camera.isFinishing());
        Bitmap shown = shownPhoto(start(TagActivity.class, tagIntent));
        // The 40 by 30 photo arrives 30 wide and 40 high, so TagActivity turned it a quarter.
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void aGalleryPhotoReachesTagActivityAsItIs() throws Exception {
        // The picked file sits in the cache directory and is handed back as a file Uri.
        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        OpenCameraActivity camera = start(OpenCameraActivity.class);
        click(camera, R.id.galleryBtn);
        Intent tagIntent = answer(camera, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("gallery", tagIntent.getStringExtra("type"));
        // A width of 40 means a gallery picture is shown unturned.
        assertEquals(40, shownPhoto(start(TagActivity.class, tagIntent)).getWidth());
    }

    @Test
    public void aRefusedCameraPermissionAsksAgainUntilTheSystemStopsShowingItAndTakesNoPhoto() {
        OpenCameraActivity camera = start(OpenCameraActivity.class);
        click(camera, R.id.cameraBtn);
        // No permission was granted, so the click asks for the camera permission instead of
        // opening the camera.
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest again = shadowOf(camera).getLastRequestedPermission();
        // A denial while the system would still show the prompt makes the screen ask again with a
        // new request.
        assertNotSame(asked, again);
        // "Don't ask again": the system refuses at once and shows nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        camera.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Once the prompt would no longer show, the screen stops asking: the last request is still
        // the same object.
        assertSame(again, shadowOf(camera).getLastRequestedPermission());
        ShadowActivity.IntentForResult started;
        // Drains every request for a result the screen made and checks that none of them is a
        // capture.
        while ((started = shadowOf(camera).getNextStartedActivityForResult()) != null) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
    }

    TagActivity tagScreen() throws Exception {
        // Signs in as user "1" and writes a JPEG into the app's files directory. TagActivity is
        // given only the file's name.
        signedIn("1");
        try (OutputStream out = app.openFileOutput("picture.jpg", 0)) {
            photo().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return start(TagActivity.class, new Intent(app, TagActivity.class).putExtra("image", "picture.jpg").putExtra("type", "gallery"));
    }

    /** Searches and waits until the first user found is the one named. */
    static void search(TagActivity tag, String search, String name) {
        ((EditText) tag.findViewById(R.id.searchet)).setText(search);
        RecyclerView users = tag.findViewById(R.id.recycler_view);
        // Results come from the server asynchronously, so this polls until the list is shown and
        // its first row carries the expected name.
        waitFor(() -> shown(users) && users.getChildCount() > 0
                && ((TextView) users.getChildAt(0).findViewById(R.id.Name)).getText().toString().equals(name));
    }

    /** Taps (or long-presses) the first user found. */
    static void tapFirst(TagActivity tag, boolean longPress) {
        RecyclerView users = tag.findViewById(R.id.recycler_view);
        View row = users.getChildAt(0);
        // 5 pixels inside the row's top-left corner, so the point falls on this row and not in a
        // gap.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long down = SystemClock.uptimeMillis();
        users.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Holding for 1000 ms of looper time before the up lets a long press be detected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        // The up event keeps the down's start time, so both belong to one gesture.
        users.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapTagsASearchedUserAsAChipThatCanBeRemovedAndALongPressDoesNot() throws Exception {
        TagActivity tag = tagScreen();
        click(tag, R.id.tagImageToggle);
        // The toggle reveals the search field.
        assertTrue(shown(tag.findViewById(R.id.searchet)));
        LinearLayout chips = tag.findViewById(R.id.tags_users);
        search(tag, "oma", "Omar Khalil");
        tapFirst(tag, true);
        // The long press added no chip; only the tap below tags the user.
        assertEquals(0, chips.getChildCount());
        tapFirst(tag, false);
        search(tag, "saleh", "Maya Saleh");
        tapFirst(tag, false);
        assertEquals(2, chips.getChildCount());
        assertEquals("Omar Khalil", ((TextView) chips.getChildAt(0).findViewById(R.id.textUserTagged)).getText().toString());
        // Tagging a user hides the result list again.
        assertFalse(shown(tag.findViewById(R.id.recycler_view)));
        // the chip's close control, whose id TagActivity replaces
        ((ViewGroup) chips.getChildAt(0)).getChildAt(1).performClick();
        // Closing the first chip leaves the second, so removal takes the chip that was closed, not
        // the last one.
        assertEquals(1, chips.getChildCount());
        assertEquals("Maya Saleh", ((TextView) chips.getChildAt(0).findViewById(R.id.textUserTagged)).getText().toString());
    }

    @Test
    public void theUploadReachesTheServerWithItsDetailsThenPicturesOpens() throws Exception {
        TagActivity tag = tagScreen();
        click(tag, R.id.tagImageToggle);
        search(tag, "oma", "Omar Khalil");
        tapFirst(tag, false);
        click(tag, R.id.SelectSelfieTxt);
        ((EditText) tag.findViewById(R.id.description_et)).setText("At the beach");
        // The storage permission is granted before sharing, so the share goes on to the upload.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(tag, R.id.shareBtn);

        // Sharing starts the upload service, which the test creates and runs itself with flags 0
        // and start id 1.
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UploadService.class, upload).create().startCommand(0, 1);
        waitFor(tag::isFinishing);
        Intent pictures = next(tag);
        assertEquals(PicturesActivity.class.getName(), pictures.getComponent().getClassName());
        assertTrue(pictures.getBooleanExtra("isFromTagged", false));
        // The last picture the api stored holds the fields as the server received them. tagged
        // holds the id of the user tapped above.
        JSONObject uploaded = api.pictures.get(api.pictures.size() - 1);
        assertEquals("At the beach", uploaded.getString("description"));
        assertEquals("1", uploaded.getString("categoryID"));
        assertEquals("[\"2\"]", uploaded.getJSONArray("tagged").toString());
        assertEquals("0", uploaded.getString("status"));
    }

    @Test
    public void cancelAsksFirst() throws Exception {
        TagActivity tag = tagScreen();
        click(tag, R.id.cancelBtn);
        // The screen is still open after cancel; only the dialog's positive button, pressed next,
        // finishes it.
        assertFalse(tag.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(tag.isFinishing());
    }
}
