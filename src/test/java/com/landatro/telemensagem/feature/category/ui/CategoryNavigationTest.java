/*
 * Follows taps from the category grid to the screens they open: a plain category's sounds and
 * player, the subcategory dialog, a premium entry, an external app entry and the favourites. Each
 * test reads the next started intent and, where a sounds list is expected, starts that screen from
 * it to read its rows.
 */
package com.landatro.telemensagem.feature.category.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landatro.telemensagem.R;
import com.landatro.telemensagem.RobolectricHost;
import com.landatro.telemensagem.feature.category.ui.dialog.SubcategoryDialog;
import com.landatro.telemensagem.feature.emptyfavorite.ui.EmptyFavoriteActivity;
import com.landatro.telemensagem.feature.sounds.list.pager.ui.SoundsPagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import data.ContentApi;
import data.Favorites;
import model.CategoryItem;
import model.Sound;

public class CategoryNavigationTest extends RobolectricHost {

    /**
     * Searches CategoryItem entries by exact name, skipping section titles, and scrolls first
     * because a row that is not laid out has no view holder to click; an unknown name fails the
     * test.
     */
    private static void tap(CategoryActivity activity, String name) {
        for (int i = 0; i < activity.getItems().size(); i++) {
            Object item = activity.getItems().get(i);
            if (item instanceof CategoryItem && ((CategoryItem) item).name.equals(name)) {
                activity.recycleView.scrollToPosition(i);
                idle();
                activity.recycleView.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    private static ListView openSounds(Intent intent) {
        assertEquals(SoundsPagerActivity.class.getName(), intent.getComponent().getClassName());
        return start(SoundsPagerActivity.class, intent).findViewById(R.id.list);
    }

    /**
     * Child index matches list position only while the list is scrolled to its top.
     */
    private static TextView row(ListView list, int position) {
        return list.getChildAt(position).findViewById(android.R.id.text1);
    }

    @Test
    public void plainCategoryListsItsSoundsAndOpensThePlayer() {
        tap(launch(), "Romantic");
        ListView list = openSounds(nextStarted());
        // Romantic lists two sounds; tapping the second must pass its id and category to the
        // player.
        assertEquals(2, list.getCount());
        assertEquals("Only you", row(list, 1).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent player = nextStarted();
        Sound sound = player.getParcelableExtra("sound");
        assertEquals("romantic-2", sound.id);
        assertEquals("Romantic", sound.category.name);
        // Only the quality extra's presence is checked, not its value.
        assertTrue(player.hasExtra("minQuality"));
    }

    @Test
    public void subcategoryDialogOpensTheChosenOne() {
        CategoryActivity activity = launch();
        tap(activity, "Birthday");
        AlertDialog dialog = (AlertDialog) ((SubcategoryDialog) activity.getSupportFragmentManager().findFragmentByTag("subcategorydialog")).getDialog();
        // Confirming before choosing a subcategory must start nothing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(nextStarted());

        tap(activity, "Birthday");
        dialog = (AlertDialog) ((SubcategoryDialog) activity.getSupportFragmentManager().findFragmentByTag("subcategorydialog")).getDialog();
        // Reaches the dialog's RecyclerView through the first name view's two parents.
        RecyclerView rows = (RecyclerView) dialog.findViewById(R.id.txtName).getParent().getParent();
        // Choosing row 0 then row 1 leaves only row 1 checked, so only one choice holds at a time.
        rows.getChildAt(0).performClick();
        idle();
        rows.getChildAt(1).performClick();
        idle();
        assertFalse(((RadioButton) rows.getChildAt(0).findViewById(R.id.radio)).isChecked());
        assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.radio)).isChecked());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The second subcategory's first sound opens.
        assertEquals("Happy birthday, friend", row(openSounds(nextStarted()), 0).getText().toString());
    }

    @Test
    public void premiumStaysUnpaidAndOpensNothing() {
        // A premium tap must neither start a screen nor toast.
        tap(launch(), "Premium messages");
        assertNull(nextStarted());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void externalAppLaunchesWhenInstalledElseOpensTheStore() {
        CategoryActivity activity = launch();
        String packageName = "org.example.moreapps";
        tap(activity, "More apps");
        // While the app is not installed, the entry opens the store's details page for the
        // package.
        assertEquals("market://details?id=" + packageName, nextStarted().getDataString());

        // Installing the package and registering a launcher activity for it makes its launch
        // intent resolve, so the next tap starts the app itself.
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = "Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
        tap(activity, "More apps");
        assertEquals(packageName, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void favouritesOpenTheEmptyScreenOrTheirList() throws Exception {
        CategoryActivity activity = launch();
        // With no favourites, the drawer item opens the empty screen.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_favorites));
        Intent empty = nextStarted();
        assertEquals(EmptyFavoriteActivity.class.getName(), empty.getComponent().getClassName());
        start(EmptyFavoriteActivity.class, empty);

        CategoryItem romantic = (CategoryItem) activity.getItems().get(1);
        // Adding Romantic's first sound through the favourites store makes the same drawer item
        // open the sounds list with it.
        new Favorites(RuntimeEnvironment.getApplication()).add(new ContentApi().getSounds(romantic).get(0));
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_favorites));
        assertEquals("Good morning, love", row(openSounds(nextStarted()), 0).getText().toString());
    }
}
