/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

import android.content.Context;

/**
 * The SDK's flags. i3: start-up is available in this session.
 */
public final class cv {
    public static final uu<Boolean> i3 = new uu<>(Boolean.TRUE);

    /** Loads the flags for context; the stand-in keeps every flag at its default. */
    public static void a(Context context) {
    }
}
