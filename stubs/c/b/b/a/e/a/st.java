/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * The one settings object of the SDK. d is set while the SDK starts, e once it has started; a
 * holds the listeners waiting for the status. Guard them with b_4.
 */
public final class st {
    private static st instance;

    public final Object b_4 = new Object();
    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    public boolean d;
    public boolean e;
    /** The client that starts the SDK, set by d(Context). */
    public InitializationClient c_4;
    /** The request settings; the stand-in has none to set. */
    public final Object f = new Object();
    /** The status handed on when start-up is unavailable. */
    public InitializationStatus g;

    public static st a() {
        synchronized (st.class) {
            if (instance == null) {
                instance = new st();
            }
            return instance;
        }
    }

    /** The SDK's version. */
    public String b() {
        return "stand-in-1";
    }

    public InitializationStatus c() {
        return new qt(this);
    }

    /** Connects to the client that starts the SDK, once. */
    public void d(Context context) {
        synchronized (b_4) {
            if (c_4 == null) {
                c_4 = new InitializationClient();
            }
        }
    }
}
