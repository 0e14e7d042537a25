package com.landatro.telemensagem.feature.category.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.telemensagem.feature.category.ui.delegate.ItemCategoryDelegate;
import com.landatro.telemensagem.feature.category.ui.delegate.TitleCategoryDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adapter.ListItemDelegate;

/**
 * The grid's categories and section titles, each shown by its delegate.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ListItemDelegate<?, ?>> delegates;
    private List<Object> items;

    public CategoryAdapter(CategoryNavigator navigator, List<Object> items) {
        this.delegates = Arrays.asList(new ItemCategoryDelegate(navigator), new TitleCategoryDelegate());
        this.items = items;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * The index of the delegate that claims the item: 0 for categories, 1 for titles, -1 for none.
     */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items, position)) return i;
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.get(viewType).inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegates.get(holder.getItemViewType()).bindViewHolder(items, position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
