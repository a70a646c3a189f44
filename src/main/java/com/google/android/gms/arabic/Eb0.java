/*
 * One-shot callback proxy tied to a t3: c hands the stored listener to subclass method a, marks
 * the proxy used, then clears the listener and removes the proxy from the collection t3.Y returns.
 * A repeat c call logs a reuse warning, and once d has cleared the listener the call to a is
 * skipped.
 */
package com.google.android.gms.arabic;

import android.util.Log;

public abstract class Eb0 {
    private Object listener;
    private boolean used;
    final t3 c;

    public Eb0(t3 t3Var, Object listener) {
        this.c = t3Var;
        this.listener = listener;
        this.used = false;
    }

    protected abstract void a(Object obj);

    protected abstract void b();

    public final void c() {
        Object listener;
        synchronized (this) {
            listener = this.listener;
            if (this.used) {
                String proxyName = toString();
                StringBuilder sb = new StringBuilder(proxyName.length() + 47);
                sb.append("Callback proxy ");
                sb.append(proxyName);
                sb.append(" being reused. This is not safe.");
                Log.w("GmsClient", sb.toString());
            }
        }
        // The listener is read under the lock, but a runs outside it, so subclass code never
        // executes while holding this proxy's monitor.
        if (listener != null) {
            a(listener);
        }
        synchronized (this) {
            this.used = true;
        }
        e();
    }

    public final void d() {
        synchronized (this) {
            this.listener = null;
        }
    }

    public final void e() {
        d();
        // Removal holds the collection's own monitor while it runs.
        synchronized (t3.Y(this.c)) {
            t3.Y(this.c).remove(this);
        }
    }
}
