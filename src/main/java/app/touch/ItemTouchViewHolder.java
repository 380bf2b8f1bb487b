package app.touch;

/**
 * A view holder that shows when it is being dragged.
 */
public interface ItemTouchViewHolder {
    void onItemSelected();

    void onItemClear();
}
