/*
 * Shows gallery videos as thumbnails with a rounded duration and a two-digit count of how often
 * each is already selected, read from the VideoPickerFragment by path. The fragment's pick type
 * controls the selected overlay: type 2 hides it on every row. A tap passes the video, the
 * holder's current position and a copy of the whole list to the GallerySelectionListener, which
 * handles the selection.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.GlideUtil;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.gallery.VideoPickerFragment;

public class VideoAdapter
        extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Replaced by the constructor's list; the adapter then reads that list directly, not a copy.
     */
    public List<Video> videos = new ArrayList<>();
    public final Context context;
    public final GallerySelectionListener listener;
    public VideoPickerFragment loader;

    public VideoAdapter(Context context, VideoPickerFragment loader, List<Video> list, GallerySelectionListener listener) {
        this.context = context;
        this.loader=loader;
        videos = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_gallery_video, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // Guards against a position outside the list before any view is touched.
        if (position < 0 || position >= videos.size()) return;
        final Video video = videos.get(position);
        // Milliseconds are rounded to the nearest whole second before formatting. Example: 61499
        // ms gives 61 s and 61500 ms gives 62 s, both passed on as milliseconds.
        holder.duration.setText(DurationFormatter.formatShortTime(Math.round(video.duration / 1000f) * 1000L));
        int selected = loader.getVideoCount(video.getPath());
        // Both the count and the pick type come from the fragment on every bind, so a rebind is
        // needed to reflect a change there.
        holder.selectedView.setVisibility(loader.getPickType() != 2 && selected > 0 ? View.VISIBLE : View.GONE);
        // Locale.US keeps the digits ASCII; example: a count of 4 shows as "04".
        holder.count.setText(String.format(Locale.US, "%02d", selected));
        GlideUtil.loadWithDefaultOptions(
                context,
                video.path,
                holder.thumb);
        holder.itemView.setOnClickListener(view -> onItemClick(video, holder, view));
    }

    private void onItemClick(final Video video, final VideoViewHolder holder, final View view) {
        if (listener != null) {
            // The list is copied, so changes the listener makes do not affect this adapter; the
            // position can be -1 if the holder has no position at tap time.
            listener.onMediaClick(video, holder.getBindingAdapterPosition(), new ArrayList<>(videos));
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {


        public ImageView thumb;
        public TextView duration;
        public TextView extension;
        public View selectedView;
        public TextView count;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_preview);
            duration = itemView.findViewById(R.id.tv_duration);
            extension = itemView.findViewById(R.id.tv_extension);
            selectedView = itemView.findViewById(R.id.view_selected);
            count = itemView.findViewById(R.id.tv_count);
        }
    }
}
