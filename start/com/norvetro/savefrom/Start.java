/*
 * The app's start here: Robolectric is its host. Starts the stub servers, opens MainDrawerActivity
 * as the launcher does, prints what the main screen shows and saves a screenshot of it to
 * target/main-screen.png. Run with: mvn -B test -Dtest=Start (the test run leaves it out).
 */
package com.norvetro.savefrom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.norvetro.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes draw put real pixels into the bitmap. The qualifiers set a 360 by 640
 * dp screen at xhdpi, which at its 2x scale is 720 by 1280 pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The servers start before the activity is built, so requests made at launch get an
        // answer.
        StubServers.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainDrawerActivity activity = Robolectric.buildActivity(MainDrawerActivity.class, launch).setup().get();
        // Idling lets the launch fragment commit, so what is printed below is the first screen.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar title: " + activity.toolbar.getTitle());
        Menu menu = activity.navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println("Drawer entry: " + item.getTitle() + (item.isChecked() ? " (checked)" : ""));
            // Submenu items print indented under their entry, and only one level is walked.
            if (item.hasSubMenu()) {
                for (int j = 0; j < item.getSubMenu().size(); j++) {
                    System.out.println("Drawer entry:   " + item.getSubMenu().getItem(j).getTitle());
                }
            }
        }
        System.out.println("Fragment shown: " + activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getSimpleName());

        View root = activity.getWindow().getDecorView();
        // Sized to the decor view, which setup has already laid out, so the picture covers the
        // whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws. PNG is lossless, so the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
