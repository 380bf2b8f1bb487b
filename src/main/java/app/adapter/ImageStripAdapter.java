/*
 * Shows the project's photos as numbered thumbnails in a RecyclerView and marks one as selected.
 * The adapter reads the caller's list directly, so the caller changes the list and then calls
 * adjustSelection, select or refreshItem to redraw. Taps are only passed to the listener, which
 * decides whether to call select.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallavan.musicvideomaker.bean.Image;

import java.util.List;
import java.util.Locale;

import app.ui.binding.ImageAdapterBinding;

/**
 * The project's photos in a numbered strip; one of them is selected (the one the photo buttons act
 * on). The list is the caller's, shown as it changes.
 */
public class ImageStripAdapter extends RecyclerView.Adapter<ImageStripAdapter.StripViewHolder> {

    public interface ItemListener {
        void onItemSelected(int index);
    }

    public final Context context;
    public final List<Image> images;
    public ItemListener listener;
    /**
     * Position of the marked row; each row compares against it when bound.
     */
    public int selectedIndex = 0;

    public ImageStripAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * After the photo at removedIndex left the list: the index to keep selected (the same place,
     * or the new last photo), with the strip redrawn.
     */
    public int adjustSelection(int removedIndex) {
        // Clamps into the shorter list: with 5 photos and index 4 removed, 4 remain and min(4, 3)
        // gives 3, while removing index 2 keeps 2. An empty list gives 0.
        selectedIndex = Math.max(0, Math.min(removedIndex, images.size() - 1));
        notifyDataSetChanged();
        return selectedIndex;
    }

    public void select(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        // Both rows are redrawn, so the old one loses its marker and the new one gains it.
        notifyItemChanged(old);
        notifyItemChanged(index);
    }

    public void refreshItem(int index) {
        notifyItemChanged(index);
    }

    @NonNull
    @Override
    public StripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StripViewHolder(ImageAdapterBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StripViewHolder holder, int position) {
        if (position < 0 || position >= images.size()) return;
        // Two-digit and one-based: position 0 shows 01, position 11 shows 12.
        holder.binding.tvNumber.setText(String.format(Locale.US, "%02d", position + 1));
        holder.binding.viewSelected.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        Glide.with(context).load(images.get(position).getPath()).centerCrop().into(holder.binding.imgThumb);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than captured at bind, so a row that moved reports its
            // current index. NO_POSITION means the row is being removed, and the tap is dropped.
            int index = holder.getBindingAdapterPosition();
            if (listener != null && index != RecyclerView.NO_POSITION) {
                listener.onItemSelected(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class StripViewHolder extends RecyclerView.ViewHolder {
        public final ImageAdapterBinding binding;

        public StripViewHolder(ImageAdapterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
