/*
 * Drives the app from its launcher activity to a settled screen in one Robolectric test.
 * Permissions are granted and the optional login written before SplashActivity is created, so the
 * first screens find them; then each activity the current one starts is followed in turn, and the
 * last one's decor view is drawn into a bitmap.
 */
package com.belmenix.silvergarden;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belmenix.silvergarden.common.AppDiskCache;
import com.belmenix.silvergarden.login.entity.LoginData;
import com.belmenix.silvergarden.splash.SplashActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: starts the backend stand-in, points the app at
 * it, launches the launcher SplashActivity, follows the screens it routes to, prints the one that
 * shows and saves it as target/start.png. -Dstart.login=phone:password stores a login first (and
 * skips the first-run guide); -Dstart.login= (empty) only skips the guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestSupport.BACKEND.url());
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so screens that check these permissions find them
        // granted instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        String login = System.getProperty("start.login");
        if (login != null) {
            app.getSharedPreferences("save_file_name", 0).edit().putBoolean("isFirst", false).commit();
            if (login.contains(":")) {
                // The limit of 2 splits at the first colon only, so u:p:q stores phone u and
                // password p:q.
                String[] parts = login.split(":", 2);
                AppDiskCache.setLogin(new Gson().fromJson("{\"info\":{\"phone\":\"" + parts[0] + "\"},\"password\":\""
                        + parts[1] + "\"}", LoginData.class));
            }
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After each idleFor(2100) the next started intent is taken and followed; the loop ends
        // once a pass finds no new activity started.
        for (Intent next; ; ) {
            TestSupport.idleFor(2100);
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = TestSupport.follow(next);
        }
        TestSupport.idleFor(1000);
        System.out.println("screen shown: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // The decor view must be laid out by now; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file lands under the directory the test runs in.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }
}
