package com.google.android.gms.arabic;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

public abstract class EY0 {
    private static final Object lock = new Object();
    private static final bY0 b = bY0.a;

    // Appends the stack trace, unless any cause in the chain is an UnknownHostException.
    public static String a(String message, Throwable throwable) {
        String trace;
        if (throwable != null) {
            synchronized (lock) {
                Throwable cause = throwable;
                while (true) {
                    // The whole cause chain was walked without finding UnknownHostException, so
                    // the full trace of the outer throwable is used.
                    if (cause == null) {
                        trace = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                        break;
                    } else if (cause instanceof UnknownHostException) {
                        // A short note replaces the trace when any cause is UnknownHostException.
                        trace = "UnknownHostException (no network)";
                        break;
                    } else {
                        cause = cause.getCause();
                    }
                }
            }
        } else {
            trace = null;
        }
        // A null throwable returns the message unchanged, with no trailing newline.
        if (TextUtils.isEmpty(trace)) {
            return message;
        }
        // Every line of the trace is indented two spaces under the message. For example, "msg"
        // plus "E\n\tat X" gives "msg\n  E\n      at X\n".
        String indentedTrace = trace.replace("\n", "\n  ");
        StringBuilder sb = new StringBuilder(message.length() + 1 + String.valueOf(indentedTrace).length());
        sb.append(message);
        sb.append("\n  ");
        sb.append(indentedTrace);
        sb.append('\n');
        return sb.toString();
    }

    public static void b(String tag, String message) {
        synchronized (lock) {
            // Passing null makes a() return message unchanged.
            Log.d(tag, a(message, null));
        }
    }

    public static void c(String tag, String message) {
        synchronized (lock) {
            Log.e(tag, a(message, null));
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        synchronized (lock) {
            Log.e(tag, a(message, throwable));
        }
    }

    public static void e(String tag, String message) {
        synchronized (lock) {
            Log.i(tag, a(message, null));
        }
    }

    public static void f(String tag, String message) {
        synchronized (lock) {
            Log.w(tag, a(message, null));
        }
    }

    public static void g(String tag, String message, Throwable throwable) {
        synchronized (lock) {
            Log.w(tag, a(message, throwable));
        }
    }
}
