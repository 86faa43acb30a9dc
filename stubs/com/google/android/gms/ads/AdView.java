/*
 * Stand-in for the mobile ads SDK, which no registry here serves: only what the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.b.b.a.e.a.ue0;

/**
 * Banner view. There is no ad server behind it: every request fails, on the main thread.
 */
public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the real AdView, which requests an ad from a server, this one always fails with no
     * fill, posted to the main thread.
     */
    public void loadAd(AdRequest request) {
        ue0.b.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                            "No ad was served: there is no ad server"));
                }
            }
        });
    }
}
