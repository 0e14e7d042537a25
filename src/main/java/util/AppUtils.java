/*
 * Static helpers for toasts, the soft keyboard, network state, other installed apps and the app
 * store pages.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public final class AppUtils {

    /**
     * message is a string resource id.
     */
    public static void showToast(Context context, int message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view) {
        // Focus comes first because showSoftInput only acts on the view that has focus.
        view.requestFocus();
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, boolean clearFocus) {
        // Uses the view's window token, so the view must be attached to a window.
        inputMethodManager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Focus is cleared only on request, so a caller can hide the keyboard and keep the field
        // focused.
        if (clearFocus) {
            view.clearFocus();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when no network is active, which counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which is reported as false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchPackage(Context context, String packageName) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }

    /**
     * Opens the store app's page of the package, or the store's web page without a store app.
     */
    public static void openPackageInStore(Context context, String packageName) {
        try {
            // The market scheme opens the store app; the ActivityNotFoundException branch covers
            // devices where nothing handles that scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openPlayStore(Context context) {
        // Opens this app's own page, using the running package's name.
        openPackageInStore(context, context.getPackageName());
    }

    public static void rateApp(Context context) {
        // Rating opens the same store page as openPlayStore.
        openPlayStore(context);
    }
}
