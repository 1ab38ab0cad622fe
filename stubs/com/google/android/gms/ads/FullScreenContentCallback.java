/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): an ad service is not rebuilt; it serves no ad. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() { }
    public void onAdFailedToShowFullScreenContent(AdError adError) { }
    public void onAdDismissedFullScreenContent() { }
}
