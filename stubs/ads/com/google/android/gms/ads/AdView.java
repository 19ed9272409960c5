// Stand-in for Google Mobile Ads' AdView (the ad service is not rebuilt): a blank banner
// view that fills at once, with no network, and tells its listener that it loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Reports loaded at once, unlike Google's AdView, which loads over the network and reports
     * later.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null)
            adListener.onAdLoaded();
    }
}
