package com.landatro.telemensagem.feature.category.ui;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.landatro.telemensagem.feature.category.ui.delegate.ItemCategoryDelegate;
import com.landatro.telemensagem.feature.category.ui.delegate.TitleCategoryDelegate;

import java.util.List;

/**
 * The grid's categories and section titles, each shown by its delegate.
 */
public class CategoryAdapter extends ListDelegationAdapter<List<Object>> {

    public CategoryAdapter(CategoryNavigator navigator, List<Object> items) {
        delegatesManager.addDelegate(new ItemCategoryDelegate(navigator))
                .addDelegate(new TitleCategoryDelegate());
        setItems(items);
    }

    /**
     * The view type of the delegate that claims the item: 0 for categories, 1 for titles.
     */
    @Override
    public long getItemId(int position) {
        return getItemViewType(position);
    }
}
