// Plain stand-in for the Google Mobile Ads banner view (an ad service is not rebuilt here; the
// served 19.0.1 keeps BaseAdView package-private). It holds its unit id and size and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Loads and shows nothing in this stub, unlike the Google Mobile Ads SDK, whose loadAd
     * requests an ad and displays it.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
