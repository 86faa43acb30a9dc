/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

/**
 * Creates mediation adapters; the stand-in has none.
 */
public final class j50 {
}
