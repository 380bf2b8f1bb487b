package app.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by a drag-sortable adapter when an item moved and when a drag should start on a holder.
 */
public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);

    void startDrag(RecyclerView.ViewHolder viewHolder);
}
