/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Called when the client has started: marks the settings started and hands the status to each
 * waiting listener, once.
 */
public final class rt {
    public final st settings;

    public rt(st settings) {
        this.settings = settings;
    }

    public void a() {
        ArrayList<OnInitializationCompleteListener> waiting;
        synchronized (settings.b_4) {
            settings.d = false;
            settings.e = true;
            waiting = new ArrayList<>(settings.a);
            settings.a.clear();
        }
        InitializationStatus status = settings.c();
        for (OnInitializationCompleteListener listener : waiting) {
            listener.onInitializationComplete(status);
        }
    }
}
