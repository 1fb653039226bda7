/*
 * Walks the app's start-up chain under Robolectric: from the launcher intent it builds each
 * activity, gives it three seconds of main-looper time, and saves its window and any newly shown
 * dialog as PNGs. It then follows whatever activity that screen started, ending when none was
 * started or after ten screens.
 */
package com.syvotix.learnmaskone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): starts the backend stand-in and runs the app under Robolectric as
 * Android would start it - the Application, then the manifest's launcher activity, then every
 * activity that gets started -
 * and prints each screen it reaches, saving a PNG of it (and of a dialog over it) in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends BackendTestBase {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shown = null;
        // The ten-step cap ends the walk if screens keep starting one another.
        for (int step = 1; intent != null && step <= 10; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            save(activity.getWindow().getDecorView(), step + "-" + cls.getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // shown holds the dialog saved last, so a dialog still showing on a later step is not
            // saved twice.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                save(dialog.getWindow().getDecorView(), step + "-" + cls.getSimpleName() + "-dialog");
            }
            // Null when nothing was started, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private void save(View view, String name) throws Exception {
        // createBitmap rejects a zero width or height, so a view not yet laid out (width 0) is
        // saved as a 1x1 image.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + name + " -> " + png.getPath());
    }
}
