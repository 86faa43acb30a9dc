/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

import android.content.Context;

/**
 * Starts the SDK's mediation adapters; the stand-in has none to start.
 */
public final class f50 {
    public static f50 b;

    public void a(Context context, String appId) {
    }
}
