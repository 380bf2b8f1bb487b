/*
 * Shows text-art thumbnails from the app's assets in a list, marking one as selected. A tap on a
 * thumbnail moves selectedIndex, redraws the old and new rows and passes the chosen ListTextArt
 * and its index to the optional ArtSelectListener; setSelected moves the marker from code without
 * calling the listener. Thumbnails are loaded by Glide as bitmaps from an asset URL built from
 * each item's thumb_path.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;

import com.bs.tech.hsticker.text.ListTextArt;
import com.bumptech.glide.Glide;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.List;

public class TextArtAdapter extends BaseRecyclerAdapter<TextArtAdapter.ArtViewHolder> {

    @Override
    public int getItemCount() {
        return arts.size();
    }

    public interface ArtSelectListener{
        void onArtSelected(ListTextArt item,int position);
    }

    public List<ListTextArt> arts;
    /**
     * Starts at the constructor's value; an out-of-range value marks no row.
     */
    public int selectedIndex;
    public ArtSelectListener listener = null;

    public TextArtAdapter(Context context, List<ListTextArt> list, int selectedIndex) {
        this.mContext = context;
        this.arts = list;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public ArtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArtViewHolder(LayoutInflater.from(mContext).inflate(R.layout.art_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArtViewHolder holder, int position) {
        ListTextArt art = arts.get(position);
        // A null item returns before loading, so the row keeps the thumbnail and marker it showed
        // for its previous binding.
        if (art == null) return;
        String f = "file:///android_asset/" + Uri.parse(art.thumb_path);
        Glide.with(mContext).asBitmap().load(f).into(holder.thumb);
        holder.selectedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
    }

    public TextArtAdapter setListener(ArtSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * When notifyItem is true, the old row is refreshed only if it differs from the new one and
     * the new row always is; with false only the index changes.
     */
    public void setSelected(int position, boolean notifyItem) {
        int oldIndex = selectedIndex;
        selectedIndex = position;
        if (notifyItem) {
            if (oldIndex != selectedIndex)
                notifyItemChanged(oldIndex);

            notifyItemChanged(selectedIndex);
        }
    }

    public class ArtViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public ImageView thumb;
        public View selectedView;

        public ArtViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_thumb);
            selectedView = itemView.findViewById(R.id.view_selected);
            // The listener sits on the thumbnail, not the whole row, so only taps on the image
            // select it.
            thumb.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            int index = getBindingAdapterPosition();
            // -1 means the holder has no position, for example while it is being removed, and the
            // tap is ignored.
            if (index < 0) return;
            // Read before the refresh calls; they only schedule redraws and do not change arts.
            ListTextArt item = arts.get(index);
            int oldIndex = selectedIndex;
            selectedIndex = index;
            if (oldIndex >= 0 && oldIndex < arts.size())
                notifyItemChanged(oldIndex);

            notifyItemChanged(index);
            if (listener != null) {
                listener.onArtSelected(item, index);
            }
        }
    }
}
