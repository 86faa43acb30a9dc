/*
 * Stand-in for the mobile ads SDK, which no registry here serves: only what the app calls.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
