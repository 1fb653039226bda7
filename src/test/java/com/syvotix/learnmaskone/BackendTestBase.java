package com.syvotix.learnmaskone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotix.account.pkg.old.view.LoginPwdActivity;
import com.syvotix.apps.utils.Constants;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.extralib.utlis.account.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in and points the app's fixed hosts at it through the test-IP table. */
public abstract class BackendTestBase {
    /** Every host whose answer a job reads, the test address RetrofitManager names among them. */
    static final String[] HOSTS = {"https://main.school.example", "https://api.school.example",
            "http://lessons.school.example", "https://www.school.example", "https://m.school.example",
            "https://video.school.example", "https://api.example", "https://ies.school.example",
            "https://ies.tutorsite.example", "https://ies.edu.example", "https://ies.openclass.example",
            "https://api.lessons.example", "http://192.168.74.57:12000",
            "http://video.example", "http://m.tutorsite.example", "https://sensors.school.example",
            "http://video.tutorsite.example"};

    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer backend;

    /** Before the Application starts, so that the Sensors SDK it starts is handed a URL on 127.0.0.1 too. */
    @BeforeClass
    public static void pointHostsAtLocalhost() {
        Hashtable<String, String> ips = new Hashtable<>();
        for (String host : HOSTS) ips.put(host, "http://127.0.0.1:9");
        ConfigsForHttpretrofitSDK.setTestIPs(ips);
    }

    @Before
    public void startBackend() throws Exception {
        // Another test's environment switch may have moved the app's hosts: back to the release ones.
        Constants.SYVOTIX_IES = "https://main.school.example";
        Constants.SYVOTIX_iesapi = "https://api.school.example";
        Constants.SYVOTIX_aclassroomapi = "http://lessons.school.example";
        Constants.SYVOTIX_www = "https://www.school.example";
        Constants.SYVOTIX_m = "https://m.school.example";
        backend = BackendServer.start();
        Hashtable<String, String> ips = new Hashtable<>();
        for (String host : HOSTS) ips.put(host, backend.url());
        ConfigsForHttpretrofitSDK.setTestIPs(ips);
    }

    @After
    public void stopBackend() {
        shadowOf(Looper.getMainLooper()).idle(); // a click's debounce reset, which is static, runs now
        backend.stop();
    }

    /**
     * Runs the main looper until the condition holds, as network answers arrive on it; a condition
     * that throws (a view the answer has not built yet) does not hold.
     */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle(); // runs what a click posted, such as the debounce reset
        while (!holds(done)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Logs in on the password login screen and waits until the app holds the user's two ids. */
    protected void logIn(String phone, String password) throws InterruptedException {
        Activity screen = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(phone);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.toLogin).performClick();
        BackendServer.User user = backend.user(phone);
        idleUntil(() -> UserUtils.getUIdNew() == user.appUid && UserUtils.getWaiJiaoUIdNew() == user.uid);
        shadowOf(app).clearNextStartedActivities();
    }

    /** Waits until an activity of cls is started, dropping others started before it. */
    protected void awaitStarted(Class<? extends Activity> cls) throws Exception {
        idleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && !cls.getName().equals(next.getComponent().getClassName())) shadowOf(app).getNextStartedActivity();
            return next != null && cls.getName().equals(next.getComponent().getClassName());
        });
    }

    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
