// Stand-in for a Play-services internal (not served by any registry here): a small LRU cache; get() creates missing values with a(key) and drops the least recently used past the size limit.
package com.google.android.gms.arabic;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Jj {
    private final LinkedHashMap<Object, Object> b;

    public Jj(final int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.b = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                return size() > maxSize;
            }
        };
    }

    protected abstract Object a(Object key);

    public final synchronized Object get(Object key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        Object value = b.get(key);
        if (value == null) {
            value = a(key);
            if (value != null) {
                b.put(key, value);
            }
        }
        return value;
    }
}
