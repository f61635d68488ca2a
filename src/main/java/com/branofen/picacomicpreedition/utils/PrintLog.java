/*
 * Static logging shortcuts that forward to print with a tag, one of the level constants and the
 * toast flag set to false, so callers never choose a toast.
 */
package com.branofen.picacomicpreedition.utils;

/**
 * Logging helper; output is currently disabled.
 */

public class PrintLog {

    public static final boolean DEFAULT_PRINT_LOG = true;
    public static final boolean DEFAULT_SHOW_TOAST = false;
    public static final String DEFAULT_TAG = "BranoFen";

    /**
     * Level codes passed to print as printLevel, each used by one pair of overloads below.
     */
    public static final int DEBUG = 0;
    public static final int INFO = 1;
    public static final int ERROR = 2;

    // Messages are discarded.
    public static void print(String tag, String obj, int printLevel, boolean isShowToast) {
    }

    /**
     * The one-argument overloads use DEFAULT_TAG, while the two-argument ones pass the caller's
     * tag through unchanged.
     */
    public static void debug(String obj) {
        print(DEFAULT_TAG, obj, DEBUG, false);
    }

    public static void debug(String tag, String obj) {
        print(tag, obj, DEBUG, false);
    }

    public static void info(String obj) {
        print(DEFAULT_TAG, obj, INFO, false);
    }

    public static void info(String tag, String obj) {
        print(tag, obj, INFO, false);
    }

    public static void error(String obj) {
        print(DEFAULT_TAG, obj, ERROR, false);
    }

    public static void error(String tag, String obj) {
        print(tag, obj, ERROR, false);
    }
}
