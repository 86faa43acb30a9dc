/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

/**
 * A flag of the SDK, with the value it has when nothing sets it.
 */
public final class uu<T> {
    public final T a;

    public uu(T a) {
        this.a = a;
    }
}
