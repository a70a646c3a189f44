// Stand-in for a Play-services internal (not served by any registry here): a message builder base that keeps the default instance it was made from (EY, EZ).
package com.google.android.gms.arabic;

public abstract class hp1 {
    protected final Object a;

    protected hp1(Object defaultInstance) {
        this.a = defaultInstance;
    }
}
