// Stand-in for a Play-services internal (not served by any registry here): the Parcelable.Creator of Ea0, reading back the tagged fields rt writes.
package com.google.android.gms.arabic;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class Fa0 implements Parcelable.Creator<Ea0> {
    @Override
    public Ea0 createFromParcel(Parcel parcel) {
        ApplicationInfo m = null;
        String n = null;
        PackageInfo o = null;
        String p = null;
        int q = 0;
        String r = null;
        List s = null;
        boolean t = false;
        boolean u = false;
        parcel.readInt();
        int size = parcel.readInt();
        int end = parcel.dataPosition() + size;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldSize = parcel.readInt();
            int next = parcel.dataPosition() + fieldSize;
            // An empty field stands for null.
            if (fieldSize > 0) {
                switch (id) {
                    case 1: m = ApplicationInfo.CREATOR.createFromParcel(parcel); break;
                    case 2: n = parcel.readString(); break;
                    case 3: o = PackageInfo.CREATOR.createFromParcel(parcel); break;
                    case 4: p = parcel.readString(); break;
                    case 5: q = parcel.readInt(); break;
                    case 6: r = parcel.readString(); break;
                    case 7: s = parcel.createStringArrayList(); break;
                    case 8: t = parcel.readInt() != 0; break;
                    case 9: u = parcel.readInt() != 0; break;
                    default: break;
                }
            }
            parcel.setDataPosition(next);
        }
        return new Ea0(m, n, o, p, q, r, s, t, u);
    }

    @Override
    public Ea0[] newArray(int size) {
        return new Ea0[size];
    }
}
