/*
 * Lets an ItemTouchHelper reorder an adapter's items by drag and passes each step on to the
 * adapter. The helper first reports the held row (onSelectedChanged), then each move (onMove),
 * then the end of the drag (clearView). A view holder that implements ItemTouchViewHolder is told
 * when it is picked up and when it is put down.
 */
package app.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for an ItemTouchMoveListener adapter. Mode 0 drags in every direction (grids);
 * any other mode drags left and right only (a horizontal strip). Drags start from the adapter's
 * own long press (startDrag), not from the helper's.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Only this exact value gives four-way dragging; any other mode value means horizontal only.
     */
    public static final int MODE_GRID = 0;
    public final ItemTouchMoveListener adapter;
    public final int mode;

    public ItemTouchCallback(ItemTouchMoveListener adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // In grid mode the drag flags combine UP, DOWN, LEFT and RIGHT, so an item can move to a
        // neighbour in any direction. In any other mode they are just LEFT and RIGHT.
        int dragFlags = mode == MODE_GRID
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so no swipe direction is allowed.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag begins only when code calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // The adapter's answer goes back to the helper; true means the item has moved to the
        // target's place.
        return adapter.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The helper passes a null holder with the idle state when a drag ends, so only a real
        // pick-up is reported here.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            adapter.onItemSelected(viewHolder.getBindingAdapterPosition());
            if (viewHolder instanceof ItemTouchViewHolder) {
                ((ItemTouchViewHolder) viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The superclass resets the dragged view first; only then is the holder told the drag is
        // over.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }
}
