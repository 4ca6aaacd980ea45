// Plain stand-in for the Google Mobile Ads request: it carries nothing, as the stand-in view loads no ad.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
