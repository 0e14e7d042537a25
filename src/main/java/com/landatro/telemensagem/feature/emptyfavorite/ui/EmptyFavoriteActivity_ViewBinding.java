/*
 * Binds the toolbar of EmptyFavoriteActivity into its toolbar field and clears it again on unbind.
 * The one-argument constructor searches under the window's decor view, so it needs the content
 * view to be set first.
 */
package com.landatro.telemensagem.feature.emptyfavorite.ui;

import butterknife.internal.Utils;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.landatro.telemensagem.R;

public class EmptyFavoriteActivity_ViewBinding implements Unbinder {
  private EmptyFavoriteActivity target;

  public EmptyFavoriteActivity_ViewBinding(EmptyFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmptyFavoriteActivity_ViewBinding(EmptyFavoriteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EmptyFavoriteActivity target = this.target;
    // Unbinding twice throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
