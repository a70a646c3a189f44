// Stand-in for a Play-services internal (not served by any registry here): the builder whose int value EZ0 copies through CZ0.b().
package com.google.android.gms.arabic;

public final class CZ0 {
    private int a;

    static int b(CZ0 builder) {
        return builder.a;
    }
}
