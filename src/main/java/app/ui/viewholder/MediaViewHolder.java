/*
 * Keeps a bound item and its adapter, and turns its adapter position into the first and last
 * positions the adapter reports for it.
 */
package app.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.UiThread;

public class MediaViewHolder<C> extends RecyclerView.ViewHolder {
    public MediaAdapter adapter;
    public C item;

    public MediaViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public @UiThread
    C getItem() {
        return item;
    }

    /**
     * Returns NO_POSITION when no adapter is set or the holder has no adapter position. Otherwise
     * it returns the adapter's firstPositionOf for that position.
     */
    public @UiThread
    int getFirstPosition() {
        int adapterPosition = getAdapterPosition();
        if (adapter != null && adapterPosition != RecyclerView.NO_POSITION) {
            return adapter.firstPositionOf(adapterPosition);
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Follows the same guards, but asks lastPositionOf instead.
     */
    public @UiThread
    int getLastPosition() {
        int adapterPosition = getAdapterPosition();
        if (adapter != null && adapterPosition != RecyclerView.NO_POSITION) {
            return adapter.lastPositionOf(adapterPosition);
        }
        return RecyclerView.NO_POSITION;
    }
}
