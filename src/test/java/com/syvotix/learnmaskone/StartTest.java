/*
 * Launches whatever activity the package manager reports as the launcher, then moves the paused
 * main looper forward two seconds so that a delayed start can run. It checks that the next started
 * activity is LoginActivity, that building LoginActivity shows a dialog, and that the image
 * loader's disk cache is an LruDiskCache.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvotix.account.pkg.old.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToLoginWithAgreementDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest rather than named, so the test follows
        // whichever activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // idleFor advances the paused looper's clock. A start scheduled later than two seconds
        // would still be queued, and the next line would get a null intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LruDiskCache.class, ImageLoader.getInstance().getDiskCache().getClass());
    }
}
