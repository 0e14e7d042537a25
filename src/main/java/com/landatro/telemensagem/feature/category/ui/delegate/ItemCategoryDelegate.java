/*
 * Renders the CategoryItem entries of a mixed list of objects as rows, each with a background
 * image, an optional icon and a name, and forwards a tap on a row to the CategoryNavigator given
 * at construction. The adapter-delegate base class asks isForViewType which entries this delegate
 * handles. It then calls onCreateViewHolder to inflate a row and onBindViewHolder to fill it, and
 * each ViewHolder fills its fields through its matching binding class.
 */
package com.landatro.telemensagem.feature.category.ui.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.landatro.telemensagem.R;
import com.landatro.telemensagem.feature.category.ui.CategoryNavigator;

import model.CategoryItem;

import util.ImageUrls;

import java.util.List;

public class ItemCategoryDelegate extends AbsListItemAdapterDelegate<CategoryItem, Object, ItemCategoryDelegate.ViewHolder> {

    private CategoryNavigator navigator;

    public ItemCategoryDelegate(CategoryNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    protected void onBindViewHolder(CategoryItem item, ViewHolder viewHolder, List<Object> payloads) {
        Context context = viewHolder.itemView.getContext();
        Glide.with(context)
                .load(ImageUrls.imageUrl(item.image))
                .into(viewHolder.background);

        // A null or empty icon hides the icon view. Rows are recycled, so the other branch must
        // set VISIBLE again, or a row that once had no icon would stay hidden.
        if (TextUtils.isEmpty(item.icon)) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrls.iconUrl(item.icon))
                    .into(viewHolder.icon);
        }

        viewHolder.name.setText(item.name);
        // A new listener is set on every bind, so a recycled row reports the item it now shows
        // rather than the one it showed before.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    private void onItemClick(CategoryItem item, View view) {
        navigator.onCategoryClicked(item);
    }

    @Override
    protected boolean isForViewType(Object item, List<Object> items, int position) {
        // Only CategoryItem entries match; this delegate rejects any other entry.
        return item instanceof CategoryItem;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgBackground)
        ImageView background;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.txtName)
        TextView name;

        ViewHolder(View view) {
            super(view);
            new ItemCategoryDelegate$ViewHolder_ViewBinding(this, view);
        }
    }
}
