// Stand-in for a Play-services internal (not served by any registry here): the base of safe-parcelable classes such as Ea0.
package com.google.android.gms.arabic;

import android.os.Parcelable;

public abstract class v implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
