/*
 * Subclass of hp1 built over FZ.zzb, with no members of its own.
 */
package com.google.android.gms.arabic;

public final class EZ extends hp1 implements mq1 {
    EZ(cY cYVar) {
        super(FZ.zzb);
    }
}
