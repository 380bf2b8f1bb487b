/*
 * Shows a list of aspect-ratio choices in a RecyclerView, one inflated row per RatioItem, and
 * tracks a single selected index. Binding fills each row's name and optional icon, and sets a
 * ConstraintLayout dimension ratio on a preview view from the item's width and height. A click
 * goes through select, which moves the selection, refreshes the old and new rows and then calls
 * the listener.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.RatioItem;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {


    public Context context;
    public List<RatioItem> ratios;
    /**
     * The constructor stores this without checking it, so a value such as -1 leaves no row
     * highlighted because no position equals it.
     */
    public int selectedIndex;
    public OnRatioSelectListener listener;
    /**
     * The row layout must contain a ratio_name text view and a preview_ratio view whose layout
     * params are ConstraintLayout params; the icon view may be absent.
     */
    public int layoutResId = R.layout.adapter_ev_crop_size;

    /**
     * Zero leaves the layout's own preview margins untouched, and any other value overwrites both
     * the start and end margins.
     */
    public int itemMargin = 0;

    public RatioAdapter(Context context, List<RatioItem> ratios, int selectedIndex) {
        this.listener = null;
        this.context = context;
        this.ratios = ratios;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Any layout passed here must keep the view IDs that RatioViewHolder looks up.
     */
    public RatioAdapter(Context context, List<RatioItem> ratios, int selectedIndex, int layoutResId) {
        this(context, ratios, selectedIndex);
        this.layoutResId = layoutResId;
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null stops the
     * callbacks.
     */
    public RatioAdapter setOnRatioSelectListener(OnRatioSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public RatioAdapter setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        return this;
    }

    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RatioViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RatioViewHolder holder, int position) {
        // A position outside the current list is ignored, and the row keeps whatever it showed
        // before.
        if (position < 0 || position >= getItemCount()) return;

        final RatioItem item = ratios.get(position);
        holder.nameView.setText(item.getName());
        // Rows whose layout has no icon view skip this step.
        holder.iconView.ifPresent(imageView -> bindIcon(item, imageView));
        applyAspectRatio(holder);
        // Marking the root view as selected lets selector drawables in the row layout show the
        // highlight.
        holder.itemView.setSelected(selectedIndex == position);
        // The click reads the holder's position when it fires rather than capturing position, so
        // it stays correct after items move.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, v));
    }

    private static void bindIcon(RatioItem item, AppCompatImageView imageView) {
        imageView.setImageResource(item.getAvatarLight());
    }

    /**
     * The item comes from the holder's binding position, so the holder must be bound; otherwise
     * NO_POSITION (-1) would reach ratios.get.
     */
    public final void applyAspectRatio(RatioViewHolder holder) {
        final RatioItem item = ratios.get(holder.getBindingAdapterPosition());
        // Ratios keep their fractional part, so 1.91 by 1 stays landscape. Locale.US keeps the
        // digits ASCII for the ConstraintLayout ratio parser.
        final String ratioText = String.format(Locale.US, "%f:%f",
                item.getRatioW(), item.getRatioH());

        // For example, a 16 by 9 item gives "16.000000:9.000000", because %f prints six decimals.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) holder.previewView.getLayoutParams();
        if (itemMargin != 0) {
            lp.setMarginStart(itemMargin);
            lp.setMarginEnd(itemMargin);
        }
        lp.dimensionRatio = ratioText;
        // The edited params are set back and a layout is requested, because changing their fields
        // alone does not start a layout pass.
        holder.previewView.setLayoutParams(lp);
        holder.previewView.requestLayout();
    }

    private void onItemClicked(@NonNull RatioViewHolder holder, View v) {
        final int index = holder.getAbsoluteAdapterPosition();
        // The row may have been removed or not yet laid out, in which case the click is dropped.
        if (index == RecyclerView.NO_POSITION) return;
        select(index);
    }

    public void select(int index) {
        // Selecting the current index does nothing, so the listener fires only when the selection
        // changes.
        if (index == selectedIndex) return;

        final RatioItem item = ratios.get(index);
        // A null entry leaves the selection unchanged, and an index outside the list throws from
        // ratios.get.
        if (item == null) return;

        final int previousIndex = selectedIndex;
        selectedIndex = index;

        // Rebinding both rows moves the highlight; going from 1 to 3 refreshes only rows 1 and 3.
        notifyItemChanged(previousIndex);
        notifyItemChanged(index);

        // The listener runs after selectedIndex is updated and the rows are notified, so it can
        // read the new selection.
        if (listener != null) {
            listener.onRatioSelected(index);
        }
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }


    public interface OnRatioSelectListener {
        void onRatioSelected(int index);
    }

    public static class RatioViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public Optional<AppCompatImageView> iconView;
        public View previewView;
        public RatioViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.ratio_name);
            // The view is wrapped in Optional because some row layouts have no icon view.
            iconView = Optional.ofNullable((AppCompatImageView)itemView.findViewById(R.id.icon));
            previewView = itemView.findViewById(R.id.preview_ratio);
        }
    }
}
