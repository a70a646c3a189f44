// Stand-in for a Play-services internal (not served by any registry here): holds the int setting Eb supplies (its real source is not known here).
package com.google.android.gms.arabic;

final class Bb {
    static volatile int a;

    static int c() {
        return a;
    }
}
