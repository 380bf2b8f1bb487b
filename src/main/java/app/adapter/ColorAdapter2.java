/*
 * Shows a palette of color swatches, each filled with a GradientDrawable built from a ColorItem's
 * colors and gradient type, and marks one swatch as selected. With showNone, row 0 is a "none"
 * entry instead of a swatch, and choosing it hides every selection marker. A tap in the view
 * holder moves selectedIndex, refreshes the old and new rows and passes the chosen item and index
 * to the optional ColorSelectListener; setSelected does the same move from code without calling
 * the listener. When the base adapter's animation flag is on, rows play a fly-in animation as they
 * attach and have it cleared as they detach.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;

import app.sticker.util.GradientHelper;

import com.bs.tech.hsticker.text.ColorItem;
import com.dallavan.musicvideomaker.common.util.AnimationHelper;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.List;

public class ColorAdapter2
extends BaseRecyclerAdapter<ColorAdapter2.ColorViewHolder> {
    public List<ColorItem> colors;
    /**
     * Index into colors of the marked row, taken as given by the constructor; -1 or any
     * out-of-range value marks no row.
     */
    public int selectedIndex;
    /**
     * When true, position 0 of colors stands for the none row, so colors still needs an entry
     * there; that row's swatch view is hidden.
     */
    public boolean showNone;
    public ColorSelectListener listener = null;

    public ColorAdapter2(Context context, List<ColorItem> list, int n, boolean bl) {
        this.mContext = context;
        colors = list;
        selectedIndex = n;
        showNone = bl;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.text_color_item, parent, false));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ColorViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Needs both the attached RecyclerView and a layout manager before the entry animation can
        // be positioned.
        if (animationEnabled && recyclerView != null && layoutManager != null) {
            startEntryAnimation(holder);
        }
    }

    @Override
    public void startEntryAnimation(ColorViewHolder holder) {
        // The layout manager must be a LinearLayoutManager, or this cast throws a
        // ClassCastException.
        AnimationHelper.runItemAnimation(recyclerView, (LinearLayoutManager) layoutManager, holder, R.anim.fly_left);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ColorViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (animationEnabled) {
            clearItemAnimation(holder);
        }
    }

    public final void clearItemAnimation(ColorViewHolder holder) {
        // Stops any running entry animation so a recycled view does not carry it into its next
        // position.
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // With showNone, position 0 is the "none" entry.
        if (showNone) {
            holder.layoutNone.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.itemColor.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            // Example: with showNone and selectedIndex 0, no row shows the marker; with
            // selectedIndex 3, only row 3 does.
            holder.selectedView.setVisibility(
                    selectedIndex == 0 ?
                            View.GONE :
                            selectedIndex == position ? View.VISIBLE : View.GONE);
            // The border goes on the first real swatch: row 1 when row 0 is the none entry, row 0
            // otherwise.
            holder.borderView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.layoutNone.setVisibility(View.GONE);
            holder.itemColor.setVisibility(View.VISIBLE);
            holder.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            holder.borderView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
        ColorItem item = colors.get(position);
        // A null item keeps the visibility set above but leaves the swatch background from the
        // view's previous binding.
        if (item == null) {
            return;
        }
        // Built fresh on each bind, so rows never share one drawable; the item's type picks the
        // gradient orientation through GradientHelper.
        GradientDrawable drawable = new GradientDrawable(
                GradientHelper.getOrientation(item.getType()),
                item.getColors()
        );
        holder.itemColor.setBackground(drawable);
    }

    public ColorAdapter2 setListener(ColorSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only rows inside colors are refreshed; passing false just stores the index, leaving rows to
     * pick it up on their next bind.
     */
    public void setSelected(int position, boolean notifyItem) {
        int oldIndex = selectedIndex;
        selectedIndex = position;
        if (notifyItem) {
            // Example: moving from 2 to 5 refreshes rows 2 and 5; moving from -1 to 0 refreshes
            // only row 0.
            if (oldIndex >= 0 && oldIndex < colors.size())
                notifyItemChanged(oldIndex);
            if (selectedIndex >= 0 && selectedIndex < colors.size())
                notifyItemChanged(selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public View layoutNone;
        public View itemColor;
        public View selectedView;
        public View borderView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutNone = itemView.findViewById(R.id.layout_none);
            itemColor = itemView.findViewById(R.id.item_color);
            selectedView = itemView.findViewById(R.id.view_selected);
            borderView = itemView.findViewById(R.id.view_border);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // -1 means the holder has no adapter position, for example while it is being removed,
            // so the tap is dropped.
            int index = getBindingAdapterPosition();
            if (index < 0) return;
            int oldIndex = selectedIndex;
            selectedIndex = index;
            // Only the two affected rows are redrawn, not the whole list.
            notifyItemChanged(index);
            if (oldIndex >= 0 && oldIndex < colors.size())
                notifyItemChanged(oldIndex);

            if (listener != null) {
                // The listener is called even when the tapped row was already selected, and with
                // showNone it receives the none row's item at index 0.
                ColorItem item = colors.get(index);
                listener.onColorSelected(item, index);
            }
        }
    }

    public interface ColorSelectListener {
        void onColorSelected(ColorItem item, int position);
    }

}
