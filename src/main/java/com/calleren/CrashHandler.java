package com.calleren;

import android.content.Context;
import android.util.Log;

/**
 * Logs each uncaught exception with its stack trace, then hands it to the handler that was the
 * default before init.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler = null;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Only records the current default to hand on to; init does not make this object the
        // default handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make the handler hand on to itself.
        if (previous != this) {
            defaultHandler = previous;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("Unity", "Uncaught exception in thread " + thread.getName(), ex);
        // With no earlier default the exception is only logged here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
