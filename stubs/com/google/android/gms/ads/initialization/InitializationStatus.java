// Stand-in for AdMob's initialization status (the Google Mobile Ads SDK is not served by any registry here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
