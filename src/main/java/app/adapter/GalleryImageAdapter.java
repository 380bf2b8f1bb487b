/*
 * Shows gallery images as 300 by 300 pixel center-cropped thumbnails loaded by Glide, each with a
 * zero-padded count of how often the image is already selected, taken from the
 * GalleryImageFragment. Glide requests are scoped to that fragment, so loads follow its lifecycle.
 * Load results flag each Image as failed or not via setError. A tap looks up the current Image and
 * hands it, its position and the whole list as BaseGalleryMedia to the GallerySelectionListener;
 * the adapter keeps no selection state of its own and relies on the fragment and listener for it.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.GalleryImageFragment;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.music.slideshow.videoeditor.videomaker.R;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class GalleryImageAdapter
        extends RecyclerView.Adapter<GalleryImageAdapter.GalleryImageViewHolder> {

    public Context context;
    public List<Image> images;
    public GalleryImageFragment mediaLoader;
    /**
     * Mode 2 hides the selected overlay on every row; any other value shows it when the count is
     * above zero.
     */
    public int galleryMode;
    public GallerySelectionListener listener;
    /**
     * Shared by every row; the same no-image drawable serves as placeholder while loading and as
     * the error image.
     */
    public final RequestOptions requestOptions = new RequestOptions()
            .override(300, 300)
            .centerCrop()
            .error(FileStorage.getNoImageDrawable())
            .placeholder(FileStorage.getNoImageDrawable());

    @Override
    public int getItemCount() {
        return images.size();
    }

    public GalleryImageAdapter(Context context, GalleryImageFragment loader, List<Image> list, int galleryMode, GallerySelectionListener listener) {
        this.images = new ArrayList<>();
        this.galleryMode = 1;
        this.context = context;
        this.mediaLoader = loader;
        // The adapter keeps the caller's list itself, not a copy.
        this.images = list;
        this.galleryMode = galleryMode;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GalleryImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GalleryImageViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_gallery_image, parent, false));
    }

    /**
     * Image is a subtype of BaseGalleryMedia, so this only widens the static type; no conversion
     * happens.
     */
    public static BaseGalleryMedia asMedia(Image image) {
        return image;
    }

    /**
     * Same widening as asMedia.
     */
    public static BaseGalleryMedia asGalleryMedia(Image image) {
        return image;
    }

    private void onItemClick(final GalleryImageViewHolder holder, final View view) {
        // The position is read at tap time rather than captured at bind, so a moved row still
        // reports its current item; -1 or out-of-range positions return early.
        int n = holder.getBindingAdapterPosition();
        if (n < 0 || n >= this.images.size()) {
            return;
        }
        Image image = this.images.get(n);
        if (image == null) {
            return;
        }
        if (this.listener != null) {
            // The images are collected into a new list, so changes the listener makes to it do not
            // reach images.
            this.listener.onMediaClick(image, n,
                    (List) this.images.stream().map(ImageCaster.INSTANCE).collect(Collectors.toList()));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GalleryImageViewHolder holder, final int i) {
        if (i < 0 || i >= images.size()) return;
        final Image image = images.get(i);
        Glide.with(mediaLoader)
                .load(image.getPath())
                .apply(requestOptions).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException loadException, Object o, Target<Drawable> target, boolean b) {
                        // Returning false lets Glide go on to show the error drawable in the
                        // target.
                        image.setError(true);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        // Clears an earlier failure flag when the same image later loads.
                        image.setError(false);
                        return false;
                    }
                })
                .into(holder.photo);
        // Queried by path, so entries with the same path show the same count.
        int selected = mediaLoader.getSelectionCount(image.getPath());
        holder.selectedView.setVisibility(galleryMode != 2 && selected > 0 ? View.VISIBLE : View.GONE);
        // Example: a count of 3 shows as "03", while 12 stays "12".
        holder.countLabel.setText(Strings.padStart(String.valueOf(selected), 2, '0'));
        // Rebound on every bind so the handler always refers to the current holder.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    public static class GalleryImageViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView photo;
        public View selectedView;
        public TextView countLabel;

        public GalleryImageViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.img_photo);
            selectedView = itemView.findViewById(R.id.view_selected);
            countLabel = itemView.findViewById(R.id.tv_count);
        }
    }
}
