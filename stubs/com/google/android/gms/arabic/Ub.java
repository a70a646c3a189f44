// Stand-in for a Play-services internal (not served by any registry here): a value supplier, as Eb implements it.
package com.google.android.gms.arabic;

public interface Ub {
    Object get();
}
