package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's listener (ads are not rebuilt here): onAdLoaded is called when
 * an ad has loaded, onAdFailedToLoad when none could, onAdClosed when a shown ad was closed. Each
 * does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
