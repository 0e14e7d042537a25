/*
 * Sets up process-wide state when the app starts: it builds the dependency component, adds a
 * crash-reporting logger tree, starts Crashlytics, configures OneSignal push handling and installs
 * a global RxJava error handler. onCreate stores a static reference to the application, which is
 * how other code reaches the component through getInstance; that reference is null until onCreate
 * runs. When a notification is opened, the inner handler reads its extra data and passes it to
 * startCategory, which opens CategoryActivity with the category from the payload.
 */
package com.landatro.telemensagem;

import base.BaseApplication;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.landatro.telemensagem.feature.category.ui.CategoryActivity;

import injection.AppComponent;
import injection.AppComponentBuilder;

import modules.AppModule;

import util.CrashReportingTree;

import io.fabric.sdk.android.Fabric;

import io.reactivex.exceptions.UndeliverableException;

import io.reactivex.plugins.RxJavaPlugins;

import logging.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main base application, keeps the global state of the application and initial configuration
 * 
 */
public class TelemesgApplication extends BaseApplication {

	private static TelemesgApplication instance;
	private AppComponent appComponent;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// The component is built after the static instance is set, so getAppComponent returns null
		// until this assignment completes.
		appComponent = AppComponentBuilder.create()
				.appModule(new AppModule(this))
				.build();

		Logger.plant(new CrashReportingTree());

		Fabric.with(this, new Crashlytics());
		initOneSignal();
		setupRxErrorHandler();
	}

	public static TelemesgApplication getInstance() {
		return instance;
	}

	public AppComponent getAppComponent() {
		return appComponent;
	}

	private void initOneSignal() {
		OneSignal.startInit(this)
				.setNotificationOpenedHandler(new NotificationOpenedHandler())
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.init();

		OneSignal.c(true);
	}

	private void setupRxErrorHandler() {
		RxJavaPlugins.setErrorHandler(throwable -> handleRxError(throwable));
	}

	/**
	 * Unwraps an UndeliverableException once to inspect its cause. IOException and
	 * InterruptedException are dropped without logging. NullPointerException,
	 * IllegalArgumentException and IllegalStateException go to the current thread's
	 * uncaught-exception handler. Anything else is only logged.
	 */
	private static void handleRxError(Throwable throwable) {
		if (throwable instanceof UndeliverableException) {
			throwable = throwable.getCause();
		}
		if ((throwable instanceof IOException)) {
			return;
		}
		if ((throwable instanceof InterruptedException)) {
			return;
		}
		if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			return;
		}
		if (throwable instanceof IllegalStateException) {
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
			return;
		}

		Logger.logError(throwable);
	}

	public void startCategory(String title, String category) {
		Intent intent = CategoryActivity.createIntentWithCategory(this, category);
		// NEW_TASK is needed because this starts an activity from the Application context rather
		// than from an Activity. REORDER_TO_FRONT brings an existing CategoryActivity forward
		// instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

	private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
		@Override
		public void onNotificationOpened(OSNotificationOpenResult result) {
			JSONObject data = result.notification.payload.additionalData;

			// A notification without extra data still opens the category screen, with an empty
			// category string.
			if (data == null) {
				startCategory("", "");
				return;
			}

			// getString throws JSONException when a key is absent, so a payload missing either
			// "title" or "category" opens nothing and only prints the stack trace.
			try {
				String title = data.getString("title");
				String category = data.getString("category");

				startCategory(title, category);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
