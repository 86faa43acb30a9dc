/*
 * Stand-in for the mobile ads SDK, which no registry here serves: only what the app calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /**
     * The real Builder has setters as well; this one only builds an empty request.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
