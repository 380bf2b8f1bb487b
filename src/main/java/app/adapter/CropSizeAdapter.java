/*
 * Shows a list of crop aspect ratios as selectable items, with each item's box shaped to its own
 * width-to-height ratio. onBindViewHolder fills the name, icon and VIP badge, marks the row whose
 * index equals selectedIndex, and passes layout to bindRatioLabel. A tap goes through onItemClick
 * to selectItem, which moves selectedIndex, redraws the old and new rows and reports the new index
 * to the optional CropSizeListener. The constructor keeps the caller's list itself, so the owner
 * must notify the adapter after changing it; setMargin and setOnRatioSelectedListener return the
 * adapter so they can be chained.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.bean.RatioItem;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CropSizeAdapter extends RecyclerView.Adapter<CropSizeAdapter.CropSizeViewHolder> {

    public List<RatioItem> ratios = new ArrayList<>();
    public Context context;
    /**
     * Index of the highlighted ratio; the constructor does not range-check it, so a value outside
     * the list leaves no row highlighted.
     */
    public int selectedIndex;

    /**
     * Margin in pixels applied to both sides of every ratio box; zero leaves the layout's own
     * margins untouched.
     */
    public int margin = 0;

    public CropSizeListener listener = null;

    public CropSizeAdapter(Context context,
                           List<RatioItem> ratios,
                           int selectedIndex) {
        this.context = context;
        this.ratios = ratios;
        this.selectedIndex = selectedIndex;

    }

    /**
     * Tapping the current item returns early, so the listener fires only on a real change; get
     * throws for an index outside the list, and the null check only skips null entries. Both rows
     * are notified so the old highlight is cleared, e.g. moving from 0 to 2 rebinds rows 0 and 2.
     */
    public void selectItem(int position) {
        if (position == this.selectedIndex) {
            return;
        }

        RatioItem newRatio = this.ratios.get(position);
        if (newRatio == null) return;

        int oldPosition = this.selectedIndex;
        this.selectedIndex = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedIndex);

        if (listener != null) {
            this.listener.onRatioSelected(this.selectedIndex);
        }
    }

    @NonNull
    @Override
    public CropSizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                 int viewType) {
        return new CropSizeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_crop_size, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CropSizeViewHolder holder,
                                 int position) {
        // Guards against positions outside the list, since get would otherwise throw.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        RatioItem ratioItem = this.ratios.get(position);

        holder.nameText.setText(ratioItem.getName());
        holder.iconInstagram.setImageResource(ratioItem.getAvatarLight());
        holder.iconInstagram.setVisibility(ratioItem.getAvatarLight() == 0 ? View.GONE : View.VISIBLE);
        holder.iconInstagram.setVisibility(View.GONE);
        // The VIP badge shows only for VIP ratios and only while MyApplication.isAppInForeground()
        // returns false.
        if (ratioItem.isVip() && !MyApplication.isAppInForeground()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The selected state on the background view is what ties the highlight to selectedIndex;
        // rebinding after selectItem refreshes it.
        holder.background.setSelected(this.selectedIndex == position);
        // The click reads the holder's current position rather than the bind-time one, so it stays
        // correct after items move without a rebind.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, v);
        });

        bindRatioLabel(holder);
    }


    /**
     * Sizes the background to the item's W:H. Both values keep their fractional part, so 1.91 by 1
     * stays landscape. Locale.US keeps the digits ASCII for ConstraintLayout
     * to parse.
     */
    public final void bindRatioLabel(CropSizeViewHolder holder) {
        // During onBindViewHolder the binding adapter position equals the position being bound, so
        // this reads the same item.
        int index = holder.getBindingAdapterPosition();
        RatioItem ratioItem = this.ratios.get(index);
        float ratioWidth = ratioItem.getRatioW();
        float ratioHeight = ratioItem.getRatioH();
        // For example, 1.91 and 1 become "1.910000:1.000000", which ConstraintLayout reads as
        // width over height.
        String ratio = String.format(Locale.US, "%f:%f", ratioWidth, ratioHeight);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.background.getLayoutParams();
        if (this.margin != 0) {
            params.setMarginStart(this.margin);
            params.setMarginEnd(this.margin);
        }

        params.dimensionRatio = ratio;

        // The params are set back and layout is requested so the new ratio and margins take effect
        // on a recycled view.
        holder.background.setLayoutParams(params);
        holder.background.requestLayout();
    }

    private void onItemClick(CropSizeViewHolder holder, View view) {
        // NO_POSITION means the holder was removed or is waiting for layout, so the tap is
        // dropped.
        int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectItem(position);
    }

    @Override
    public int getItemCount() {
        return this.ratios.size();
    }


    public static class CropSizeViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconInstagram;
        public TextView nameText;
        public View background;
        public View vipIcon;

        public CropSizeViewHolder(@NonNull View itemView) {
            super(itemView);
            iconInstagram = itemView.findViewById(R.id.ic_ratio_instagram_2);
            nameText = itemView.findViewById(R.id.tv_ratio_name);
            background = itemView.findViewById(R.id.layout_background_ratio_item);
            vipIcon = itemView.findViewById(R.id.icon_vip);
        }
    }


    public interface CropSizeListener {
        void onRatioSelected(int position);
    }

    public CropSizeAdapter setOnRatioSelectedListener(CropSizeListener listener) {
        this.listener = listener;
        return this;
    }

    public CropSizeAdapter setMargin(int margin){
        this.margin = margin;
        return this;
    }
}
