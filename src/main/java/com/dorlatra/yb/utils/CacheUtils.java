/*
 * Stores a value with Java serialization, encodes the bytes as Base64 without line breaks and
 * keeps the result as a preference string; read reverses these steps. Both methods log a failure
 * and return quietly. A failed put leaves any older value in place, and a failed read gives null,
 * the same as a missing key.
 */
package com.dorlatra.yb.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable values in the app's preferences.
 */
public class CacheUtils {

    /**
     * Stores value under key in the store named key, so read(context, key, key) gives it back.
     */
    public static void put(Context context, String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            LogUtil.debug("CacheUtils", "put " + key + ": " + e);
            return;
        }
        // apply writes to disk in the background, but the new string is visible to read as soon as
        // this call returns.
        context.getSharedPreferences(key, Context.MODE_PRIVATE).edit()
                .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /**
     * The value under key in the store called name, or null.
     */
    public static Object read(Context context, String name, String key) {
        String data = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
        if (data == null) {
            return null;
        }
        // readObject needs the stored value's class to be present; if it is not, the
        // ClassNotFoundException also leads to null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtil.debug("CacheUtils", "read " + key + ": " + e);
            return null;
        }
    }
}
