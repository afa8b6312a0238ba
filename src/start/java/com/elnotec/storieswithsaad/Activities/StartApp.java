/*
 * Each activity is built with Robolectric's setup, which runs create, start and resume. The main
 * looper's clock moves only inside the idleFor calls, so delayed work runs only within those
 * windows.
 */
package com.elnotec.storieswithsaad.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric as the host launches the manifest's application and its launcher screen,
 * with the API stand-in running, lets the splash run, then prints the screen it lands on and its
 * texts and writes a picture of it to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends Host {

    @Test
    public void start() throws Exception {
        // The manifest must name a launcher activity; otherwise launch is null and getComponent
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Building the next screen from this intent hands it the same extras and flags the splash
        // set.
        Intent next = next(splash);
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        System.out.println("Landed on " + screen.getClass().getSimpleName() + ":");
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // Needs a laid-out decor view, since createBitmap rejects a width or height of zero.
        // Native graphics mode makes draw fill in real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The target directory must already exist under the working directory, or the stream fails
        // to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the view tree depth first, in child order. It prints each shown TextView, and for an
     * EditText it prints the hint in brackets ahead of the text; other views print nothing.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + (view instanceof EditText ? "[" + text.getHint() + "] " : "") + text.getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
