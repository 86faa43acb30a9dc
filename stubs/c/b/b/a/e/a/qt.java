/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

import com.google.android.gms.ads.initialization.InitializationStatus;

/**
 * The SDK's status as the settings give it when this is made.
 */
public final class qt implements InitializationStatus {
    public final String version;
    public final boolean started;

    public qt(st settings) {
        version = settings.b();
        started = settings.e;
    }

    @Override
    public String toString() {
        return "InitializationStatus{version=" + version + ", started=" + started + "}";
    }
}
