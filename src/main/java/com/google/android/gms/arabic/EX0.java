/*
 * Sets the held Z01's c field to the argument, cast to Zo0, and returns that same Z01.
 */
package com.google.android.gms.arabic;

public final class EX0 implements z81 {

    public final Z01 a;

    public EX0(Z01 z01) {
        this.a = z01;
    }

    @Override
    public final Object a(Object obj) {
        this.a.c = (Zo0) obj;
        return this.a;
    }
}
