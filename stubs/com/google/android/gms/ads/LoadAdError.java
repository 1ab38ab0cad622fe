/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): an ad service is not rebuilt; it serves no ad. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The stand-in's one answer to every load: no ad. */
    public static LoadAdError noAd() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad: ads are not served by this build");
    }
}
