// Stand-in for AdMob's interstitial load callback, under the name the game uses (not served here).
package com.google.android.gms.arabic;

public abstract class Rg {
    public void a(Ai error) {
    }

    public void b(Object loadedAd) {
    }
}
