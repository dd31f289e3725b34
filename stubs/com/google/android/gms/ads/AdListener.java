// Stand-in for the ads SDK's listener; the stand-in only ever reports ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public abstract class AdListener {
    public static final int ERROR_CODE_NO_FILL = 3;
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
}
