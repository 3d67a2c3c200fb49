// Stand-in for a crash-reporting SDK no registry serves: the called members, logging to the Android log.
package com.crash.report;

import android.util.Log;

public class CrashReporter {
    public final Logger logger = new Logger();

    public static CrashReporter getInstance() {
        return new CrashReporter();
    }

    public static class Logger {
        public void log(String message) {
            Log.e("CrashReporter", message);
        }

        public void logException(Throwable throwable) {
            Log.e("CrashReporter", "exception", throwable);
        }
    }
}
