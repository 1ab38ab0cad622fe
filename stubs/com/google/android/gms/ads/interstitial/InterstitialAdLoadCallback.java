/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): an ad service is not rebuilt; it serves no ad. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) { }
    public void onAdFailedToLoad(LoadAdError loadAdError) { }
}
