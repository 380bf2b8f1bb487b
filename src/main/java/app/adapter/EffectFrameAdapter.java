/*
 * Lists effects or frames, chosen by effectType, as thumbnails in which row 0 is a fixed "none"
 * entry and online items must be downloaded before use. A full bind sets the name, thumbnail,
 * selection and download state, while partial binds keyed by three string payloads redraw only the
 * download parts. The owner feeds download events back through onDownloadProgress,
 * onDownloadFailed and onVipUnlocked, which find the row by its download path. A tap either
 * reports a selection or asks the listener to start a download; the adapter reads progress and
 * in-flight state from the Downloader singleton rather than downloading itself.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseRecyclerAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.editor.Downloader;
import editor.EffectVipHelper;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.bean.EFrameItem;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.dallavan.musicvideomaker.common.util.UriFileUtils;
import com.bumptech.glide.Glide;
import com.music.slideshow.videoeditor.videomaker.R;

import com.bumptech.glide.request.RequestOptions;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EffectFrameAdapter extends BaseRecyclerAdapter<EffectFrameAdapter.EffectFrameViewHolder> {

    /**
     * Payload keys compared with equals in the payload bind; notifyItemChanged with one of them
     * redraws only the matching part of a row instead of the whole item.
     */
    public final String payloadStartDownload = "PAYLOAD_START_DOWNLOAD";
    public final String payloadUpdateView = "PAYLOAD_UPDATE_VIEW_DOWNLOAD";
    public final String payloadUpdatePercent = "PAYLOAD_UPDATE_PERCENT_DOWNLOAD";

    public List<EFrameItem> frames = new ArrayList<>();
    /**
     * 0 labels rows "E-" and shows VIP badges; 1 labels rows "F-"; any other value leaves the name
     * text and watch icon as the recycled view had them.
     */
    public int effectType;

    public Context context;

    /**
     * Glide options for remote thumbnails: the disk cache strategy is left to Glide and the memory
     * cache stays in use.
     */
    public RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false);

    public  EffectFrameListener listener = null;

    public String downloadPathFilter;

    public EffectFrameAdapter(Context context, List<EFrameItem> data, int effectType, String downloadPathFilter) {
        this.context = context;
        this.frames = data;
        this.effectType = effectType;
        this.downloadPathFilter = downloadPathFilter;
        // Row 0, the "none" entry, starts selected.
        this.selectedPosition = 0;
    }

    public void notifyDownloadStarted(int position) {
        notifyItemChanged(position, payloadStartDownload);
    }

    public void notifyDownloadUpdated(int position) {
        notifyItemChanged(position, payloadUpdateView);
    }

    @NonNull
    @Override
    public EffectFrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EffectFrameViewHolder(LayoutInflater.from(this.context)
                .inflate(R.layout.adapter_effect_frame, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull EffectFrameViewHolder holder, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        String name = "E-";
        EFrameItem effectItem = this.frames.get(position);
        switch (this.effectType) {
            case 0:
                // effect
                name = "E-";
                // The label is the prefix plus the row index, e.g. row 3 in frame mode shows
                // "F-3".
                holder.nameText.setText(String.format(Locale.US, "%s%d", name, position));
                holder.watchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_effect_2, 0, 0, 0);
                break;
            case 1:
                // frame
                name = "F-";
                holder.nameText.setText(String.format(Locale.US, "%s%d", name, position));
                holder.watchText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_frame_2, 0, 0, 0);
                break;
            default:
                break;
        }
        if (this.effectType == 0){
            // VIP status here is looked up by row index in EffectVipHelper, not from the item's
            // own VIP flag.
            if (EffectVipHelper.isVip(position)){
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
        }

        loadThumbnail(holder, position);

        // Row 0 gets its own background and no name label.
        holder.image.setBackgroundResource(position == 0 ? R.drawable.bg_adapter_effect_zero : R.drawable.bg_adapter_effect);
        holder.nameContainer.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.selectedView.setVisibility(this.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        holder.nameContainer.setSelected(this.selectedPosition == position);
        holder.downloadingText.setText(String.format(Locale.US, "%s...",
                context.getString(com.music.slideshow.videoeditor.videomaker.R.string.exo_download_downloading)));

        updateDownloadState(holder);

        // The click keeps the position and item captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            handleClick(position, effectItem, holder, view);
        });
    }

    /**
     * Row 0 and blocked items, meaning offline items or online ones whose file exists with no
     * download running, are reported to onEffectSelected. Any other row is online with a missing
     * file or an active download; it requests a download only when none is running, so a tap
     * during a download does nothing.
     */
    private void handleClick(int position, EFrameItem effectItem, EffectFrameViewHolder holder, View v) {
        if (position <= 0 || isBlocked(effectItem)) {
            if (this.listener != null) {
                this.listener.onEffectSelected(effectType, position);
            }
            return;
        }

        if (!isDownloaded(effectItem)) {
            startDownload(holder, effectItem);
        }
    }

    /**
     * Row 0 always shows ic_none. Items with a drawable id or that are offline load that resource
     * scaled to 150 by 150; the rest load the remote thumbnail path with the cached request
     * options.
     */
    public final void loadThumbnail(EffectFrameViewHolder holder, int position) {
        Object thumbnail = null;
        if (position == 0) {
            thumbnail = R.drawable.ic_none;
            Glide.with(context).load((int)thumbnail).into(holder.image);
        } else {
            EFrameItem item = this.frames.get(position);
            if (item.getDrawableId() != 0 || !item.isOnline()){
                int id = item.getDrawableId();
                Glide.with(context).load(id).override(150, 150).into(holder.image);
            } else {
                thumbnail = item.getThumbnailPath();
                Glide.with(context).load((String) thumbnail).apply(requestOptions).into(holder.image);
            }
        }
    }

    /**
     * Offline items hide the download and watch views and return before the progress bar is
     * touched. For online items the download icon shows when the file is missing and the row is
     * not 0, the progress group shows while Downloader holds an active callback, and the watch
     * text shows only when the file exists, the item is VIP and the app is not in the foreground;
     * e.g. a missing file with no download shows the icon, hides the progress group and resets the
     * bar to 0.
     */
    public final void updateDownloadState(EffectFrameViewHolder holder) {
        int index = holder.getBindingAdapterPosition();
        EFrameItem effectItem = this.frames.get(index);

        if (!effectItem.isOnline()) {
            holder.downloadView.setVisibility(View.GONE);
            holder.watchText.setVisibility(View.GONE);
            return;
        }

        // hasLocalFile(item) returns true when the file is missing, so this negation makes the
        // local true exactly when the file exists.
        boolean hasLocalFile = !hasLocalFile(effectItem);
        boolean isDownloaded = isDownloaded(effectItem);

        // Set visibility của download view
        holder.downloadView.setVisibility(index == 0 || hasLocalFile ? View.GONE : View.VISIBLE);
        // Set visibility của progress group
        holder.progressGroup.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
        // Set visibility của watch text
        boolean shouldShowWatchText = hasLocalFile && effectItem.isVip() && !MyApplication.isAppInForeground();
        holder.watchText.setVisibility(shouldShowWatchText ? View.VISIBLE : View.GONE);

        // Nếu đã tải thì update progress
        if (isDownloaded) {
            updateProgress(holder, effectItem);
        } else {
            holder.progressBar.setProgress(0);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EffectFrameViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads the call is handed to the superclass for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        // Several payloads can arrive merged in one call; each is applied in turn to the same
        // item.
        int index = holder.getBindingAdapterPosition();
        EFrameItem item = this.frames.get(index);

        for (Object payload : payloads) {
            if (payload.equals(payloadStartDownload)) {
                // Shows the progress group at once, before Downloader reports any progress.
                holder.progressGroup.setVisibility(View.VISIBLE);
            } else if (payload.equals(payloadUpdateView)) {
                // The row is redrawn and its thumbnail reloaded, which covers both a finished and
                // a failed download.
                updateDownloadState(holder);
                int indexUpdated = holder.getBindingAdapterPosition();
                loadThumbnail(holder, indexUpdated);
            } else if (payload.equals(payloadUpdatePercent)) {
                updateProgress(holder, item);
            }
        }
    }

    /**
     * The row to refresh is found by download path, and unknown paths return early; the bar value
     * itself is read back from Downloader in updateProgress.
     */
    public void onDownloadProgress(int percent, String downloadPath) {
        int index = indexOfDownloadPath(downloadPath);
        if (index == -1) return;

        EFrameItem item = this.frames.get(index);
        if (!item.isOnline()) return;

        notifyItemChanged(index, payloadUpdatePercent);
    }

    public void onDownloadFailed(String downloadPath) {
        int index = indexOfDownloadPath(downloadPath);
        if (index == -1) return;

        EFrameItem item = this.frames.get(index);
        if (!item.isOnline()) return;

        // The previous toast is cancelled so repeated failures do not queue messages, and the
        // message depends on whether the network is reachable.
        ToastUtils.cancel();
        if (!FileStorage.isNetworkAvailable(context)) {
            ToastUtils.show(this.context,R.string.network_unavaible);
        } else {
            ToastUtils.show(this.context,com.music.slideshow.videoeditor.videomaker.R.string.exo_download_failed);
        }

        // Redraws the download views so the row reflects whatever state Downloader now holds.
        notifyItemChanged(index, payloadUpdateView);
    }

    public void onVipUnlocked(String downloadPath, String effectName) {
        int index = indexOfDownloadPath(downloadPath);
        if (index == -1) return;

        EFrameItem item = this.frames.get(index);
        // The VIP flag is cleared before the redraw so updateDownloadState hides the watch text
        // for this item.
        item.setVip(false);

        if (!item.isOnline()) return;

        notifyItemChanged(index, payloadUpdateView);
    }

    /**
     * Linear search over online items only, returning the first match or -1; online items must
     * have a non-null download path or equals throws.
     */
    public final int indexOfDownloadPath(String downloadPath) {
        for (int i = 0; i < this.frames.size(); i++) {
            EFrameItem item = this.frames.get(i);
            if (!item.isOnline()) continue;

            if (item.getDownloadPath().equals(downloadPath)) {
                return i;
            }
        }
        return -1;
    }

    public final int getDownloadProgress(EFrameItem item) {
        // Progress comes from the Downloader singleton keyed by the item's download path.
        return Downloader.getInstance().getProgress(item.getDownloadPath());
    }

    public final void updateProgress(EffectFrameViewHolder viewHolder, EFrameItem item) {
        int progress = getDownloadProgress(item);
        viewHolder.progressBar.setProgress(progress);
    }

    @Override
    public int getItemCount() {
        return this.frames.size();
    }

    /**
     * True for offline items, and for online items whose file exists on disk while no download is
     * active; handleClick treats these as ready to select.
     */
    public final boolean isBlocked(EFrameItem item) {
        if (!item.isOnline()) {
            return true;
        }

        boolean hasLocalFile = hasLocalFile(item);
        boolean isDownloaded = isDownloaded(item);

        return !hasLocalFile && !isDownloaded;
    }

    /**
     * True while Downloader holds a callback for the item's path, i.e. a download is in progress;
     * always false for offline items.
     */
    public final boolean isDownloaded(EFrameItem item) {
        return item.isOnline() && Downloader.getInstance().hasActiveCallback(item.getDownloadPath());
    }

    /**
     * Returns true for a null item or an online item whose file at getPath is missing, and false
     * for offline items or when the file exists.
     */
    public final boolean hasLocalFile(EFrameItem item) {
        if (item == null) {
            return true;
        }

        if (!item.isOnline()) {
            return false;
        }

        String filePath = item.getPath(this.context);
        boolean isFileExists = UriFileUtils.fileExists(filePath);
        if (!isFileExists) {
            return true;
        }

        return false;
    }

    /**
     * The position sent is the holder's current binding position; with no listener set the request
     * is dropped.
     */
    public void startDownload(EffectFrameViewHolder holder, EFrameItem item) {
        if (this.listener != null) {
            this.listener.onDownloadRequested(
                            holder.getBindingAdapterPosition(),
                            item.getDownloadPath()
                    );
        }
    }

    public static class EffectFrameViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public ImageView image;
        public View selectedView;
        public TextView nameText;
        public View nameContainer;
        public View downloadView;
        public ImageView downloadIcon;
        public ProgressBar progressBar;
        public TextView downloadingText;
        public View progressGroup;
        public TextView watchText;
        public View vipIcon;


        public EffectFrameViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layout_container);
            image = itemView.findViewById(R.id.img_effect);
            selectedView = itemView.findViewById(R.id.view_selected);
            nameText = itemView.findViewById(R.id.tv_name);
            nameContainer = itemView.findViewById(R.id.view_name);
            downloadView = itemView.findViewById(R.id.view_download);
            downloadIcon = itemView.findViewById(R.id.iv_download);
            progressBar = itemView.findViewById(R.id.sb_progress);
            downloadingText = itemView.findViewById(R.id.tv_downloading);
            progressGroup = itemView.findViewById(R.id.group_progress);
            watchText = itemView.findViewById(R.id.tv_watch_to_use);
            vipIcon = itemView.findViewById(R.id.icon_vip);
        }

        /**
         * Applies a ConstraintLayout ratio string such as "16:9" to the container and requests
         * layout so it takes effect.
         */
        public void setDimensionRatio(String dimensionRatio) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            params.dimensionRatio = dimensionRatio;
            container.setLayoutParams(params);
            container.requestLayout();
        }
    }

    public interface EffectFrameListener {
        /**
         * Khi download bộ lọc, hiệu ứng
         * position: vị trí bắt đầu download
         * downloadPath: id định danh file
         */
        void onDownloadRequested(int position, String downloadPath);

        /**
         * Khi chọn bộ lọc, hiệu ứng
         */
        void onEffectSelected(int effectType, int effectIndex);
    }

    /**
     * Returns the adapter so it can be chained after construction.
     */
    public EffectFrameAdapter setOnItemActionListener(EffectFrameListener listener) {
        this.listener = listener;
        return this;
    }
}
