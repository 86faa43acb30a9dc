/*
 * Stand-in for the mobile ads SDK, which no registry here serves: only what the app calls.
 */
package com.google.android.gms.ads;

/**
 * The real class also has callbacks this one lacks, such as onAdClosed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
