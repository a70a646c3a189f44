package com.google.android.gms.arabic;

import android.text.Editable;

final class Ea extends Editable.Factory {
    private static volatile Editable.Factory instance;
    private static Class changeWatcherClass;
    private static final Object lock = new Object();

    private Ea() {
        try {
            // The class is looked up without initializing it. If it cannot be found, changeWatcherClass stays null
            // and newEditable falls back to the default factory.
            changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, Ea.class.getClassLoader());
        } catch (Throwable unused) {
        }
    }

    public static Editable.Factory getInstance() {
        // Double-checked locking relies on instance being volatile, so no thread sees a half-built
        // instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new Ea();
                }
            }
        }
        return instance;
    }

    @Override
    public Editable newEditable(CharSequence charSequence) {
        if (changeWatcherClass != null) {
            return Gv.c(changeWatcherClass, charSequence);
        }
        return super.newEditable(charSequence);
    }
}
