/* Stand-in for the Google Mobile Ads SDK (play-services-ads is not served): an ad service is not rebuilt; it serves no ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
