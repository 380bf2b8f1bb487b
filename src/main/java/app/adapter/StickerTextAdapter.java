/*
 * Shows stickers either as images from the app's assets or as text chips, chosen by the
 * stickerType fixed at construction. Each bind shows the selection mark for the row matching
 * selectedPosition, where -1 means none. Taps report the holder's current position to the listener
 * passed in the constructor, and the owner moves the highlight with setSelectedPosition, which
 * rebinds the old and new rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.XSticker;
import com.dallavan.musicvideomaker.common.util.ThemeColorUtils;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.bumptech.glide.Glide;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.List;

public class StickerTextAdapter extends RecyclerView.Adapter<StickerTextAdapter.StickerTextViewHolder> {

    public Context context;
    public List<XSticker> stickers;
    /**
     * -1 means no sticker is selected.
     */
    public int selectedPosition = -1;
    public StickerTextListener listener = null;

    @XSticker.XStickerType
    public int stickerType;

    public StickerTextAdapter(Context context,
                              List<XSticker> stickers,
                              @XSticker.XStickerType int stickerType,
                              StickerTextListener listener) {
        this.context = context;
        this.stickers = stickers;
        this.stickerType = stickerType;
        this.listener = listener;
    }

    @NonNull
    @Override
    public StickerTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                    int viewType) {
        return new StickerTextViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.adapter_sticker_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerTextViewHolder holder,
                                 int position) {
        if (position < 0 || position >= getItemCount()){
            return;
        }

        holder.selectedView.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.GONE);
        XSticker XSticker = stickers.get(position);

        // Type 0 draws images, type 1 draws text; any other type leaves both views as the recycled
        // view had them.
        switch (this.stickerType) {
            case 0:
                // image sticker loaded from assets
                try {
                    String assetUri = "file:///android_asset/" + Uri.parse(XSticker.name);
                    Glide.with(context).asBitmap()
                            .load(assetUri)
                            .into(holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.image.setVisibility(View.VISIBLE);
                holder.text.setVisibility(View.GONE);
                break;
            case 1:
                // text sticker
                bindTextSticker(holder.text, XSticker);
                holder.text.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                break;
        }
        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, view);
        });
    }

    private void onItemClick(StickerTextViewHolder holder, View view) {
        if (listener != null) {
            // The position may be NO_POSITION if the holder is being removed; it is passed on
            // unchanged.
            listener.onStickerSelected(holder.getBindingAdapterPosition());
        }
    }


    /**
     * The text view's background must be a GradientDrawable or the cast throws. It is tinted with
     * the theme's oppositeBgColor at alpha 25 out of 255, about a tenth, so the chip is a faint
     * shade behind the text.
     */
    public final void bindTextSticker(TextView textView, XSticker item) {
        textView.setText(item.name);
        int color = ThemeManager.getInstance().getThemeMode();
        int textColor = ThemeColorUtils.getThemeColor(context, color, R.attr.oppositeBgColor);
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.setColor(textColor);
        drawable.setAlpha(25);
    }

    /**
     * The old row is notified only when it differs, so the previous mark is cleared; moving from
     * -1 also notifies position -1.
     */
    public void setSelectedPosition(int position) {
        int lastPosition = this.selectedPosition;
        this.selectedPosition = position;

        if (lastPosition != position) {
            notifyItemChanged(lastPosition);
        }
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }


    public static class StickerTextViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;
        public View selectedView;

        public StickerTextViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.view_image);
            text = itemView.findViewById(R.id.view_text);
            selectedView = itemView.findViewById(R.id.view_selected);
        }
    }

    public interface StickerTextListener {
        void onStickerSelected(int position);
    }
}
