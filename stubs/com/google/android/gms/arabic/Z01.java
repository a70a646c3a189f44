// Stand-in for a Play-services internal (not served by any registry here): a holder whose Zo0 field c EX0 sets in place.
package com.google.android.gms.arabic;

public final class Z01 {
    public Zo0 c;
}
