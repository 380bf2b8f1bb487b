/*
 * Lists Music tracks with thumbnail, title, duration and download controls, and every eighth row
 * uses a layout holding a native ad view. A download tap hands the row index and the track's
 * remote URL to OnMusicClickListener.onMusicDownload. Outside code then reports progress, a saved
 * path or a failure by URL through updateDownloadProgress, updatePath and onDownloadFailed. These
 * map the URL back to a row with positionOf and notify with a payload string, so the payload bind
 * refreshes only that row's download parts. A row tap selects the track when canSelect allows it
 * and otherwise acts like a download tap.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dallavan.musicvideomaker.common.util.DensityUtils;
import com.bumptech.glide.request.RequestOptions;
import app.toast.ToastUtils;
import thumbnail.AlbumArtTransform;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.bean.Music;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.dallavan.musicvideomaker.common.util.DisplayUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.LogUtils;
import com.dallavan.musicvideomaker.common.util.MediaFiles;
import com.dallavan.musicvideomaker.common.util.StringUtils;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public class MusicDownloadAdapter extends BaseRecyclerAdapter<MusicDownloadAdapter.MusicViewHolder> {
    /**
     * Shared by every thumbnail load: the default music icon as placeholder and error image, a 150
     * by 150 pixel decode size, center crop and automatic disk caching.
     */
    public final RequestOptions thumbnailRequestOptions;
    public final Fragment fragment;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public MusicDownloadAdapter(final Context context, final Fragment fragment, final List<Music> musics, final OnMusicClickListener listener) {
        thumbnailRequestOptions = (RequestOptions) ((RequestOptions) new RequestOptions()
                .placeholder(R.drawable.ic_default_music)
                .error(R.drawable.ic_default_music)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .override(150, 150))
                .centerCrop();
        this.mContext = context;
        this.fragment = fragment;
        this.musics = musics;
        this.listener = listener;
    }

    /**
     * Applied to the ad container of ad rows. While MyApplication reports the app in the
     * foreground the view is hidden; otherwise AdUtils.showNativeAd is called on it with false.
     */
    private static void hideAdView(final NativeAdView nativeAdView) {
        if (MyApplication.isAppInForeground()) {
            nativeAdView.setVisibility(View.GONE);
        } else {
            AdUtils.showNativeAd(nativeAdView, false);
        }
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // View type 1 comes from getItemViewType and selects the layout that contains
        // native_ad_view.
        return viewType != 1
                ? new MusicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_music, parent, false))
                : new MusicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_music_with_ads, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MusicViewHolder holder, final int position, @NonNull final List<Object> payloads) {
        // With no payload the superclass handles a full rebind. Otherwise RecyclerView may have
        // merged several notifications, so each payload is applied in turn and only the download
        // parts of the row change.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            final Music music = musics.get(holder.getBindingAdapterPosition());
            for (final Object payload : payloads) {
                if (payload.equals(payloadStartDownload)) {
                    holder.downloadingGroup.setVisibility(View.VISIBLE);
                } else if (payload.equals(payloadUpdateButton)) {
                    updateDownloadState(holder);
                } else if (payload.equals(payloadUpdatePercent)) {
                    updateProgress(holder, music);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MusicViewHolder holder, final int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        final Music music = musics.get(holder.getBindingAdapterPosition());
        if (music.isOnlineMusic()) {
            final String onlineName = StringUtils.getStringByName(mContext, music.getResKey(), music.getName());
            holder.titleView.setText(onlineName);
        } else {
            holder.titleView.setText(music.getName());
        }
        holder.durationView.setText(DurationFormatter.formatTime(music.getDuration()));
        // On API 24 and above, the progress drawable already in the layout is started if it is an
        // AnimatedVectorDrawable. Older versions get a loading indicator from DisplayUtils sized
        // from 10 dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Drawable drawable = holder.downloadingProgress.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) drawable).start();
            }
        } else {
            holder.downloadingProgress.setImageDrawable(DisplayUtils.createLoadingIndicator(mContext, DensityUtils.dpToPx(mContext, 10)));
        }
        loadThumbnail(holder, music);
        updateProgress(holder, music);
        // Runs after updateProgress, so when the track is not downloading it overwrites the
        // progress text with 0.
        updateDownloadState(holder);
        holder.downloadButton.setOnClickListener(view -> onDownloadClicked(music, holder, view));
        holder.itemView.setOnClickListener(view -> onItemClicked(music, holder, view));
        bindAdView(holder);
    }

    /**
     * If the track cannot be selected and is not downloading, callOnClick runs the download
     * button's listener, so the row tap behaves like a download tap.
     */
    private void onItemClicked(final Music music, final MusicViewHolder holder, final View view) {
        LogUtils.debugFormat("can select music = %s, is downloading = %s", !canSelect(music), isDownloading(music));
        if (canSelect(music)) {
            if (listener != null) {
                listener.onMusicSelected(holder.getBindingAdapterPosition());
            }
        } else {
            if (!isDownloading(music)) {
                holder.downloadButton.callOnClick();
            }
        }
    }

    /**
     * Returns early while isDownloading is true, so no second request reaches the listener.
     * Otherwise the listener gets the row index and the URL built from the online filename.
     */
    private void onDownloadClicked(final Music music, final MusicViewHolder holder, final View view) {
        if (isDownloading(music)) {
            return;
        }
        final String musicUrl = MediaFiles.getMusicUrl(music.getOnlineFilename());
        if (listener != null) {
            listener.onMusicDownload(holder.getBindingAdapterPosition(), musicUrl);
        }
    }

    /**
     * Picks the image source by track kind: a bundled drawable for default music, a remote
     * thumbnail URL for online music, and the album art URI for local tracks. The local case uses
     * an AlbumArtTransform keyed by album id as the Glide signature, which becomes part of the
     * cache key. Glide.with(fragment) ties each request to the fragment's lifecycle, and any
     * exception is printed so the bind carries on.
     */
    public final void loadThumbnail(final MusicViewHolder holder, final Music music) {
        try {
            if (music.isDefaultMusic()) {
                com.bumptech.glide.Glide.with(fragment)
                        .load(FileStorage.getDefaultMusicDrawable(music.getRawId()))
                        .apply(thumbnailRequestOptions)
                        .into(holder.thumbView);
            } else if (music.isOnlineMusic()) {
                com.bumptech.glide.Glide.with(fragment)
                        .load(MediaFiles.buildMusicUrl(music.getThumbnail()))
                        .apply(thumbnailRequestOptions)
                        .into(holder.thumbView);
            } else {
                ((RequestBuilder) com.bumptech.glide.Glide.with(fragment)
                        .load(MediaFiles.getAlbumArtUri(music.getAlbumId()))
                        .apply(thumbnailRequestOptions)
                        .signature(new AlbumArtTransform(music.getAlbumId())))
                        .into(holder.thumbView);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only rows of view type 1 get ad handling. Holders whose layout has no native_ad_view carry
     * an empty Optional, so nothing happens for them.
     */
    public final void bindAdView(final MusicViewHolder holder) {
        if (getItemViewType(holder.getBindingAdapterPosition()) != 1) {
            return;
        }
        holder.adContainer.ifPresent(MusicDownloadAdapter::hideAdView);
    }

    /**
     * Unknown URLs and tracks that are not online are ignored. The previous toast is cancelled
     * first. Then a network message or a download-failed message is shown depending on
     * connectivity, and the row's button state is refreshed.
     */
    public void onDownloadFailed(final String url) {
        final int position = positionOf(url);
        if (position == -1) {
            return;
        }
        final Music music = musics.get(position);
        if (!music.isOnlineMusic()) {
            return;
        }
        ToastUtils.cancel();
        if (!FileStorage.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.network_unavaible);
        } else {
            ToastUtils.show(mContext, com.music.slideshow.videoeditor.videomaker.R.string.exo_download_failed);
        }
        notifyButtonUpdate(position);
    }

    /**
     * Stores the saved file path on the matching online track and refreshes its button row, so
     * updateDownloadState checks MediaFiles.needsDownload again for it.
     */
    public void updatePath(final String url, final String path) {
        final int position = positionOf(url);
        if (position == -1) {
            return;
        }
        final Music music = musics.get(position);
        if (!music.isOnlineMusic()) {
            return;
        }
        music.setPath(path);
        notifyButtonUpdate(position);
    }

    /**
     * The percent payload rebinds only the progress text, which updateProgress reads from
     * MediaFiles.getMusicState for the track.
     */
    public void updateDownloadProgress(final int progress, final String url) {
        final int position = positionOf(url);
        if (position == -1) {
            return;
        }
        final Music music = musics.get(position);
        if (!music.isOnlineMusic()) {
            return;
        }
        notifyItemChanged(position, MusicDownloadAdapter.this.payloadUpdatePercent);
    }

    /**
     * The download button shows whenever MediaFiles.needsDownload is true, and the downloading
     * group shows whenever isDownloading is true; the two flags are computed independently.
     */
    public final void updateDownloadState(final MusicViewHolder holder) {
        final Music music = musics.get(holder.getBindingAdapterPosition());
        final boolean isDownloading = isDownloading(music);
        final boolean needDownload = MediaFiles.needsDownload(mContext, music);
        holder.downloadButton.setVisibility(needDownload ? View.VISIBLE : View.GONE);
        holder.downloadingGroup.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        if (isDownloading) {
            updateProgress(holder, music);
        } else {
            holder.progressText.setText(String.valueOf(0));
        }
    }

    public final void updateProgress(final MusicViewHolder holder, final Music music) {
        holder.progressText.setText(String.valueOf(MediaFiles.getMusicState(music)));
    }

    public interface OnMusicClickListener {
        void onMusicSelected(final int index);
        void onMusicDownload(final int index, final String url);
    }

    public final String payloadStartDownload = "PAYLOAD_START_DOWNLOAD";
    public final String payloadUpdateButton = "PAYLOAD_UPDATE_BUTTON_DOWNLOAD";
    public final String payloadUpdatePercent = "PAYLOAD_UPDATE_PERCENT_DOWNLOAD";
    public List<Music> musics = new ArrayList<>();
    public OnMusicClickListener listener = null;
    public ConcurrentMap<String, Integer> positionCache = new ConcurrentHashMap<>();

    /**
     * A track is selectable only when it needs no download and is not downloading.
     */
    public final boolean canSelect(final Music music) {
        return !MediaFiles.needsDownload(mContext, music) && !isDownloading(music);
    }

    /**
     * True only for online tracks for which MediaFiles.isDownloaded reports true on the online
     * filename.
     */
    public final boolean isDownloading(final Music music) {
        return music.isOnlineMusic() && MediaFiles.isDownloaded(music.getOnlineFilename());
    }

    /**
     * Returns the cached index when this URL was seen before. Otherwise it scans the list, skips
     * tracks that are not online, and compares each track's built URL with the given one. If the
     * track at index 4 matches, 4 is stored under that URL and later calls return it without a
     * scan. No match returns -1 and caches nothing.
     */
    public final int positionOf(final String url) {
        if (positionCache.containsKey(url)) {
            return positionCache.get(url);
        }
        for (int i = 0; i < musics.size(); i++) {
            final Music music = musics.get(i);
            if (!music.isOnlineMusic()) {
                continue;
            }
            final String musicUrl = MediaFiles.getMusicUrl(music.getOnlineFilename());
            if (music.isOnlineMusic() && musicUrl.equals(url)) {
                positionCache.put(url, i);
                return i;
            }
        }
        return -1;
    }

    // Every eighth row, starting at position 1, carries a native ad.
    @Override
    public int getItemViewType(final int position) {
        // Position 9 gives 9 % 8 = 1 and becomes type 1; position 8 gives 0 and stays type 0.
        return position % 8 != 1 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    public void notifyStartDownload(final int index) {
        notifyItemChanged(index, payloadStartDownload);
    }

    /**
     * Sent without a payload, so every row goes through a full rebind.
     */
    public void notifyAllChanged() {
        notifyItemRangeChanged(0, getItemCount());
    }

    public void notifyButtonUpdate(final int index) {
        notifyItemChanged(index, payloadUpdateButton);
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView durationView;
        public ImageView thumbView;
        public View downloadButton;
        public ImageView downloadingProgress;
        public TextView progressText;
        public View downloadingGroup;
        public Optional<NativeAdView> adContainer;

        public MusicViewHolder(@NonNull final View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_music_thumb);
            titleView = itemView.findViewById(R.id.tv_music_title);
            durationView = itemView.findViewById(R.id.tv_music_duration);
            downloadButton = itemView.findViewById(R.id.btn_download);
            downloadingGroup = itemView.findViewById(R.id.group_downloading);
            downloadingProgress = itemView.findViewById(R.id.prg_downloading);
            progressText = itemView.findViewById(R.id.tv_progress);
            // The Optional is empty when the inflated layout has no native_ad_view, because
            // findViewById then returns null.
            adContainer = Optional.ofNullable((NativeAdView) itemView.findViewById(R.id.native_ad_view));
        }
    }
}
