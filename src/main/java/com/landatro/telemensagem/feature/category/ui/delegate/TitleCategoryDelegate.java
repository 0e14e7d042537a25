/*
 * Renders the String entries of a mixed list of objects as title rows, each showing the string in
 * one text view.
 */
package com.landatro.telemensagem.feature.category.ui.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.landatro.telemensagem.R;

import java.util.List;

public class TitleCategoryDelegate extends AbsListItemAdapterDelegate<String, Object, TitleCategoryDelegate.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.item_category_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(String item, ViewHolder viewHolder, List<Object> payloads) {
        viewHolder.title.setText(item);
    }

    @Override
    protected boolean isForViewType(Object item, List<Object> items, int position) {
        // Any String in the list is treated as a title, and this delegate does not handle entries
        // of other types.
        return item instanceof String;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtTitle)
        TextView title;

        ViewHolder(View view) {
            super(view);
            // Creating the binding fills the title field from the inflated row, so it must run
            // before the holder is bound.
            new TitleCategoryDelegate$ViewHolder_ViewBinding(this, view);
        }
    }
}
