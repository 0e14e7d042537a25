package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows one kind of item of a mixed list: it claims its items, inflates and binds their rows.
 */
public abstract class ListItemDelegate<T, VH extends RecyclerView.ViewHolder> {

    public abstract VH inflateViewHolder(ViewGroup parent);

    protected abstract void bindViewHolder(T item, VH viewHolder, List<Object> payloads);

    protected abstract boolean isForViewType(Object item, List<Object> items, int position);

    public boolean isForViewType(List<Object> items, int position) {
        return isForViewType(items.get(position), items, position);
    }

    @SuppressWarnings("unchecked")
    public void bindViewHolder(List<Object> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        bindViewHolder((T) items.get(position), (VH) viewHolder, payloads);
    }
}
