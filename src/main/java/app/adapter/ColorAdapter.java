/*
 * Binds a list of ColorItem rows into a RecyclerView, marks one selected row, draws a border on
 * the first row, and reports taps to an OnColorSelectListener. The selection lives in
 * selectedIndex, and setSelectedIndex and clearSelection ask RecyclerView to rebind the affected
 * rows. Once attachRecyclerView has stored a RecyclerView and a layout manager, each row plays an
 * entrance animation when it is attached to the window. The animation is cleared when the row is
 * detached.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.tech.hsticker.text.ColorItem;
import com.dallavan.musicvideomaker.common.util.AnimationHelper;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public List<ColorItem> colors;
    /**
     * Index of the highlighted row, or -1 when none is selected; onBindViewHolder compares each
     * position against it.
     */
    public int selectedIndex;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Set only by attachRecyclerView on devices newer than API 26, and it gates both window attach
     * and detach callbacks.
     */
    public boolean animateEnabled = false;
    public int animationOffset = 0;


    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageFilterView backgroundImage;
        public View selectedView;
        public View borderView;

        public ColorViewHolder(@NonNull final View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(R.id.img_background);
            selectedView = itemView.findViewById(R.id.view_selected);
            borderView = itemView.findViewById(R.id.view_border);
        }
    }

    public Context context;

    public ColorAdapter(final Context context, final List<ColorItem> colors, final int selectedIdx) {
        this.context = context;
        this.colors = colors;
        this.selectedIndex = selectedIdx;
    }

    /**
     * Stores the references only when SDK_INT is above VERSION_CODES.O, so on API 26 and below
     * nothing is stored and rows never animate. The layout manager must be a LinearLayoutManager,
     * because playItemAnimation casts it.
     */
    public void attachRecyclerView(final RecyclerView recyclerView, final RecyclerView.LayoutManager layoutManager) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            animateEnabled = true;
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
        }
    }

    public void setAnimationOffset(final int offset) {
        animationOffset = offset;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearSelection() {
        selectedIndex = -1;
        this.notifyDataSetChanged();
    }

    /**
     * An index of -1 goes to clearSelection, which rebinds every row. Otherwise both the old and
     * the new row are rebound: moving from 2 to 5 rebinds rows 2 and 5, while re-selecting 5 sends
     * a single notification.
     */
    public void setSelectedIndex(final int i) {
        if (i == -1) {
            clearSelection();
            return;
        }
        final int oldIndex = selectedIndex;
        selectedIndex = i;
        if (oldIndex != selectedIndex) {
            notifyItemChanged(oldIndex);
        }
        notifyItemChanged(selectedIndex);

    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ColorViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_background_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ColorViewHolder holder, final int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Only position 0 shows the border view, and the selected marker appears only on the row
        // equal to selectedIndex.
        holder.borderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        // Reports the position captured at this bind; the listener field is read at click time, so
        // a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface OnColorSelectListener {
        void onColorSelected(final int index);
    }

    public OnColorSelectListener listener = null;

    public ColorAdapter setOnColorSelectListener(final OnColorSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final ColorViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Needs both references stored by attachRecyclerView; without them rows attach without
        // animation.
        if (animateEnabled && recyclerView != null && layoutManager != null) {
            playItemAnimation(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull final ColorViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (animateEnabled) {
            clearItemAnimation(holder);
        }
    }

    public void playItemAnimation(final ColorViewHolder holder) {
        AnimationHelper.runItemAnimation(recyclerView, (LinearLayoutManager) layoutManager, holder, R.anim.fly_left);
    }

    public final void clearItemAnimation(final ColorViewHolder holder) {
        holder.itemView.clearAnimation();
    }
}
