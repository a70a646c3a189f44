/*
 * Parcelable value object of nine final fields, among them an ApplicationInfo, a PackageInfo,
 * several strings, an int, a list and two flags, with Fa0 as its creator.
 */
package com.google.android.gms.arabic;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class Ea0 extends v {
    public static final Parcelable.Creator<Ea0> CREATOR = new Fa0();
    public final ApplicationInfo m;
    public final String r;
    public final String p;
    public final int q;
    public final String n;
    public final PackageInfo o;
    public final List s;
    public final boolean t;
    public final boolean u;

    /**
     * Parameters m to u map in order to parcel field numbers 1 to 9 in writeToParcel, so adding or
     * reordering a field means keeping both in step.
     */
    public Ea0(ApplicationInfo m, String n, PackageInfo o, String p, int q, String r, List s, boolean t, boolean u) {
        this.n = n;
        this.m = m;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // rt.a opens the object and returns the header position that rt.b needs to close it, so
        // every field write must fall between the two.
        int header = rt.a(parcel);
        // The write flags i are passed on to the nested Parcelables.
        rt.p(parcel, 1, this.m, i, false);
        rt.q(parcel, 2, this.n, false);
        rt.p(parcel, 3, this.o, i, false);
        rt.q(parcel, 4, this.p, false);
        rt.k(parcel, 5, this.q);
        rt.q(parcel, 6, this.r, false);
        rt.s(parcel, 7, this.s, false);
        rt.c(parcel, 8, this.t);
        rt.c(parcel, 9, this.u);
        rt.b(parcel, header);
    }
}
