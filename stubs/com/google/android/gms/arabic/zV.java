// Stand-in for a Play-services internal (not served by any registry here): parcel helpers that write a binder interface or a flagged Parcelable into a Parcel.
package com.google.android.gms.arabic;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class zV {
    private zV() {
    }

    // A null Parcelable is written as 0, otherwise 1 followed by the value.
    public static void d(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static void f(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
