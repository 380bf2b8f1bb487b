package app.ui.viewholder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of grouped rows that MediaViewHolder asks for the first and last flat position of the
 * group holding a row. Written from MediaViewHolder's calls.
 */
public abstract class MediaAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract int firstPositionOf(int adapterPosition);

    public abstract int lastPositionOf(int adapterPosition);
}
