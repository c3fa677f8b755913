// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no network; an ad loads at once.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    final int width;

    AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
