// Stand-in for AndroidUtilCode (com.blankj.utilcode) CrashUtils: writes uncaught exceptions to the app's cache dir.
package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashUtils {

    private static final Thread.UncaughtExceptionHandler DEFAULT_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    private CrashUtils() {
    }

    /** Each crash goes to cacheDir/crash/crash_<time>.txt, then to the handler that was installed before. */
    public static void init() {
        final File dir = new File(Utils.getApp().getCacheDir(), "crash");
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            String time = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss_SSS", Locale.US).format(new Date());
            dir.mkdirs();
            try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".txt")))) {
                writer.println("Thread: " + thread.getName());
                e.printStackTrace(writer);
            } catch (IOException ignored) {
            }
            if (DEFAULT_HANDLER != null) DEFAULT_HANDLER.uncaughtException(thread, e);
        });
    }
}
