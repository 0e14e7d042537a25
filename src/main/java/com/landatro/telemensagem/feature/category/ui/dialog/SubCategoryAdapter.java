/*
 * Shows a list of CategoryItem entries as rows with a name, a photo and a radio button, and keeps
 * one selected position so at most one radio button is checked. A tap on a row or on its radio
 * button moves the selection and asks RecyclerView to rebind the old and new rows. The bind step
 * then sets each radio button from selectedPosition. Callers read the choice with
 * getSelectedPosition.
 */
package com.landatro.telemensagem.feature.category.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import image.PhotoOptions;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.landatro.telemensagem.R;

import model.CategoryItem;

import util.ImageUrls;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {

    private List<CategoryItem> items;
    /**
     * NO_POSITION means no row has been tapped yet.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    SubCategoryAdapter(List<CategoryItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.item_sub_category, parent, false));
    }

    public void bindItem(ViewHolder holder, int position) {
        CategoryItem item = items.get(position);
        Context context = holder.itemView.getContext();

        holder.txtName.setText(item.name);
        Glide.with(context)
                .load(ImageUrls.imageUrl(item.image))
                .apply(PhotoOptions.create())
                .into(holder.photo);
        // The checked state comes only from selectedPosition, never from the button's own state,
        // so a recycled row shows the right selection.
        holder.radioButton.setChecked(selectedPosition == position);
        View.OnClickListener listener = v -> onItemClick(holder, v);
        holder.itemView.setOnClickListener(listener);
        // The radio button handles its own taps, so it gets the same listener. Otherwise tapping
        // it would check it without moving the selection.
        holder.radioButton.setOnClickListener(listener);
    }

    private void onItemClick(ViewHolder holder, View view) {
        // Refresh the previously selected row so its radio button is cleared
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition);
        }

        // getAdapterPosition gives the holder's current place rather than the position captured at
        // bind time. For example, with row 2 selected, a tap on row 5 refreshes row 2 unchecked,
        // sets selectedPosition to 5 and refreshes row 5 checked.
        selectedPosition = holder.getAdapterPosition();
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns NO_POSITION until a row has been tapped.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.radio)
        RadioButton radioButton;

        @BindView(R.id.imgPhoto)
        ImageView photo;

        @BindView(R.id.txtName)
        TextView txtName;

        ViewHolder(View view) {
            super(view);
            new SubCategoryAdapter$ViewHolder_ViewBinding(this, view);
        }

    }

}
