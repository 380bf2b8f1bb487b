/*
 * Shows a row of category titles in which the selected one is fully opaque and marked selected
 * while the rest are drawn at half opacity. The context field and selectedPosition come from
 * BaseRecyclerAdapter, and selectedPosition starts at 0. Taps only report the holder's current
 * position to StickerTitleListener; nothing in this class changes selectedPosition, so the owner
 * must update it and rebind for the highlight to move.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;

import com.music.slideshow.videoeditor.videomaker.R;

import java.util.List;

public class StickerTitleAdapter extends BaseRecyclerAdapter<StickerTitleAdapter.StickerTitleViewHolder> {

    /**
     * The caller's list is kept as given, so later changes to it need a notify call from the
     * owner.
     */
    public final List<String> titles;
    public StickerTitleListener listener = null;

    public StickerTitleAdapter(Context context, List<String> titles) {
        this.mContext = context;
        this.titles = titles;
        this.selectedPosition = 0;
    }

    @NonNull
    @Override
    public StickerTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerTitleViewHolder(LayoutInflater.from(this.mContext)
                .inflate(R.layout.adapter_sticker_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerTitleViewHolder holder, int position) {
        if (position < 0 || position >= getItemCount()){
            return;
        }

        holder.title.setText(this.titles.get(position));
        // Unselected titles are drawn at half opacity and the selected one at full.
        holder.title.setAlpha(this.selectedPosition == position ? 1f : 0.5f);
        holder.itemView.setSelected(this.selectedPosition == position);

        holder.itemView.setOnClickListener(v -> {
            onItemClick(holder, v);
        });
    }

    /**
     * The position may be NO_POSITION while the holder is being removed; it is passed to the
     * listener unchanged.
     */
    private void onItemClick(StickerTitleViewHolder holder, View v) {
        if (listener != null) {
            listener.onTitleSelected(holder.getBindingAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return this.titles.size();
    }


    public static class StickerTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public StickerTitleViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface StickerTitleListener {
        void onTitleSelected(int index);
    }

    /**
     * Returns the adapter so it can be chained after construction.
     */
    public StickerTitleAdapter setOnTitleClickListener(StickerTitleListener listener) {
        this.listener = listener;
        return this;
    }
}
