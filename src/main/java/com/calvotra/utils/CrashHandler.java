/*
 * Uncaught-exception handler that logs a crash with the thread and package name, then passes it on
 * to the handler that was the default when init ran.
 */
package com.calvotra.utils;

import android.content.Context;
import android.util.Log;

/**
 * @desc：未捕获异常处理：记录崩溃信息后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Does not capture itself, so a repeated init after this handler is installed cannot make
        // it forward to itself in a loop.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Requires init to have run, since the context is read here.
        Log.e("CrashHandler", "crash in " + thread.getName() + " of " + context.getPackageName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
