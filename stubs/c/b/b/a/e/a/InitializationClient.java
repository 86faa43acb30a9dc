/*
 * Stand-in for the mobile ads SDK, which no registry here serves: its start-up code, under the
 * names that MainActivity calls, with only what it calls.
 */
package c.b.b.a.e.a;

import c.b.b.a.c.b_2;

/**
 * The client that starts the SDK. Without an ad server there is nothing to set up: b() finishes
 * starting on the main thread and tells the callback that c2 took.
 */
public final class InitializationClient {
    private rt callback;

    public void c2(rt callback) {
        this.callback = callback;
    }

    public void o3(j50 adapterCreator) {
    }

    public void b() {
        final rt started = callback;
        ue0.b.post(new Runnable() {
            @Override
            public void run() {
                if (started != null) {
                    started.a();
                }
            }
        });
    }

    public void j0(String appId, b_2<?> context) {
    }
}
