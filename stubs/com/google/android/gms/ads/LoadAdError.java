/*
 * Stand-in for the mobile ads SDK, which no registry here serves: only what the app calls.
 */
package com.google.android.gms.ads;

/**
 * Why an ad request failed.
 */
public final class LoadAdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * The real class gives these through getCode() and getMessage() rather than as public fields.
     */
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
