/*
 * Main screen that shows a grid of categories and acts as the view for CategoryPresenter. onCreate
 * binds the views, attaches itself to the presenter, configures the drawer, grid, search and
 * rating prompt, loads an ad and asks the presenter for items. The presenter then calls back
 * through updateItems, showProgress, hideProgress, showError, showNoConnection and
 * navigateToSounds. Search text flows through two Rx streams: one debounced into presenter.search
 * and one with a longer debounce into analytics. A category tap leads to the premium flow, an
 * external app, the sounds pager or a subcategory dialog. onDestroy unbinds the views, detaches
 * the presenter and clears the file cache.
 */
package com.landatro.telemensagem.feature.category.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.landatro.telemensagem.R;
import com.landatro.telemensagem.TelemesgApplication;
import com.landatro.telemensagem.feature.emptyfavorite.ui.EmptyFavoriteActivity;
import com.landatro.telemensagem.feature.shared.BaseActivity;
import com.landatro.telemensagem.feature.sounds.list.pager.ui.SoundsPagerActivity;
import com.landatro.telemensagem.feature.category.ui.dialog.SubcategoryDialog;

import tracking.SoundActions;

import billing.InvalidInAppBillingException;

import model.CategoryItem;
import model.Sound;

import presentation.CategoryPresenter;
import presentation.CategoryView;

import util.AppUtils;
import util.FileUtils;
import util.ItemsDiffCallback;
import util.ViewAnimator;

import hotchemi.android.rate.AppRate;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CategoryActivity extends BaseActivity implements CategoryNavigator, CategoryView,
		NavigationView.OnNavigationItemSelectedListener {

	@BindView(R.id.cardSearch) CardView cardSearch;
	@BindView(R.id.searchEdit) EditText searchEdit;
	@BindView(R.id.recycleView) RecyclerView recycleView;
	@BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
	@BindView(R.id.nav_view) NavigationView navigationView;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.adView) AdView adView;
	@BindView(R.id.progressBar) ProgressBar progressBar;
	@BindView(R.id.stubNoConnection) ViewStub stubNoConnection;

	@Inject CategoryPresenter presenter;
	@Inject SoundActions analytics;

	/**
	 * Inflated lazily from stubNoConnection on the first showNoConnection call, so it stays null
	 * until then.
	 */
	View noConnectionView;

	private CategoryAdapter adapter;
	/**
	 * Handed to the adapter and returned by getItems. updateItems fills it only while it is empty,
	 * so it keeps the first batch it receives, and later batches such as search results leave it
	 * unchanged.
	 */
	private List<Object> items = new ArrayList<>();
	private CategoryActivity_ViewBinding binding;

	public static Intent createIntent(Context context) {
		return new Intent(context, CategoryActivity.class);
	}

	/**
	 * Only the category is stored, under the "category" extra; no title travels with the intent.
	 */
	public static Intent createIntentWithCategory(Context context, String category) {
		Intent intent = new Intent(context, CategoryActivity.class);
		intent.putExtra("category", category);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the binding is created, because the binding looks views up
		// in the window's decor view.
		setContentView(R.layout.activity_category);

		// Injection must come before attachView and before the setup calls, since presenter and
		// analytics are injected fields and the setup methods use both them and the bound views.
		TelemesgApplication.getInstance().getAppComponent().inject(this);
		binding = new CategoryActivity_ViewBinding(this);
		presenter.attachView(this);

		setupNavigationDrawer();
		setupRecyclerView();
		setupSearch();
		setupRateDialog();

		adView.loadAd(new AdRequest.Builder().build());
		FileUtils.cacheEnabled = false;
		presenter.loadItems();
	}

	private void setupRateDialog() {
		// The prompt is eligible only after 5 days since install and 3 launches, with a remind
		// interval of 2. monitor records this launch, and the next call shows the dialog only when
		// those conditions are met.
		AppRate.with(this)
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setInstallDays(5)
				.setLaunchTimes(3)
				.setRemindInterval(2)
				.setOnClickButtonListener(option -> onRateOptionSelected(option))
				.monitor();
		AppRate.showRateDialogIfMeetsConditions(this);
	}

	private void onRateOptionSelected(int option) {
		// option is the button identifier that the rating library passes to the click listener.
		analytics.logRating(option);
	}

	private void setupNavigationDrawer() {
		setSupportActionBar(toolbar);

		navigationView.setNavigationItemSelectedListener(this);

		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawerLayout.addDrawerListener(toggle);
		// Syncs the toolbar's drawer icon with the drawer's current open or closed state.
		toggle.syncState();
	}

	private void setupRecyclerView() {
		//Setup the items
		adapter = new CategoryAdapter(this, items);
		// Two columns: each ordinary item fills one span, so two fit per row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Items with id 1 take the whole row
				long type = adapter.getItemId(position);
				// For example, item ids [1, 5, 7] give a full-width first row, and then 5 and 7
				// share the second row.
				return type == 1L ? 2 : 1;
			}
		});

		recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Hides the keyboard as soon as a drag starts. It falls back to the RecyclerView
				// when nothing has focus, because hideKeyboard needs some view.
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					View currentFocus = getCurrentFocus();
					AppUtils.hideKeyboard(currentFocus != null ? currentFocus : recyclerView, true);
				}
			}
		});

		recycleView.setLayoutManager(gridLayoutManager);
		recycleView.setAdapter(adapter);
	}

	private void setupSearch() {
		searchEdit.setOnEditorActionListener((textView, actionId, keyEvent) -> onSearchEditorAction(textView, actionId, keyEvent));

		// textChanges emits the current text on subscribe, and skipping the first 100 ms drops
		// that emission. After that, only text left unchanged for 200 ms reaches the presenter.
		// observeOn is needed because debounce delivers on a background scheduler.
		disposables().add(RxTextView.textChanges(searchEdit)
				.skip(100, TimeUnit.MILLISECONDS)
				.debounce(200, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(charSequence -> searchCategories(charSequence), Logger::report));

		// A separate stream with a 1000 ms debounce, so analytics gets one event per longer typing
		// pause, carrying the full current text.
		disposables().add(RxTextView.textChanges(searchEdit)
				.debounce(1000, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						charSequence -> logSearchQuery(charSequence),
						Logger::report
				));
	}

	private boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// The action is consumed only for the IME search action or an Enter key-down. For example,
		// IME_ACTION_DONE with a null event returns false and leaves it to the default handling.
		if ((actionId != EditorInfo.IME_ACTION_SEARCH)
				&& (keyEvent == null
				|| keyEvent.getAction() != KeyEvent.ACTION_DOWN
				|| keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
			return false;
		}

		AppUtils.hideKeyboard(searchEdit, true);
		return true;
	}

	private void searchCategories(CharSequence charSequence) {
		presenter.search(charSequence);
	}

	private void logSearchQuery(CharSequence charSequence) {
		analytics.logSearch(charSequence.toString());
	}

	@Override
	protected void onDestroy() {
		// unbind nulls every bound field and throws if it runs twice, so no view may be touched
		// after this point.
		adView.destroy();
		binding.unbind();
		presenter.detachView();
		FileUtils.clearCache(getApplicationContext());
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back presses resolve in order: close an open drawer, then hide a visible search card,
		// then use default back when other activities are below this one, and otherwise finish.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else if (cardSearch.getVisibility() == View.VISIBLE) {
			setSearchVisible(false);
		} else if (!isTaskRoot()) {
			super.onBackPressed();
		} else {
			finish();
		}
	}

	@Override
	public void hideProgress() {
		// The null checks cover calls after unbind has cleared progressBar.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public List<Object> getItems() {
		return items;
	}

	@Override
	public String getScreenTitle() {
		return getString(R.string.title_category);
	}

	@Override
	public void updateItems(List<Object> items) {
		// The diff compares the adapter's current list with the new one and sends item-level
		// change notifications; the adapter's list is replaced afterwards.
		recycleView.scrollToPosition(0);
		DiffUtil.calculateDiff(
				new ItemsDiffCallback(
					adapter.getItems(),
						items
			))
				.dispatchUpdatesTo(adapter);
		adapter.setItems(items);

		if (this.items.isEmpty()) {
			this.items.addAll(items);
		}
	}

	@Override
	public void showError(Throwable throwable) {
		// Billing failures are ignored silently, with no toast and no report.
		if (throwable instanceof InvalidInAppBillingException) return;

		AppUtils.showToast(this, R.string.error);
		Logger.report(throwable);
	}

	@Override
	public void navigateToSounds(ArrayList<Sound> favorites) {
		// An empty favorites list opens the empty-favorites screen instead of the pager.
		Intent intent = favorites.isEmpty() ?
				EmptyFavoriteActivity.createIntent(this)
				: SoundsPagerActivity.createFavoritesIntent(this, favorites);
		startActivity(intent);
	}

	@OnClick(R.id.btnCloseSearch)
	public void onClickCloseSearch () {
		setSearchVisible(false);
	}

	@OnFocusChange(R.id.searchEdit)
	public void onSearchFocusChange(View v, boolean hasFocus){
		searchEdit.setCursorVisible(hasFocus);
	}

	@Override
	public void onCategoryClicked(CategoryItem category) {
		// The premium check comes first, so a category that is both premium and an external app
		// goes to the premium flow.
		if (category.isPremium()) {
			presenter.showPremium();
		} else if (category.isExternalApp()) {
			analytics.logExternalApp();
			String packageName = category.packageName;
			// Installed apps are launched directly; otherwise the store page for that package
			// opens.
			if (AppUtils.isPackageInstalled(this, packageName)) {
				AppUtils.launchPackage(this, packageName);
			} else {
				AppUtils.openPackageInStore(this, packageName);
			}
		} else {
			// A category with no subcategories opens the sounds pager directly. Otherwise a dialog
			// lists the subcategories and reports the choice back to this activity as its
			// navigator.
			if (category.subcategories.isEmpty()) {
				analytics.logCategory(category);
				startActivity(SoundsPagerActivity.createIntent(this, category));
			} else {
				SubcategoryDialog dialog = SubcategoryDialog.create(category);
				dialog.setListener(this);
				dialog.show(getSupportFragmentManager(), "subcategorydialog");
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_search) {
			setSearchVisible(true);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void setSearchVisible(boolean visible) {
		// Returns early if the card is already in the requested state, so the animation never runs
		// twice.
		if (visible == (cardSearch.getVisibility() == View.VISIBLE)) return;

		ViewAnimator.animate(toolbar.findViewById(R.id.action_search), cardSearch, visible, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				// On hiding, GONE is set only after the animation ends. Clearing the text feeds
				// textChanges, so after the debounce the presenter gets an empty search.
				if (!visible) {
					cardSearch.setVisibility(View.GONE);
					AppUtils.hideKeyboard(searchEdit, true);
					searchEdit.setText("");
				} else {
					AppUtils.showKeyboard(searchEdit);
				}
			}
		});
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		switch (id) {
			case R.id.nav_share:
				analytics.logShare();
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// The shared text is the store listing address built from this app's package name.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(sendIntent, getString(R.string.share_app_to)));
				break;
			case R.id.nav_contact:
				Intent mailIntent = new Intent(Intent.ACTION_SENDTO,
						Uri.fromParts("mailto", "contact@mail.example", null));
				mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				startActivity(Intent.createChooser(mailIntent, getString(R.string.send_mail)));
				break;
			case R.id.nav_rate:
				showRateAppDialog();
				break;
			case R.id.nav_favorites:
				presenter.loadFavorites();
				break;
			case R.id.nav_google_play:
				analytics.logGooglePlay();
				AppUtils.openPlayStore(this);
				break;
			default:
				break;
		}

		// Returning false means NavigationView does not show the tapped item as selected; the
		// drawer is also left open here.
		return false;
	}

	private void showRateAppDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate, (dialog, which) -> onRateConfirmed(dialog, which))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Runs only for the positive button; both parameters are unused.
	 */
	private void onRateConfirmed(DialogInterface dialog, int which) {
		AppUtils.rateApp(this);
		analytics.logEvent("rate_menu");
	}

	@Override
	public void hideNoConnection() {
		if (noConnectionView != null) {
			noConnectionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void showNoConnection() {
		if (noConnectionView == null) {
			// A ViewStub can be inflated only once, so the inflated view is cached and reused on
			// later calls.
			noConnectionView = stubNoConnection.inflate();
			noConnectionView.findViewById(R.id.btnTryAgain).setOnClickListener(v -> onRetryClicked(v));
		}
		noConnectionView.setVisibility(View.VISIBLE);
	}

	private void onRetryClicked(View v) {
		presenter.loadItems();
	}
}
