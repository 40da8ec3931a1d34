/*
 * Static holder of one Context that initial sets and getContext returns; it stays null until
 * initial is called.
 */
package com.calvotra.utils;

import android.content.Context;

/**
 * @desc：全局 Application Context
 */
public class ContextHolder {

    public static Context ApplicationContext;

    public static void initial(Context context) {
        ApplicationContext = context;
    }

    public static Context getContext() {
        return ApplicationContext;
    }
}
