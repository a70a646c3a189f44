// Stand-in for AdMob's full-screen content callback, under the name the game uses (not served here):
// a() clicked, b() dismissed, c() failed to show.
package com.google.android.gms.arabic;

public abstract class od {
    public void a() {
    }

    public void b() {
    }

    public void c(J0 error) {
    }
}
