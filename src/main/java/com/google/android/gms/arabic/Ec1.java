/*
 * Linked node holding a thread; the plain constructor records the current thread through
 * Fc1.j().d, while the shared node c is built without that step.
 */
package com.google.android.gms.arabic;

final class Ec1 {
    static final Ec1 c = new Ec1(false);
    volatile Thread a;
    volatile Ec1 b;

    Ec1() {
        Fc1.j().d(this, Thread.currentThread());
    }

    Ec1(boolean z) {
    }
}
