/*
 * Binder proxy for the ISignalGenerator interface; P4 writes its three arguments into a parcel
 * obtained from l0 and sends it as transaction code 1 through I0.
 */
package com.google.android.gms.arabic;

import android.os.IBinder;
import android.os.Parcel;

public final class Ed0 extends xV implements Gd0 {
    Ed0(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator");
    }

    @Override
    public final void P4(wf wfVar, Kd0 kd0, Dd0 dd0) {
        Parcel parcel = l0();
        zV.f(parcel, wfVar);
        zV.d(parcel, kd0);
        zV.f(parcel, dd0);
        I0(1, parcel);
    }
}
