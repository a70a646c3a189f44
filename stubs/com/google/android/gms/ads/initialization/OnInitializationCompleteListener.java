// Stand-in for AdMob's initialization listener (the Google Mobile Ads SDK is not served by any registry here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
