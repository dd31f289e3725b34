// Stand-in for the ads SDK's interstitial: a load never fills, so nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {}

    public void loadAd(AdRequest request) {}
}
