// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served in a
// usable version). No ad service is rebuilt: told when an interstitial ad has loaded.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
