// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no network; an ad loads at once.
// show() closes the ad at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    String adUnitId;
    AdListener adListener;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
