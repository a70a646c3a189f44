// Stand-in for a Play-services internal (not served by any registry here): the ISignalGenerator binder interface Ed0 implements.
package com.google.android.gms.arabic;

import android.os.IInterface;

public interface Gd0 extends IInterface {
    void P4(wf wfVar, Kd0 kd0, Dd0 dd0);
}
