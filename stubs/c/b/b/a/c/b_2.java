/*
 * Stand-in for the mobile ads SDK, which no registry here serves: only what the app calls.
 */
package c.b.b.a.c;

/**
 * Wraps an object to hand it to the SDK.
 */
public final class b_2<T> {
    public final T a;

    public b_2(T a) {
        this.a = a;
    }
}
