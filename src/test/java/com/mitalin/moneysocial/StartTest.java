/*
 * Starts the app as a launcher tap would, under Robolectric's native graphics mode so the view
 * tree really draws. It then renders the first screen to a PNG and checks that the launcher
 * activity is LoginActivity.
 */
package com.mitalin.moneysocial;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: launches the manifest's launcher activity against the backend stand-in, writes a
 * PNG of the screen it shows (target/start-screen.png) and prints which activity that is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        // Starts the backend before any app class reads ChatApi's base URL.
        TestBackend.get();
        App app = (App) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest through the package manager rather
        // than named in the test.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // Drawing needs a laid-out window, and a zero-width decor view would make createBitmap
        // fail.
        TestBackend.waitUntil("the first page", () -> activity.getWindow().getDecorView().getWidth() > 0);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // Creates the target directory in case it does not exist yet.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen written to " + png.getAbsolutePath());

        // Checks the resolved launcher class; the PNG check below confirms something was written.
        assertEquals("com.mitalin.moneysocial.activity.LoginActivity", type.getName());
        assertTrue(png.length() > 0);
    }
}
