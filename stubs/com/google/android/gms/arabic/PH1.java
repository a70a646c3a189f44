// Stand-in for a Play-services internal (not served by any registry here): gives the clock Ec0 reads; b() tells the wall-clock time in milliseconds.
package com.google.android.gms.arabic;

public final class PH1 {
    private static final a c = new a();

    public static a b() {
        return c;
    }

    public static final class a {
        public long b() {
            return System.currentTimeMillis();
        }
    }
}
