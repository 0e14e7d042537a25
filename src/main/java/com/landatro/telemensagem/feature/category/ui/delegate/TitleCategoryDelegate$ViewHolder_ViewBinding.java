/*
 * Finds the title text view of a title row by id and stores it into the holder's title field;
 * unbind clears that field, and a second unbind throws because target is nulled on the first call.
 */
package com.landatro.telemensagem.feature.category.ui.delegate;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landatro.telemensagem.R;

public class TitleCategoryDelegate$ViewHolder_ViewBinding implements Unbinder {
  private TitleCategoryDelegate.ViewHolder target;

  public TitleCategoryDelegate$ViewHolder_ViewBinding(TitleCategoryDelegate.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleCategoryDelegate.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
