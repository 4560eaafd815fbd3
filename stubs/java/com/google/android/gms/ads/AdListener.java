package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's listener (ads are not rebuilt here): a() is called when an ad has
 * loaded, onAdFailedToLoad when none could, c() when a shown ad was closed. Each does nothing
 * unless overridden.
 */
public abstract class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }
}
