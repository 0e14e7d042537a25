/*
 * Checks start-up as a whole: the splash screen hands over to the category screen exactly once,
 * the global RxJava error handler drops, rethrows or logs each error by its kind, and an opened
 * notification starts the category screen for its category. Started activities are read one at a
 * time from Robolectric's queue through nextStarted.
 */
package com.landatro.telemensagem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.telemensagem.feature.category.ui.CategoryActivity;
import com.landatro.telemensagem.feature.splash.SplashActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Fabric;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import logging.Logger;

public class AppStartTest extends RobolectricHost {

    @Test
    public void startsThroughSplashOnceIntoTheCategories() {
        assertNotNull(TelemesgApplication.getInstance().getAppComponent());
        assertTrue(Fabric.isInitialized());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Eleven seconds of virtual time let any delayed hand-over from the splash screen run
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent intent = nextStarted();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        // No second entry, so the category screen was started only once.
        assertNull(nextStarted());
        assertTrue(splash.isFinishing());

        RecyclerView grid = start(CategoryActivity.class, intent).findViewById(R.id.recycleView);
        assertEquals(7, grid.getAdapter().getItemCount());
    }

    @Test
    public void rxErrorHandlerDropsRethrowsOrLogs() {
        List<Throwable> uncaught = new ArrayList<>();
        List<Throwable> logged = new ArrayList<>();
        // RxJava passes whatever its error handler throws to the current thread's uncaught
        // handler, so this list collects what the app's handler rethrows.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        Logger.plant(logged::add);

        // An undeliverable I/O error and a bare interruption must be dropped, neither rethrown nor
        // logged.
        RxJavaPlugins.onError(new UndeliverableException(new IOException()));
        RxJavaPlugins.onError(new InterruptedException());
        assertTrue(uncaught.isEmpty() && logged.isEmpty());

        IllegalStateException bug = new IllegalStateException();
        // The program error inside an undeliverable wrapper must arrive unwrapped, as the same
        // object.
        RxJavaPlugins.onError(new UndeliverableException(bug));
        assertEquals(List.of(bug), uncaught);

        Exception other = new Exception();
        // Any other error goes to the planted logger, and the uncaught list stays at one.
        RxJavaPlugins.onError(other);
        assertSame(other, logged.get(0));
        assertEquals(1, uncaught.size());
    }

    @Test
    public void openedPushOpensItsCategory() throws Exception {
        OneSignal.notificationOpened(new JSONObject().put("title", "Love").put("category", "romantic"));
        Intent intent = nextStarted();
        assertEquals("romantic", intent.getStringExtra("category"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, intent.getFlags());

        // Null data still opens the category screen, with an empty category extra.
        OneSignal.notificationOpened(null);
        assertEquals("", nextStarted().getStringExtra("category"));

        // Data with a category but no title must start nothing.
        OneSignal.notificationOpened(new JSONObject().put("category", "romantic"));
        assertNull(nextStarted());
    }
}
