/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

/**
 * Reads the SDK's flags: cr.d.c.a(flag).
 */
public final class cr {
    public static final cr d = new cr();

    public final Flags c = new Flags();

    public static final class Flags {
        public <T> T a(uu<T> flag) {
            return flag.a;
        }
    }
}
