/*
 * Formats a count of seconds as minutes and seconds.
 */
package com.calvotra.utils;

import java.util.Locale;

/**
 * @desc：时间格式工具
 */
public class Tools {

    // 秒数 → "mm:ss"
    public static String getStandardTime(long seconds) {
        // Minutes do not wrap at 60; for example, 3725 seconds gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
