package app.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the list adapters: one selected row ({@link #selectedPosition}), a context, a flag that
 * turns the ad rows off, and a per-row refresh.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    public int selectedPosition = RecyclerView.NO_POSITION;
    public final AtomicBoolean adsDisabled = new AtomicBoolean(false);
    // entry animation of the rows: on once attachLayoutManager has stored the list and its manager
    public boolean animationEnabled;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public int itemAnimation;

    public void setItemAnimation(int itemAnimation) { this.itemAnimation = itemAnimation; }

    public void setRecyclerView(RecyclerView recyclerView) { this.recyclerView = recyclerView; }

    public void attachLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        animationEnabled = true;
    }

    /** Runs the entry animation on a row; subclasses that animate override it. */
    public void startEntryAnimation(VH holder) {}

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Moves the selection and redraws the old and the new row. */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != RecyclerView.NO_POSITION) notifyItemChanged(old);
        if (position != RecyclerView.NO_POSITION && position != old) notifyItemChanged(position);
    }

    public void refreshItem(int index) {
        if (index >= 0 && index < getItemCount()) notifyItemChanged(index);
    }
}
