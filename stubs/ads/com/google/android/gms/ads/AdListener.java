// Stand-in for Google Mobile Ads' AdListener: the callback the banner stand-in calls when it fills.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
