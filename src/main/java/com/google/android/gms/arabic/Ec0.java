package com.google.android.gms.arabic;

public final class Ec0 {
    private long intervalMillis;
    private final Object lock = new Object();
    /**
     * Long.MIN_VALUE makes the first b() return true.
     */
    private long lastSuccessMillis = Long.MIN_VALUE;

    public Ec0(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public final void a(long intervalMillis) {
        synchronized (this.lock) {
            this.intervalMillis = intervalMillis;
        }
    }

    // Returns true at most once per interval and records the time of that success.
    public final boolean b() {
        synchronized (this.lock) {
            long now = PH1.b().b();
            // With intervalMillis = 1000 and the last success at 5000, calls before 6000 return false.
            if (this.lastSuccessMillis + this.intervalMillis > now) {
                return false;
            }
            this.lastSuccessMillis = now;
            return true;
        }
    }
}
