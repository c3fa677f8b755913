// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no network; an ad loads at once.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
