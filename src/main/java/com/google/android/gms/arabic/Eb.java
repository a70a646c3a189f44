/*
 * Singleton supplier whose get returns Bb.c() boxed to Integer; the instance lives in holder class
 * a, so it is created when a() first touches that class.
 */
package com.google.android.gms.arabic;

public final class Eb implements Ub {

    public static Eb a() {
        return a.a;
    }

    public static int c() {
        return Bb.c();
    }

    @Override
    public Integer get() {
        return c();
    }

    private static abstract class a {
        private static final Eb a = new Eb();
    }
}
