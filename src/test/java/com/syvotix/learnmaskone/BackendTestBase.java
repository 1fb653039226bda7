package com.syvotix.learnmaskone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import org.junit.After;
import org.junit.Before;

import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in and points the app's fixed hosts at it through the test-IP table. */
public abstract class BackendTestBase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
        Hashtable<String, String> ips = new Hashtable<>();
        ips.put("https://main.school.example", backend.url());
        ips.put("https://api.school.example", backend.url());
        ips.put("http://lessons.school.example", backend.url());
        ConfigsForHttpretrofitSDK.setTestIPs(ips);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as network answers arrive on it. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle(); // runs what a click posted, such as the debounce reset
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
