package util;

import com.crashlytics.android.Crashlytics;

import logging.Logger;

/**
 * Sends logged errors to crash reporting.
 */
public class CrashReportingTree implements Logger.Tree {
    @Override
    public void logError(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
