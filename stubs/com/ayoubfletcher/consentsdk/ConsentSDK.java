// Stand-in for ConsentSDK (an ad-consent library that no registry here serves): a plain AdRequest.
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }
}
