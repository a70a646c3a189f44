// Stand-in for a Play-services internal (not served by any registry here): the store I1 caches in front of; q() looks up the value kept for a key.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

final class L1 {
    final Map<String, Object> a = new HashMap<>();

    static Object q(L1 store, String key) {
        synchronized (store.a) {
            return store.a.get(key);
        }
    }
}
