/*
 * Exercises the category screen against the served content: loading and laying out the grid, the
 * no-connection view and its retry, the toast for other failures, search with keyboard handling,
 * sharing from the drawer and the rate prompt's rules. Tests read the activity's fields directly
 * and settle background work by idling the main looper, while search timing runs on a
 * TestScheduler so its delays pass only when advanced by hand.
 */
package com.landatro.telemensagem.feature.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.landatro.telemensagem.R;
import com.landatro.telemensagem.RobolectricHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import model.CategoryItem;
import util.AppUtils;

public class CategoryActivityTest extends RobolectricHost {

    /**
     * Items are section titles held as plain strings or CategoryItem rows; this gives either one's
     * display text, and any other type fails the cast.
     */
    private static String name(Object item) {
        return item instanceof CategoryItem ? ((CategoryItem) item).name : (String) item;
    }

    /**
     * Only an exact "event: " message under the app's log tag counts.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("Telemensagem").stream().anyMatch(log -> log.msg.equals("event: " + event));
    }

    @Test
    public void loadsSectionsAndCategoriesIntoTheGrid() {
        CategoryActivity activity = launch();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        List<Object> items = activity.getItems();
        assertEquals("Love", items.get(0));
        assertEquals("Romantic", name(items.get(1)));
        // The section title at position 0 spans two columns, while a category at position 1 spans
        // one.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) activity.recycleView.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // The icon view is expected to show on row 1 and to be hidden on row 2.
        assertEquals(View.VISIBLE, activity.recycleView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, activity.recycleView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void unreachableServerShowsNoConnectionUntilRetrySucceeds() throws Exception {
        // With the server stopped before launch, loading fails and the no-connection view shows
        // over an empty list.
        stopServer();
        CategoryActivity activity = launch();
        assertEquals(View.VISIBLE, activity.noConnectionView.getVisibility());
        assertTrue(activity.getItems().isEmpty());

        startServer("stubs/content");
        // Once the server is back, retrying hides the view, loads all seven items and shows no
        // toast.
        activity.noConnectionView.findViewById(R.id.btnTryAgain).performClick();
        idle();
        assertEquals(View.GONE, activity.noConnectionView.getVisibility());
        assertEquals(7, activity.getItems().size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void otherFailuresToastAnError() throws Exception {
        stopServer();
        // A reachable server that serves another folder must lead to the generic error toast.
        startServer("src/test");
        launch();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Stopped again so the next test's setup restarts it from the content folder, since
        // startServer only starts a server when none is kept.
        stopServer();
    }

    @Test
    public void searchFiltersByNameAndCloseBringsAllBack() {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        CategoryActivity activity = launch();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.cardSearch.getVisibility());
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        assertTrue(keyboard.isSoftInputVisible());
        long now = SystemClock.uptimeMillis();
        // A vertical drag on the grid, from y 300 up to 100, must hide the keyboard.
        activity.recycleView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        activity.recycleView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertFalse(keyboard.isSoftInputVisible());
        AppUtils.showKeyboard(activity.searchEdit);
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(keyboard.isSoftInputVisible());
        AppUtils.showKeyboard(activity.searchEdit);
        // Back while the keyboard shows is consumed by the field and only hides the keyboard.
        assertTrue(activity.searchEdit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(keyboard.isSoftInputVisible());

        // Trace: after typing "ROM" and 300 ms, the list holds just Romantic, so matching ignores
        // case; only after a further second is the search logged.
        time.advanceTimeBy(150, TimeUnit.MILLISECONDS);
        activity.searchEdit.setText("ROM");
        time.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(1, activity.recycleView.getAdapter().getItemCount());
        assertEquals("Romantic", name(((CategoryAdapter) activity.recycleView.getAdapter()).getItems().get(0)));
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertTrue(logged("search: ROM"));

        AppUtils.showKeyboard(activity.searchEdit);
        // Closing the search must hide the keyboard and the card, clear the text and bring back
        // all seven rows once both clocks have run.
        activity.findViewById(R.id.btnCloseSearch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertFalse(keyboard.isSoftInputVisible());
        assertEquals(View.GONE, activity.cardSearch.getVisibility());
        assertEquals("", activity.searchEdit.getText().toString());
        assertEquals(7, activity.recycleView.getAdapter().getItemCount());
    }

    @Test
    public void drawerSharesTheAppsStoreLink() {
        CategoryActivity activity = launch();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_share));
        // Sharing goes through a chooser that wraps a send intent carrying the app's store page,
        // and it logs the share event.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.landatro.telemensagem", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(logged("share_app"));
    }

    @Test
    public void ratePromptWaitsForItsRulesThenLogsTheChoice() {
        // The rate library's own preference file; backdating its install date drives its day rule.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0);
        long now = System.currentTimeMillis();
        // Two launches at six days installed show no prompt yet.
        preferences.edit().putLong("android_rate_install_date", now - TimeUnit.DAYS.toMillis(6)).apply();
        launch();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A third launch, dated four days, still shows none.
        preferences.edit().putLong("android_rate_install_date", now - TimeUnit.DAYS.toMillis(4)).apply();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The fourth launch, back at six days, shows the prompt.
        preferences.edit().putLong("android_rate_install_date", now - TimeUnit.DAYS.toMillis(6)).apply();
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The event name carries the clicked button's constant, here the negative one.
        assertTrue(logged("rating_" + AlertDialog.BUTTON_NEGATIVE));
    }
}
