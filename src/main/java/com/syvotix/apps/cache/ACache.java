/*
 * Stores Serializable values on disk under string keys as a single process-wide instance, and
 * returns them as strings until their deadline passes. put writes a long deadline in milliseconds
 * followed by the serialized value into one file per key, and read checks that deadline after
 * deserializing. Any I/O or class error is printed and treated as a missing value.
 */
package com.syvotix.apps.cache;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Small disk cache in the app's cache dir ("ACache"). Each key is one file holding the expiry
 * time (0 = never) and the value. An expired entry is deleted when it is read.
 */
public class ACache {

    /**
     * Created from the application context, so the shared instance does not hold on to a
     * short-lived activity.
     */
    private static ACache sInstance;

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /**
     * @param saveTime seconds the value stays valid; 0 or less keeps it until it is overwritten
     */
    public void put(String key, Serializable value, int saveTime) {
        // Seconds become milliseconds in long arithmetic, so large values do not overflow an int;
        // saveTime 60 at now = T gives a deadline of T + 60000, and 0 is the never-expires marker.
        long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
        // Creates the directory again in case it was removed since the constructor ran; each put
        // replaces the key's whole file.
        mDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        Object value = read(key);
        // Any stored type is turned into text, so an Integer 5 comes back as "5"; a missing,
        // unreadable or expired entry gives null.
        return value == null ? null : String.valueOf(value);
    }

    private Object read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        long deadline;
        Object value;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            deadline = in.readLong();
            value = in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // The expiry check runs only after a full read, and the stale file is deleted so the next
        // lookup stops at exists().
        if (deadline != 0 && System.currentTimeMillis() > deadline) {
            file.delete();
            return null;
        }
        return value;
    }

    private File file(String key) {
        // URL-safe Base64 keeps '/' out of the file name, and NO_WRAP and NO_PADDING drop the
        // newline and the '=' signs; key "a" becomes the file "YQ".
        String name = Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new File(mDir, name);
    }
}
