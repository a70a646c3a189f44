/*
 * Logging helpers that send messages to android.util.Log at debug, error, info and warning level,
 * each call holding one shared lock. Method a builds the text for each of them: with no throwable
 * the message passes through unchanged, otherwise a walk of the cause chain picks either the
 * indented stack trace or a short no-network note to append.
 */
package com.google.android.gms.arabic;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public abstract class EY0 {
    private static final Object a = new Object();
    private static final bY0 b = bY0.a;

    // Appends the stack trace, unless any cause in the chain is an UnknownHostException.
    public static String a(String str, Throwable th) {
        String str2;
        if (th != null) {
            // Method a takes this lock itself, and the logging methods also call it while already
            // holding it; Java monitors are reentrant, so that nested entry does not block.
            synchronized (a) {
                Throwable th2 = th;
                while (true) {
                    if (th2 == null) {
                        // Tabs become four spaces so the later indenting lines up.
                        str2 = Log.getStackTraceString(th).trim().replace("\t", "    ");
                        break;
                    } else if (th2 instanceof UnknownHostException) {
                        str2 = "UnknownHostException (no network)";
                        break;
                    } else {
                        th2 = th2.getCause();
                    }
                }
            }
        } else {
            str2 = null;
        }
        // Reached with a null throwable, where str2 is null, so the message is returned as is.
        if (TextUtils.isEmpty(str2)) {
            return str;
        }
        // Indents every continuation line by two spaces: message "msg" with trace "E\n\tat X"
        // gives "msg\n  E\n      at X\n".
        String replace = str2.replace("\n", "\n  ");
        StringBuilder sb = new StringBuilder(str.length() + 1 + String.valueOf(replace).length());
        sb.append(str);
        sb.append("\n  ");
        sb.append(replace);
        sb.append('\n');
        return sb.toString();
    }

    /**
     * The lock is held across both formatting and the Log call, so one caller finishes both before
     * another caller of these methods starts.
     */
    public static void b(String str, String str2) {
        synchronized (a) {
            String message = a(str2, null);
            Log.d(str, message);
        }
    }

    public static void c(String str, String str2) {
        synchronized (a) {
            Log.e(str, a(str2, null));
        }
    }

    public static void d(String str, String str2, Throwable th) {
        synchronized (a) {
            Log.e(str, a(str2, th));
        }
    }

    public static void e(String str, String str2) {
        synchronized (a) {
            Log.i(str, a(str2, null));
        }
    }

    public static void f(String str, String str2) {
        synchronized (a) {
            Log.w(str, a(str2, null));
        }
    }

    public static void g(String str, String str2, Throwable th) {
        synchronized (a) {
            Log.w(str, a(str2, th));
        }
    }
}
