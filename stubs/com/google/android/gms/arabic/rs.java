// Stand-in for AdMob's rewarded-ad load callback, under the name the game uses (not served here).
package com.google.android.gms.arabic;

public abstract class rs {
    public void a(Ai error) {
    }

    public void b(Object loadedAd) {
    }
}
