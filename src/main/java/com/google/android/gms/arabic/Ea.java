/*
 * Singleton Editable.Factory that, when the platform class DynamicLayout$ChangeWatcher can be
 * loaded, builds editables through Gv.c with that class, and otherwise falls back to the default
 * factory.
 */
package com.google.android.gms.arabic;

import android.text.Editable;

final class Ea extends Editable.Factory {
    private static volatile Editable.Factory b;
    private static Class c;
    private static final Object a = new Object();

    private Ea() {
        try {
            // False skips static initialization of the loaded class, and any failure leaves c
            // null, which selects the default path.
            c = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, Ea.class.getClassLoader());
        } catch (Throwable unused) {
        }
    }

    public static Editable.Factory getInstance() {
        // Double-checked locking; b is volatile so the second unlocked read sees a fully built
        // instance.
        if (b == null) {
            synchronized (a) {
                if (b == null) {
                    b = new Ea();
                }
            }
        }
        return b;
    }

    @Override
    public Editable newEditable(CharSequence charSequence) {
        Class cls = c;
        if (cls != null) {
            return Gv.c(cls, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
