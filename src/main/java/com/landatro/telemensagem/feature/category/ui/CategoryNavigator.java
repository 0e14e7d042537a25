package com.landatro.telemensagem.feature.category.ui;

import model.CategoryItem;

/**
 * Opens a category that the user tapped.
 */
public interface CategoryNavigator {
    void onCategoryClicked(CategoryItem category);
}
