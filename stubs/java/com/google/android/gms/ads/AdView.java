package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad library's banner view (ads are not rebuilt here): no ad can load, so it
 * stays empty.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the ad library would request a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
