// Stand-in for the analytics agent (no analytics SDK or server can be had here): it keeps whether
// a session is active and writes properties and events to android.util.Log instead of sending
// them.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {
    private static final String TAG = "Analytics";
    private static boolean sessionActive;

    /** Starts the session, then tells the listener. */
    public static void a(Context context, b listener) {
        sessionActive = true;
        listener.a();
    }

    /** Whether a session is active. */
    public static boolean a() {
        return sessionActive;
    }

    /** A session property. */
    public static void a(String name, String value) {
        Log.i(TAG, name + "=" + value);
    }

    /** An event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }

    /** Ends the session. */
    public static void b() {
        sessionActive = false;
    }
}
