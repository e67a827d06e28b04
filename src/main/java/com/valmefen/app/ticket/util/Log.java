/*
 * Wrapper carrying the same level constants as android.util.Log. Every d, i, w, e and v overload
 * has an empty body, so those calls write nothing. A separate in-memory buffer is controlled by
 * startSave, endSave and getSavedString.
 */
package com.valmefen.app.ticket.util;

public class Log {
    public static final String LOGTAG = "Shopping";

    public static final int VERBOSE = android.util.Log.VERBOSE;
    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int INFO = android.util.Log.INFO;
    public static final int WARN = android.util.Log.WARN;
    public static final int ERROR = android.util.Log.ERROR;
    public static final int ASSERT = android.util.Log.ASSERT;

    public static StringBuffer sb = null;
    private static boolean bSaveLog = false;


    public static void startSave() {
        // Each start replaces the buffer, discarding any text captured earlier.
        sb = new StringBuffer();
        bSaveLog = true;
    }

    public static void endSave() {
        // This only clears the flag, and the buffer stays, so getSavedString still returns it
        // afterwards.
        bSaveLog = false;
    }

    public static String getSavedString() {
        // Returns null until startSave has run at least once.
        if (sb != null)
            return sb.toString();
        else
            return null;
    }

    private static void setSavedText(String msg) {
        // Appends one line per message and needs startSave first, because sb is null before that.
        sb.append(msg + "\n");
    }

    /**
     * With empty bodies, callers still evaluate their arguments, but nothing is written or
     * captured.
     */
    public static void d(Object klass, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String msg) {
    }

    public static void i(Object klass, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void w(Object klass, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void e(Object klass, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String msg) {
    }

    public static void v(Object klass, String msg) {
    }

    public static void v(String tag, String msg) {
    }

    public static void v(String msg) {
    }
}
