/*
 * Shows each font as a sample string drawn in that font, with row 0 using the system default
 * typeface and the other rows loading theirs from an asset path. Taps only report the position to
 * FontListener; the highlight moves when the owner calls setSelectedPosition. Once
 * setupFlyAnimation has enabled it, each row runs a fly-left animation through AnimationHelper
 * when attached and has its animation cleared when detached.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.FontItem;
import com.dallavan.musicvideomaker.common.util.AnimationHelper;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public Context context;
    public List<FontItem> fonts = new ArrayList<>();
    public int selectedPosition = 0;
    public FontListener listener = null;

    public boolean animationEnabled = false;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;

    public FontAdapter(Context context, List<FontItem> data) {
        this.context = context;
        this.fonts = data;
    }

    /**
     * The SDK check returns for API 26 and below, so nothing is stored there and animationEnabled
     * stays false. startFlyAnimation casts the stored manager to LinearLayoutManager, so another
     * manager type throws ClassCastException.
     */
    public void setupFlyAnimation(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // the fly animation is only enabled above API 26
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            return;
        }

        this.animationEnabled = true;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    /**
     * The old row is notified only when it differs, so reselecting the same position rebinds that
     * one row once.
     */
    public void setSelectedPosition(int position) {
        int lastPosition = this.selectedPosition;
        this.selectedPosition = position;

        if (lastPosition != position) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(this.selectedPosition);
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.adapter_font_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        if (position < 0 || position >= getItemCount()){
            return;
        }

        holder.text.setText(R.string.abc);
        Typeface typeface = null;
        // Row 0 never reads fonts.get(0) and always uses the system default, though the list still
        // counts it as an item.
        if (position == 0){
            typeface = Typeface.DEFAULT;
        } else {
            FontItem item = fonts.get(position);
            // The typeface is created from assets on every bind, and a bad path throws from
            // createFromAsset.
            typeface = Typeface.createFromAsset(context.getAssets(), item.getFontPath());
        }

        if (typeface != null) {
            holder.text.setTypeface(typeface);
        }

        // The selected state marks the row matching selectedPosition.
        holder.itemView.setSelected(this.selectedPosition == position);
        holder.itemView.setOnClickListener(v -> {
            // The click reports the position captured at bind time.
            if (this.listener != null) {
                this.listener.onFontSelected(position);
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull FontViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (this.animationEnabled && this.recyclerView != null && this.layoutManager != null) {
            startFlyAnimation(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull FontViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing stops a running animation so it does not carry over to a view being recycled.
        if (this.animationEnabled) {
            clearItemAnimation(holder);
        }
    }

    public final void clearItemAnimation(FontViewHolder holder) {
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return this.fonts.size();
    }


    public static class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_text);
        }
    }

    public interface FontListener {
        void onFontSelected(int position);
    }

    public void startFlyAnimation(FontViewHolder viewHolder) {
        AnimationHelper.runItemAnimation(this.recyclerView,
                (LinearLayoutManager) layoutManager,
                viewHolder,
                R.anim.fly_left);
    }


    public FontAdapter setOnFontClickListener(FontListener listener) {
        this.listener = listener;
        return this;
    }
}
