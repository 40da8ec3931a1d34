/*
 * Static logging helper with one global level: DEBUG lets both d and e through, ERROR lets only e
 * through, and NONE lets neither through.
 */
package com.calvotra.utils;

import android.util.Log;

/**
 * @desc：日志工具，低于设定级别的日志不输出
 */
public class LogSys {

    public enum Level {
        DEBUG, ERROR, NONE
    }

    private static final String TAG = "basketball";
    private static Level level = Level.DEBUG;

    public static void init(Level l) {
        level = l;
    }

    // d(msg)、d(tag, msg) 或 d(format, args...)
    public static void d(String msg, Object... args) {
        if (level.compareTo(Level.DEBUG) > 0) {
            return;
        }
        // One argument and no % in msg means the call is d(tag, msg), so msg becomes the tag; for
        // example d("Net", "up") logs "up" under the tag Net.
        if (args.length == 1 && !msg.contains("%")) {
            Log.d(msg, String.valueOf(args[0]));
        } else {
            // With no arguments msg is logged as it is, so a literal % needs no escaping.
            Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
        }
    }

    public static void e(Throwable e, String msg, Object... args) {
        if (level.compareTo(Level.ERROR) > 0) {
            return;
        }
        Log.e(TAG, args.length == 0 ? msg : String.format(msg, args), e);
    }
}
