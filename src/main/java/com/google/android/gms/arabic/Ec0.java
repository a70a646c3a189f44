package com.google.android.gms.arabic;

public final class Ec0 {
    private long a;
    private final Object c = new Object();
    /**
     * Long.MIN_VALUE makes the first b() return true.
     */
    private long b = Long.MIN_VALUE;

    public Ec0(long j) {
        this.a = j;
    }

    public final void a(long j) {
        synchronized (this.c) {
            this.a = j;
        }
    }

    // Returns true at most once per interval and records the time of that success.
    public final boolean b() {
        synchronized (this.c) {
            long now = PH1.b().b();
            // With a = 1000 and the last success at 5000, calls before 6000 return false.
            if (this.b + this.a > now) {
                return false;
            }
            this.b = now;
            return true;
        }
    }
}
