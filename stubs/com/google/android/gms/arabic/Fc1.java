// Stand-in for a Play-services internal (not served by any registry here): the future helper that records the waiting thread on an Ec1 waiter.
package com.google.android.gms.arabic;

final class Fc1 {
    private static final Fc1 a = new Fc1();

    static Fc1 j() {
        return a;
    }

    void d(Ec1 waiter, Thread thread) {
        waiter.a = thread;
    }
}
