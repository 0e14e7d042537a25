package com.landatro.telemensagem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.landatro.telemensagem.feature.category.ui.CategoryActivity;
import com.landatro.telemensagem.feature.splash.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import hotchemi.android.rate.AppRate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.ContentServer;

/**
 * Runs the app under Robolectric as the system would, against the content server stand-in at the
 * base_url setting. Background work runs in place, so that idling the main looper settles it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricHost {
    private static HttpServer server;

    @Before
    public void startHost() throws IOException {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The rate library keeps its first Context for good; each test has a new Application.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        startServer("stubs/content");
    }

    protected static void startServer(String folder) throws IOException {
        if (server == null) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
            server = ContentServer.start(port, new File(folder));
        }
    }

    protected static void stopServer() {
        server.stop(0);
        server = null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The launcher SplashActivity, then the screen that it opens. */
    protected static CategoryActivity launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        return start(CategoryActivity.class, nextStarted());
    }
}
