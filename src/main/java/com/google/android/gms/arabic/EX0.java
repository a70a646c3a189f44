package com.google.android.gms.arabic;

public final class EX0 implements z81 {

    public final Z01 a;

    public EX0(Z01 z01) {
        this.a = z01;
    }

    @Override
    public final Object a(Object obj) {
        Z01 z01 = this.a;
        // Mutates the wrapped Z01 in place and returns that same instance, so the last value set
        // wins.
        z01.c = (Zo0) obj;
        return z01;
    }
}
