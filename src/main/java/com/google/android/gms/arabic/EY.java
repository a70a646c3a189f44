/*
 * Subclass of hp1 built over FY.zzb, with no members of its own.
 */
package com.google.android.gms.arabic;

public final class EY extends hp1 implements mq1 {
    EY(cY cYVar) {
        super(FY.zzb);
    }
}
