/*
 * Immutable holder of one int, read from the given CZ0 through CZ0.b at construction.
 */
package com.google.android.gms.arabic;

public final class EZ0 {
    public final int a;

    EZ0(CZ0 cz, DZ0 dz) {
        this.a = CZ0.b(cz);
    }
}
