// Stand-in for Google Mobile Ads (play-services-ads): an interstitial that never has an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No ad service: nothing is loaded. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Always false, since no ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
