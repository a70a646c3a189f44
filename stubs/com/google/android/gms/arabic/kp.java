// Stand-in for a Play-services internal (not served by any registry here): argument checks; e() rejects a null or empty String.
package com.google.android.gms.arabic;

public final class kp {
    private kp() {
    }

    public static String e(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
