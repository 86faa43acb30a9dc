/*
 * Stand-in for the mobile ads SDK, which no registry here serves: only what the app calls.
 */
package c.b.b.a.b.l;

import android.util.Log;

/**
 * The SDK's log.
 */
public final class a_2 {
    private static final String TAG = "Ads";

    public static void l2(String message) {
        Log.w(TAG, message);
    }

    public static void C2(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
