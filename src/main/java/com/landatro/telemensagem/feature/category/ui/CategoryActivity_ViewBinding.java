/*
 * Binds CategoryActivity's views by hand. The constructor finds each required view by id under a
 * root view, casts it and writes it into the activity's fields, then connects the search field's
 * focus changes and the close-search button's clicks to activity methods. unbind undoes all of
 * this by clearing the fields and listeners, and it may run only once per binding.
 */
package com.landatro.telemensagem.feature.category.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.landatro.telemensagem.R;

public class CategoryActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which marks the binding as already cleared.
	 */
	private CategoryActivity target;

	/**
	 * Kept so unbind can remove the focus listener.
	 */
	private View searchEditView;

	/**
	 * Kept so unbind can remove the click listener.
	 */
	private View closeSearchView;

	public CategoryActivity_ViewBinding(CategoryActivity target) {
		// Uses the window's decor view as the root, so the activity's content view must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
		this.target = target;

		View view;
		target.cardSearch = Utils.findRequiredViewAsType(source, R.id.cardSearch, "field 'cardSearch'", CardView.class);
		// The description string appears in the exception that Butter Knife throws when the id is
		// missing or the view has the wrong type.
		view = Utils.findRequiredView(source, R.id.searchEdit, "field 'searchEdit' and method 'onSearchFocusChange'");
		target.searchEdit = Utils.castView(view, R.id.searchEdit, "field 'searchEdit'", EditText.class);
		searchEditView = view;
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				target.onSearchFocusChange(v, hasFocus);
			}
		});
		target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
		target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
		target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.stubNoConnection = Utils.findRequiredViewAsType(source, R.id.stubNoConnection, "field 'stubNoConnection'", ViewStub.class);
		view = Utils.findRequiredView(source, R.id.btnCloseSearch, "method 'onClickCloseSearch'");
		closeSearchView = view;
		// The debouncing listener merges rapid repeated taps into a single onClickCloseSearch
		// call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickCloseSearch();
			}
		});
	}

	@Override
	public void unbind() {
		CategoryActivity target = this.target;
		// A second unbind call fails here instead of repeating the cleanup.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cardSearch = null;
		target.searchEdit = null;
		target.recycleView = null;
		target.drawerLayout = null;
		target.navigationView = null;
		target.toolbar = null;
		target.adView = null;
		target.progressBar = null;
		target.stubNoConnection = null;

		// Removing the listeners drops the views' references to the activity, which the anonymous
		// listeners captured.
		searchEditView.setOnFocusChangeListener(null);
		searchEditView = null;
		closeSearchView.setOnClickListener(null);
		closeSearchView = null;
	}
}
