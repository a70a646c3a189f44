// Stand-in for a Play-services internal (not served by any registry here): the shared instance EY0 keeps in a static field.
package com.google.android.gms.arabic;

public final class bY0 {
    public static final bY0 a = new bY0();
}
