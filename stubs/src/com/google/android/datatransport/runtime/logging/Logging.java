// Stand-in for com.google.android.datatransport.runtime.logging.Logging (datatransport, not served on Maven Central).
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    private static String tag(String tag) {
        return "TRuntime." + tag;
    }

    /**
     * Unlike the library, this formats and logs without a Log.isLoggable check.
     */
    public static void d(String tag, String message, Object arg) {
        Log.d(tag(tag), String.format(message, arg));
    }

    public static void i(String tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e(tag(tag), message, e);
    }
}
