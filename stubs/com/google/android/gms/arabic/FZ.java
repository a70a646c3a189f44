// Stand-in for a Play-services internal (not served by any registry here): the message whose default instance zzb EZ builds from.
package com.google.android.gms.arabic;

public final class FZ {
    static final FZ zzb = new FZ();
}
