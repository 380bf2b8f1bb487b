package app.touch;

/**
 * An adapter whose items can be dragged to a new place (and swiped away).
 */
public interface ItemTouchMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    default void onItemDismiss(int position) {
    }

    void onItemSelected(int position);
}
