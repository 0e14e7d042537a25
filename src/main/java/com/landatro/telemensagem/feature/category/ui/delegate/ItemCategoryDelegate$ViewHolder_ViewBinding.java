/*
 * Looks up the three views of a category row by id in the row's view and stores them into the
 * holder's fields. The lookup fails if a view is missing or has the wrong type. Unbind clears the
 * fields so the holder stops referencing its views.
 */
package com.landatro.telemensagem.feature.category.ui.delegate;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landatro.telemensagem.R;

public class ItemCategoryDelegate$ViewHolder_ViewBinding implements Unbinder {
  private ItemCategoryDelegate.ViewHolder target;

  public ItemCategoryDelegate$ViewHolder_ViewBinding(ItemCategoryDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'background'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemCategoryDelegate.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.icon = null;
    target.name = null;
  }
}
