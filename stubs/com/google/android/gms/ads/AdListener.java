/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): an ad service is not rebuilt; it serves no ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() { }
    public void onAdClosed() { }
    public void onAdFailedToLoad(LoadAdError adError) { }
    public void onAdClicked() { }
    public void onAdLoaded() { }
}
