// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served in a
// usable version). No ad service is rebuilt: told when initialising is complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
