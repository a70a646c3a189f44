// Stand-in for a Play-services internal (not served by any registry here): the parcelable signal request Ed0 writes into the call.
package com.google.android.gms.arabic;

import android.os.Parcelable;

public abstract class Kd0 implements Parcelable {
}
