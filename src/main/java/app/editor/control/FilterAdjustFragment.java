/*
 * Shows one image in a preview over a two-page pager: a filter picker and an adjustment panel.
 * setupItem copies the item's filter, filter position, adjust set and seven slider values, and
 * takes a mutable copy of the edited bitmap. The pager adapter writes each selection back into
 * those fields and calls startFilterTask. That method runs one BitmapFilterTask at a time on
 * originalBitmap, guarded by the busy flag that the adjust page also holds. onFilterResult swaps
 * in the result, restarts once if a change arrived meanwhile, and re-enables the sliders;
 * applyChanges hands the final state to the FilterApplyListener.
 */
package app.editor.control;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.BaseFragment;
import app.music.task.BitmapFilterTask;

import com.dallavan.musicvideomaker.bean.EditorItem;
import com.dallavan.musicvideomaker.common.util.BitmapUtils;
import com.dallavan.musicvideomaker.view.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

import gl.filter.AdjustSet;
import gl.filter.FilterSet;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class FilterAdjustFragment extends BaseFragment {
    public static final int TAB_FILTER = 0;
    public static final int TAB_ADJUST = 1;
    /**
     * The adapter reports two pages, so the pager never asks for this index.
     */
    public static final int TAB_RESERVED = 2;

    /**
     * originalBitmap is the source of every render; editedBitmap holds the latest render shown in
     * imgPhoto.
     */
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;
    public FilterSet gpuFilter;
    public AdjustSet adjustSet;

    public int posFilter = 0;
    public int tab = TAB_FILTER;

    // Adjust values
    public int brightness = 50;
    public int contrast = 50;
    public int hue = 50;
    public int tone = 50;
    public int warmth = 50;
    /**
     * Unlike the other sliders, fade and vignette start at 0; setupItem overwrites all seven from
     * the item.
     */
    public int fade = 0;
    public int vignette = 0;
    public boolean changed = false;
    /**
     * Passed to AdjustFragment, so the adjust page and this fragment share one flag; while it is
     * true, back presses and applyChanges are ignored.
     */
    public AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Set only when a render is requested during a running task; onFilterResult consumes it and
     * starts one more render.
     */
    private boolean pendingRender = false;

    public EditorItem item;
    public ImageView imgPhoto;
    public View layoutProgress;
    public View containerFilter;

    public FilterApplyListener callback = null;

    public static FilterAdjustFragment newInstance(int tab, EditorItem item,
                                                   Bitmap originalBitmap, Bitmap editedBitmap) {
        FilterAdjustFragment f = new FilterAdjustFragment();
        f.tab = tab;
        f.setupItem(item, originalBitmap, editedBitmap);
        return f;
    }

    /**
     * A null item returns at once, leaving every field at its default. copy() gives this fragment
     * its own ARGB_8888 bitmap, so recycling editedBitmap later leaves the caller's bitmap intact.
     * The adjust list is a new ArrayList, so adding or removing entries here leaves the item's own
     * list unchanged.
     */
    public final void setupItem(EditorItem item, Bitmap originalBitmap, Bitmap editedBitmap) {
        if (item == null) return;
        this.item = item;
        this.originalBitmap = originalBitmap;
        if (editedBitmap != null) {
            this.editedBitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        gpuFilter = this.item.getGpuFilter();
        posFilter = this.item.getPosFilter();
        if (item.getGpuAdjust() != null) {
            ArrayList list = new ArrayList<>(item.getGpuAdjust().getFilters());
            adjustSet = new AdjustSet(list);
        }
        brightness = item.getCurBrightness();
        contrast = item.getCurContrast();
        hue = item.getCurHue();
        tone = item.getCurTone();
        warmth = item.getCurWarmth();
        fade = item.getCurFade();
        vignette = item.getCurVignette();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_adjust, container, false);
    }

    @Override
    public void onBackPressed() {
        // Leaving during a render would drop the task's result, so back is ignored until busy
        // clears.
        if (busy.get()) return;
        super.onBackPressed();
    }

    /**
     * Apply changes and notify the callback with updated values.
     */
    public void applyChanges() {
        if (busy.get()) return;
        // With no selection made, the copy taken in setupItem is recycled before the callback
        // runs, so receivers must read changed before touching editedBitmap.
        if (!changed) {
            BitmapUtils.recycleBitmap(editedBitmap);
        }
        if (callback != null) {
            callback.onApply(changed, editedBitmap, gpuFilter, posFilter,
                    adjustSet, brightness, contrast, hue, tone, warmth, fade, vignette);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    public final void setupViews(View view) {
        TabLayout tabLayoutControl = view.findViewById(R.id.tab_layout_control);
        NonSwipeableViewPager mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FilterPagerAdapter(getChildFragmentManager()));
        tabLayoutControl.setupWithViewPager(mViewPager);

        // With only two pages, a limit of 1 keeps both pages alive while either one is shown.
        mViewPager.setOffscreenPageLimit(1);
        // tab from newInstance picks the opening page; it defaults to the filter page.
        mViewPager.setCurrentItem(tab);

        view.findViewById(R.id.btn_accept).setOnClickListener(this::onAcceptClicked);

        layoutProgress = view.findViewById(R.id.layout_progress);
        imgPhoto = view.findViewById(R.id.img_photo);
        containerFilter = view.findViewById(R.id.container_filter);
        imgPhoto.setImageBitmap(editedBitmap);
        layoutPreview();
    }

    public final void layoutPreview() {
        // post defers the sizing until the container has been laid out, so its width and height
        // are no longer 0.
        containerFilter.post(this::fitImageToContainer);
    }

    private void fitImageToContainer() {
        if (originalBitmap == null) return;
        float widthScale = containerFilter.getWidth() * 1F / originalBitmap.getWidth();
        float heightScale = containerFilter.getHeight() * 1F / originalBitmap.getHeight();
        // The smaller scale fits the whole bitmap and keeps its aspect. Example: a 1080x1200
        // container and a 2000x1000 bitmap give scales 0.54 and 1.2, so the preview becomes
        // 1080x540.
        float fitScale = Math.min(widthScale, heightScale);
        int width = (int) (originalBitmap.getWidth() * fitScale);
        int height = (int) (originalBitmap.getHeight() * fitScale);
        ViewGroup.LayoutParams lp = imgPhoto.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imgPhoto.setLayoutParams(lp);
    }

    private void onAcceptClicked(View v) {
        applyChanges();
    }

    public final void refreshAdjustFragments() {
        // Results arrive asynchronously, and getChildFragmentManager is only usable while this
        // fragment is added.
        if (!isAdded()) return;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof AdjustFragment && f.isAdded()) {
                ((AdjustFragment) f).enableSeekBar();
            }
        }
    }

    public final void startFilterTask() {
        if (layoutProgress != null) {
            layoutProgress.setVisibility(View.VISIBLE);
        }
        // Only one task runs at a time. A change that arrives while busy updates the fields and
        // is rendered once the running task reports.
        if (busy.compareAndSet(false, true)) {
            BitmapFilterTask task = new BitmapFilterTask(
                    hostActivity, gpuFilter, adjustSet, originalBitmap, 0);
            task.execute();
            task.listener = this::onFilterResult;
        } else {
            pendingRender = true;
        }
    }

    private void onFilterResult(Bitmap result, int count) {
        // busy must be cleared before the restart below, or its compareAndSet would fail and the
        // pending change would only be flagged again.
        busy.set(false);
        if (layoutProgress != null) {
            layoutProgress.setVisibility(View.GONE);
        }
        // The restart uses the latest field values; the result handled below is still shown until
        // that next render reports.
        if (pendingRender) {
            pendingRender = false;
            startFilterTask();
        }
        // A null result leaves the preview as it is and skips re-enabling the sliders.
        if (result == null) return;
        // The previous render is recycled before the new one takes its place, so only one edited
        // bitmap is held.
        BitmapUtils.recycleBitmap(editedBitmap);
        editedBitmap = result;
        if (imgPhoto != null) {
            imgPhoto.setImageBitmap(editedBitmap);
        }
        refreshAdjustFragments();
    }

    public interface FilterApplyListener {
        void onApply(boolean changed, Bitmap editedBitmap,
                     FilterSet gpuFilter, int posFilter,
                     AdjustSet adjustSet, int brightness, int contrast,
                     int hue, int tone, int warmth, int fade, int vignette);
    }

    public FilterAdjustFragment setApplyCallback(FilterApplyListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A non-static inner class, so its listener methods write straight into the enclosing
     * fragment's fields.
     */
    public class FilterPagerAdapter extends FragmentPagerAdapter implements FilterTabFragment.OnFilterSelectedListener,
            AdjustFragment.AdjustListener {

        /**
         * Built from hostActivity, so the adapter must be created while the fragment is attached. The
         * page count equals the number of titles.
         */
        public String[] pageTitles = {hostActivity.getString(R.string.filter), hostActivity.getString(R.string.adjust)};

        public FilterPagerAdapter(@NonNull FragmentManager fm) {
            // With this behaviour only the visible page reaches the resumed state; the other page
            // stays started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_FILTER:
                    // The filter page is built from this fragment's current posFilter and
                    // originalBitmap, and reports back through onFilterSelected.
                    return FilterTabFragment.newInstance(posFilter, originalBitmap)
                            .setListener(this);
                case TAB_ADJUST:
                    // The adjust page receives the same busy flag, so it can see when a render is
                    // running.
                    return AdjustFragment.newInstance(item, busy)
                            .setListener(this);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        /**
         * Marks the edit as changed so that applyChanges keeps the render, then stores the choice
         * and renders.
         */
        @Override
        public void onFilterSelected(FilterSet gpu, int pos) {
            changed = true;
            gpuFilter = gpu;
            posFilter = pos;
            startFilterTask();
        }

        @Override
        public void onAdjustChanged(AdjustSet gpuAdjust, int curBrightness,
                                    int curContrast, int curHue, int curTone,
                                    int curWarmth, int curFade, int curVignette) {
            // All seven slider values are replaced together before rendering, so the task never
            // sees a mix of old and new values.
            changed = true;
            adjustSet = gpuAdjust;
            brightness = curBrightness;
            contrast = curContrast;
            hue = curHue;
            tone = curTone;
            warmth = curWarmth;
            fade = curFade;
            vignette = curVignette;
            startFilterTask();
        }
    }
}
