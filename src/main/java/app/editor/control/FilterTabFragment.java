/*
 * Shows a horizontal strip of filter previews for one source image and reports the chosen filter.
 * When the view is created, loadFilters runs on an RxJava io thread: it shrinks a copy of
 * sourceBitmap into a shared thumbnail and fills filters from nine groups. The adapter is attached
 * on the main thread only after that completes. Each row renders its preview from the thumbnail
 * through ThumbnailLoader, stores it in BitmapCache under a position key and redraws from the
 * cache. Tapping a row moves selectedPosition, redraws both affected rows and passes a FilterSet
 * built from the item's key to the listener.
 */
package app.editor.control;

import app.base.BaseFragment;
import cache.BitmapCache;
import gl.filter.FilterSet;
import app.filter.FilterEntry;
import app.thumbs.FilterFactory;
import app.thumbs.FilterItem;
import app.thumbs.ThumbnailLoader;
import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dallavan.musicvideomaker.common.util.BitmapUtils;
import com.dallavan.musicvideomaker.common.util.FilterUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;


import io.reactivex.rxjava3.disposables.Disposable;

public class FilterTabFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public FilterTabFragment.FilterAdapter adapter;
    /**
     * Image handed in by newInstance and read only by loadFilters to make the thumbnail; when it
     * is null, thumbnail stays null.
     */
    public Bitmap sourceBitmap;
    /**
     * Index into filters of the highlighted row; starts at 0 and changes only through
     * selectFilter.
     */
    public int selectedPosition = 0;
    /**
     * Downscaled mutable copy used by every row as the input for preview rendering; recycled in
     * onDestroyView.
     */
    public Bitmap thumbnail = null;
    public Disposable disposable;
    /**
     * Flat list of all groups' entries in group order, so an adapter position is an index into it.
     */
    public List<FilterEntry> filters = new ArrayList<>();

    public OnFilterSelectedListener listener = null;

    /**
     * Builds the thumbnail, then rebuilds filters from scratch so a repeat call does not duplicate
     * entries. The returned label is ignored by the observer.
     */
    private String loadFilters() throws Exception {
        if (sourceBitmap != null) {
            // Copying with mutable true gives the renderer its own ARGB_8888 bitmap and leaves
            // sourceBitmap untouched.
            thumbnail = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            int w = thumbnail.getWidth();
            int h = thumbnail.getHeight();
            if (w > 200f || h > 200f) {
                // scale ratio
                if (w > 200f) {
                    // A width over 200 fixes the width at 200 and keeps the aspect ratio, e.g.
                    // 400x300 becomes 200x150.
                    thumbnail = Bitmap.createScaledBitmap(thumbnail, (int) 200f, (int) (200f / w * h), true);
                } else {
                    // Reached only when the width is at most 200 and the height exceeds it, e.g.
                    // 150x400 becomes 75x200.
                    thumbnail = Bitmap.createScaledBitmap(thumbnail, (int) (200f / h * w), (int) 200f, true);
                }
            }
        }

        filters.clear();
        for (int i = 0; i <= 8; i++) {
            ArrayList<FilterItem> items = new ArrayList<>();
            items.clear();
            items.addAll(FilterUtils.loadFilterItems(hostActivity, i));
            String prefix = FilterUtils.getFilterPrefix(i);
            int color = FilterUtils.getFilterColorRes(i);
            for (int j = 0; j < items.size(); j++) {
                // Every group 0 entry uses the full prefix. Later groups use its first three
                // characters, a dash and the item's index within the group, so item 2 ends in -2.
                // A prefix shorter than three characters throws here, and the load ends in
                // onError.
                FilterEntry entry = new FilterEntry(i == 0 ? prefix : prefix.substring(0, 3) + "-" + j, items.get(j), color);
                filters.add(entry);
            }
        }

        return "Load Filter";
    }

    /**
     * The bitmap must be set before the view is created, because loadFilters reads it then.
     */
    public static FilterTabFragment newInstance(int selectedIndex, Bitmap bmp) {
        FilterTabFragment fragment = new FilterTabFragment();
        fragment.selectedPosition = selectedIndex;
        fragment.sourceBitmap = bmp;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_filter, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BitmapCache gets the application context before any row binds; with no context attached,
        // the step is skipped.
        Optional.ofNullable(getContext())
                .map(Context::getApplicationContext)
                .ifPresent(BitmapCache::init);

        // initViews must run first, since onComplete uses recyclerView and adapter.
        initViews(view);
        loadFiltersAsync();
    }

    public FilterTabFragment setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public final void loadFiltersAsync() {
        Observable.fromCallable(this::loadFilters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull String s) {

                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        // On failure no adapter is attached, so the strip stays empty.
                        if (disposable != null) disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        recyclerView.setAdapter(adapter);

                        // Skips scrolling when the index from newInstance lies outside the loaded
                        // list.
                        if (selectedPosition >= 0 && selectedPosition < filters.size()) {
                            recyclerView.scrollToPosition(selectedPosition);
                        }

                        if (disposable != null) disposable.dispose();
                    }
                });
    }

    public final void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new FilterTabFragment.FilterAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) disposable.dispose();
        // The thumbnail and all cached previews are released together, since the cache keys are
        // only positions.
        BitmapUtils.recycleBitmap(thumbnail);
        BitmapCache.getInstance().clear();
        super.onDestroyView();
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterSet filterSet, int position);
    }

    public class FilterAdapter extends RecyclerView.Adapter<FilterTabFragment.FilterAdapter.FilterViewHolder> {
        public FilterAdapter() {
        }

        @NonNull
        @Override
        public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            return new FilterViewHolder(inflater.inflate(R.layout.adapter_filter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FilterTabFragment.FilterAdapter.FilterViewHolder holder, int position) {
            if (position < 0 || position >= getItemCount()) return;

            final FilterEntry entry = filters.get(position);
            holder.nameView.setText(entry.getName());
            holder.colorView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(hostActivity, entry.getColor())));
            holder.selectedView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

            final FilterItem item = entry.getItem();
            try {
                // Previews are keyed by position alone, e.g. row 7 uses pos_7, so cached entries
                // match only while filters keeps its order.
                final String cacheKey = String.format(Locale.US, "pos_%d", position);

                Bitmap cachedBitmap = BitmapCache.getInstance().get(cacheKey);
                if (cachedBitmap == null) {
                    // On a cache miss, the preview is rendered from the shared thumbnail. The
                    // callback caches it and triggers a rebind, which then takes the cache-hit
                    // branch.
                    ThumbnailLoader.load(hostActivity, thumbnail, item, null, null, generatedBitmap -> {
                        cacheThumbnailAndNotify(position, cacheKey, generatedBitmap);
                    });
                } else {
                    // Already in cache, load immediately using Glide
                    Glide.with(hostActivity)
                            .load(cachedBitmap)
                            .priority(Priority.HIGH)
                            .into(holder.imageView);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        private void cacheThumbnailAndNotify(int position, String cacheKey, Bitmap bitmap) {
            BitmapCache.getInstance().put(cacheKey, bitmap);
            // The rebind is posted rather than notified inline, so it runs after the current
            // callback returns.
            new Handler().post(() -> refreshItem(position));
        }

        private void refreshItem(int position) {
            FilterAdapter.this.notifyItemChanged(position);
        }

        private void onItemClick(int position, View view) {
            selectFilter(position);
        }

        public final void selectFilter(int position) {
            // Tapping the already selected row does nothing, and the listener gets no repeat.
            if (position == selectedPosition) return;

            final int prevPos = selectedPosition;
            selectedPosition = position;

            // highlight selected
            notifyItemChanged(selectedPosition);
            // Both rows rebind so the marker moves; going from 2 to 5 redraws rows 5 and 2.
            notifyItemChanged(prevPos);

            // handle with filters
            final FilterItem item = filters.get(position).getItem();
            // A new FilterSet is created from the item's key on each selection and is passed on
            // only if a listener is set.
            final FilterSet filterSet = FilterFactory.createFilterSet(hostActivity, item.getKey());

            if (listener != null) {
                listener.onFilterSelected(filterSet, position);
            }
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView nameView;
            public View selectedView;
            public View colorView;

            public FilterViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.img_filter);
                nameView = itemView.findViewById(R.id.tv_name);
                selectedView = itemView.findViewById(R.id.view_selected);
                colorView = itemView.findViewById(R.id.view_color);
            }
        }
    }
}
