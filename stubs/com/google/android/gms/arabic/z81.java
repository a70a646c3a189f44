// Stand-in for a Play-services internal (not served by any registry here): a one-argument function, as EX0 implements it.
package com.google.android.gms.arabic;

public interface z81 {
    Object a(Object obj);
}
