/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): an ad service is not rebuilt; it serves no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: every load reports "no ad" to the listener. */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(LoadAdError.noAd());
        }
    }
}
