/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public final class ue0 {
    /** Runs on the main thread. */
    public static final Handler b = new Handler(Looper.getMainLooper());
}
