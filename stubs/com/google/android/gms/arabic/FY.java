// Stand-in for a Play-services internal (not served by any registry here): the message whose default instance zzb EY builds from.
package com.google.android.gms.arabic;

public final class FY {
    static final FY zzb = new FY();
}
