/*
 * Function-like interface from one object to another that may throw IOException.
 */
package com.google.android.gms.arabic;

import java.io.IOException;

public interface Ed {
    Object a(Object obj) throws IOException;
}
