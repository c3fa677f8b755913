// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): no network; an ad loads at once.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
