// Stand-in for Crashlytics, which is not served here: reports are written to the local log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        if (Fabric.isInitialized()) Log.e("Crashlytics", "reported", throwable);
    }
}
