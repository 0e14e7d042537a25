/*
 * Shows a category's subcategories as a list inside an alert dialog and passes the subcategory
 * chosen there to a CategoryNavigator when OK is pressed. The category travels in the fragment
 * arguments, while the listener is set separately through setListener.
 */
package com.landatro.telemensagem.feature.category.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landatro.telemensagem.R;
import com.landatro.telemensagem.feature.category.ui.CategoryNavigator;

import model.CategoryItem;

/**
 * Asks which subcategory of a category to open and hands the choice to the listener.
 */
public class SubcategoryDialog extends AppCompatDialogFragment {

    /**
     * Held only in a field and not in the arguments, so a recreated dialog has no listener until
     * setListener is called again. While it is null, OK does nothing.
     */
    private CategoryNavigator listener;

    public static SubcategoryDialog create(CategoryItem category) {
        Bundle arguments = new Bundle();
        // Putting the category in the arguments lets it survive the fragment being recreated,
        // which a constructor parameter would not.
        arguments.putSerializable("category", category);
        SubcategoryDialog dialog = new SubcategoryDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setListener(CategoryNavigator listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CategoryItem category = (CategoryItem) requireArguments().getSerializable("category");
        // The adapter and the OK handler read the same subcategories list, so a selected adapter
        // position indexes straight into it.
        SubCategoryAdapter adapter = new SubCategoryAdapter(category.subcategories);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        return new AlertDialog.Builder(requireContext())
                .setTitle(category.name)
                .setView(list)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // NO_POSITION means nothing was selected, and then the dialog only closes.
                    int position = adapter.getSelectedPosition();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        listener.onCategoryClicked(category.subcategories.get(position));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
