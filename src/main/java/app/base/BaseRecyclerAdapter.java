package app.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.common.util.AnimationHelper;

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

    /** Runs the entry animation ({@link #itemAnimation}) on a row as the list scrolls it in. */
    public void startEntryAnimation(VH holder) {
        if (recyclerView != null && layoutManager instanceof LinearLayoutManager) {
            AnimationHelper.runItemAnimation(recyclerView, (LinearLayoutManager) layoutManager, holder, itemAnimation);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        if (animationEnabled && itemAnimation != 0) startEntryAnimation(holder);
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
