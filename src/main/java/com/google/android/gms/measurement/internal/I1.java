/*
 * Casts each incoming object to a String, passes it to kp.e, then returns L1.q applied to the
 * stored L1 and that string.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.arabic.Jj;
import com.google.android.gms.arabic.kp;

final class I1 extends Jj {
    final L1 i;

    @Override
    protected final Object a(Object obj) {
        String string = (String) obj;
        kp.e(string);
        return L1.q(this.i, string);
    }

    I1(L1 l1, int i) {
        super(20);
        this.i = l1;
    }
}
