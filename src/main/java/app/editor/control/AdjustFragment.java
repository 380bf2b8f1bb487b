/*
 * Edits seven image adjustments (brightness, contrast, hue, tone, warmth, fade, vignette) for one
 * editor item, using a horizontal tab strip and a single shared seek bar. loadFromItem copies the
 * item's filter list into a new AdjustSet along with its saved integer values. The selected tab
 * decides which stored value the seek bar shows and which filter a finished drag writes. A drag
 * ends in applySelectedProgress, which stores the progress, updates or appends the matching filter
 * in adjustChain, and then passes the whole chain and all seven values to the listener. Reset
 * replaces the chain and disables the seek bar, so the host must call enableSeekBar before the
 * user can drag again.
 */
package app.editor.control;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources.Theme;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.EditorItem;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.music.slideshow.videoeditor.videomaker.R;

import app.base.BaseFragment;
import app.filter2.ParamRange;
import androidx.core.content.ContextCompat;
import gl.adjust.BrightnessFilter;
import gl.adjust.ContrastFilter;
import gl.adjust.FadeFilter;
import gl.adjust.HueFilter;
import gl.adjust.SaturationFilter;
import gl.adjust.ToneFilter;
import gl.adjust.WarmthFilter;
import gl.effect.VignetteFilter;
import gl.filter.AdjustSet;
import gl.filter.FilterSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdjustFragment extends BaseFragment {

    /**
     * Tab indices equal adapter positions and indices into labels and iconIds; TAB_EXTRA has no
     * label or icon, and getItemCount is iconIds.length (7), so no row ever has that position.
     */
    public static final int TAB_BRIGHTNESS = 0;
    public static final int TAB_CONTRAST = 1;
    public static final int TAB_HUE = 2;
    public static final int TAB_TONE = 3;
    public static final int TAB_WARMTH = 4;
    public static final int TAB_FADE = 5;
    public static final int TAB_VIGNETTE = 6;
    public static final int TAB_EXTRA = 7;

    /**
     * Filled by loadLabels in onViewCreated before the adapter is created, because
     * onBindViewHolder indexes both arrays by position.
     */
    public String[] labels;

    public int[] iconIds;
    public AdjustAdapter adapter;
    public RecyclerView recyclerView;
    public SeekBar seekBar;
    public TextView progressText;
    public View resetButton;

    /**
     * Working chain; loadFromItem and resetAdjustments replace it with a new object, while the
     * apply* methods change it in place, and the listener receives this same object.
     */
    public AdjustSet adjustChain;

    // Current values for each category — persists across tab switches
    public int brightness = 50;
    public int contrast = 50;
    public int hue = 50;
    public int tone = 50;
    public int warmth = 50;
    public int fade = 0;
    public int vignette = 0;
    /**
     * Adapter position of the highlighted tab; it decides both what the seek bar displays and
     * which field applySelectedProgress writes.
     */
    public int selectedTab = 0;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; resetAdjustments checks it
     * so a reset cannot happen mid-drag.
     */
    public final AtomicBoolean isTracking = new AtomicBoolean(false);

    public AdjustListener listener = null;

    /**
     * The item is read at once through loadFromItem, so the fragment works on a snapshot of the
     * item taken at creation time.
     */
    public static AdjustFragment newInstance(EditorItem item, AtomicBoolean processing) {
        final AdjustFragment fragment = new AdjustFragment();
        fragment.loadFromItem(item);
        return fragment;
    }

    public final void loadFromItem(EditorItem item) {
        // The ArrayList is a new list, but the FilterSet objects in it are the same references the
        // item holds.
        final ArrayList<FilterSet> chain = new ArrayList<>(item.getGpuAdjust().getFilters());
        adjustChain = new AdjustSet(chain);

        brightness = item.getCurBrightness();
        contrast = item.getCurContrast();
        hue = item.getCurHue();
        tone = item.getCurTone();
        warmth = item.getCurWarmth();
        fade = item.getCurFade();
        vignette = item.getCurVignette();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_adjust, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadLabels();
        initRecycler(view);
        initSeekBar(view);
    }

    public final void initRecycler(View view) {

        recyclerView = view.findViewById(R.id.recycler_view);
        this.adapter = new AdjustAdapter();

        // Horizontal, not reversed, so tabs run left to right in label order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public final void loadLabels() {
        labels = new String[]{
                getString(R.string.brightness),
                getString(R.string.contrast),
                getString(R.string.hue),
                getString(R.string.tone),
                getString(R.string.warmth),
                getString(R.string.fade),
                getString(R.string.vignette),
        };

        iconIds = new int[]{
                R.drawable.ic_brightness,
                R.drawable.ic_contrast,
                R.drawable.ic_hue,
                R.drawable.ic_tone,
                R.drawable.ic_warmth,
                R.drawable.ic_fade,
                R.drawable.ic_vignette,
        };

    }

    @SuppressLint("SetTextI18n")
    public final void initSeekBar(View view) {
        seekBar = view.findViewById(R.id.seek_bar);
        progressText = view.findViewById(R.id.tv_progress);

        // Default tab = Brightness, initial progress from saved value
        selectedTab = TAB_BRIGHTNESS;
        progressText.setText(String.valueOf(brightness));
        seekBar.setProgress(brightness);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressText != null) {
                    progressText.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking.set(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commits the final position to the category of the current tab and then clears
                // the tracking flag.
                applySelectedProgress(seekBar.getProgress());
                isTracking.set(false);
                DurationFormatter.isRapidClick();
            }
        });

        // Reset button
        resetButton = view.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this::onResetClicked);
        updateResetButton();
    }

    private void onResetClicked(View v) {
        resetAdjustments();
    }

    @SuppressLint("SetTextI18n")
    public final void resetAdjustments() {
        // Ignored when DurationFormatter reports a rapid click or while the bar is being dragged.
        if (DurationFormatter.isRapidClick() || isTracking.get())
            return;

        // Skip if everything is already at default
        if (brightness == 50 && contrast == 50 && hue == 50 && tone == 50
                && warmth == 100 && fade == 0 && vignette == 0)
            return;

        // The bar stays disabled after a reset; enableSeekBar is the only code here that turns it
        // back on.
        seekBar.setEnabled(false);

        // Reset GPU filters to defaults
        {
            // Rather than resetting each filter, the chain is replaced with a lone
            // BrightnessFilter at 0f; later apply* calls for other categories find no filter of
            // their class and append a new one.
            final LinkedList<FilterSet> chain = new LinkedList<>();
            chain.add(new BrightnessFilter(0f));
            adjustChain = new AdjustSet(chain);
        }

        brightness = 50;
        contrast = 50;
        hue = 50;
        tone = 50;
        warmth = 100;
        fade = 0;
        vignette = 0;

        // Reset UI to selected tab defaults
        int defaultProgress;
        // For example, on the warmth tab the bar shows 100, on fade or vignette it shows 0, and on
        // the first four tabs it shows 50.
        switch (selectedTab) {
            case TAB_BRIGHTNESS:
            case TAB_CONTRAST:
            case TAB_HUE:
            case TAB_TONE:
                defaultProgress = 50;
                break;
            case TAB_WARMTH:
                defaultProgress = 100;
                break;
            default:
                defaultProgress = 0;
                break;
        }
        progressText.setText(String.valueOf(defaultProgress));
        seekBar.setProgress(defaultProgress);

        // The listener gets the new AdjustSet, so anything still holding the old chain must switch
        // to this one.
        if (listener != null) {
            listener.onAdjustChanged(adjustChain, brightness, contrast, hue, tone, warmth, fade, vignette);
        }

        updateResetButton();
    }

    /**
     * The button is fully opaque when any value differs from its reset default and dimmed to 0.3
     * otherwise; it stays clickable either way, because resetAdjustments makes its own check.
     */
    public final void updateResetButton() {
        boolean hasChanges = brightness != 50 || contrast != 50 || hue != 50
                || tone != 50 || warmth != 100 || fade != 0 || vignette != 0;
        resetButton.setAlpha(hasChanges ? 1.0f : 0.3f);
    }

    /**
     * One row per icon; the row at selectedTab is drawn in the accent color.
     */
    public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {

        @ColorInt
        public int textColor, accentColor;

        public AdjustAdapter() {
            this.initColors();
        }

        /**
         * textColor takes typedValue.data from the theme's mainTextColor attribute as a color int;
         * the accent comes from a color resource.
         */
        public void initColors() {
            TypedValue typedValue = new TypedValue();
            Theme theme = hostActivity.getTheme();
            theme.resolveAttribute(R.attr.mainTextColor, typedValue, true);
            textColor = typedValue.data;
            accentColor = ContextCompat.getColor(hostActivity, R.color.colorAccent);
        }

        @NonNull
        @Override
        public AdjustViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View v = inflater.inflate(R.layout.adjust_item, parent, false);
            return new AdjustViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull AdjustViewHolder holder, int position) {
            holder.icon.setImageResource(iconIds[position]);
            // A null tint clears the accent from a recycled holder that was highlighted before.
            holder.icon.setImageTintList(position == selectedTab ? ColorStateList.valueOf(accentColor) : null);
            holder.label.setText(labels[position]);
            holder.label.setTextColor(textColor);
            holder.label.setTextColor(position == selectedTab ? accentColor : textColor);
        }

        @Override
        public int getItemCount() {
            return iconIds.length;
        }

        public class AdjustViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView icon;
            public TextView label;

            public AdjustViewHolder(@NonNull View itemView) {
                super(itemView);

                icon = itemView.findViewById(R.id.img_adjust);
                label = itemView.findViewById(R.id.tv_name);
                itemView.setOnClickListener(this);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The position is negative when the holder no longer maps to an adapter item; such
                // clicks, and clicks on the tab already selected, do nothing.
                int position = getAbsoluteAdapterPosition();
                if (position < 0 || position == selectedTab)
                    return;
                int lastSelectedTab = selectedTab;
                selectedTab = position;
                // Both the new and the old row rebind, so only one row shows the accent.
                notifyItemChanged(selectedTab);
                notifyItemChanged(lastSelectedTab);

                // Loads the stored value of the new tab; setProgress fires onProgressChanged with
                // fromUser false, which only updates the text, so switching tabs never changes a
                // filter.
                switch (selectedTab) {
                    case 0:
                        seekBar.setProgress(brightness);
                        progressText.setText(brightness + "");
                        break;
                    case 1:
                        seekBar.setProgress(contrast);
                        progressText.setText(contrast + "");
                        break;
                    case 2:
                        seekBar.setProgress(hue);
                        progressText.setText(hue + "");
                        break;
                    case 3:
                        seekBar.setProgress(tone);
                        progressText.setText(tone + "");
                        break;
                    case 4:
                        seekBar.setProgress(warmth);
                        progressText.setText(warmth + "");
                        break;
                    case 5:
                        seekBar.setProgress(fade);
                        progressText.setText(fade + "");
                        break;
                    case 6:
                        seekBar.setProgress(vignette);
                        progressText.setText(vignette + "");
                        break;
                }
            }
        }
    }

    /**
     * Warmth is the only category scaled: progress 80 stores warmth = 80 but passes 40 to
     * applyWarmth. The other tabs pass the progress through unchanged.
     */
    public final void applySelectedProgress(int progress) {

        switch (selectedTab) {
            case TAB_BRIGHTNESS:
                brightness = progress;
                applyBrightness(progress, adjustChain);
                break;
            case TAB_CONTRAST:
                contrast = progress;
                applyContrast(progress, adjustChain);
                break;
            case TAB_HUE:
                hue = progress;
                applyHue(progress, adjustChain);
                break;
            case TAB_TONE:
                tone = progress;
                applyTone(progress, adjustChain);
                break;
            case TAB_WARMTH:
                warmth = progress;
                applyWarmth(progress / 2, adjustChain);
                break;
            case TAB_FADE:
                fade = progress;
                applyFade(progress, adjustChain);
                break;
            case TAB_VIGNETTE:
                vignette = progress;
                applyVignette(progress, adjustChain);
                break;
        }

        if (listener != null)
            listener.onAdjustChanged(adjustChain, brightness, contrast, hue, tone, warmth, fade, vignette);

        updateResetButton();
    }

    /**
     * Each apply method follows the same pattern: map the progress through a ParamRange function,
     * set that value on every filter of the matching class in the chain, and append one new filter
     * only when none was found.
     */
    public final void applyBrightness(int progress, AdjustSet chain) {
        float value = ParamRange.randomTintShift(progress);
        boolean found = false;
        for (FilterSet f : chain.getFilters()) {
            if (f instanceof BrightnessFilter) {
                ((BrightnessFilter) f).setValue(value);
                found = true;
            }
        }
        if (!found) {
            chain.addFilter(new BrightnessFilter(value));
        }
    }

    public final void applyContrast(int progress, AdjustSet chain) {
        float value = ParamRange.randomContrast(progress);
        boolean found = false;
        for (FilterSet f : chain.getFilters()) {
            if (f instanceof ContrastFilter) {
                ((ContrastFilter) f).setValue(value);
                found = true;
            }
        }
        if (!found) {
            chain.addFilter(new ContrastFilter(value));
        }
    }

    public final void applyHue(int progress, AdjustSet chain) {
        float value = ParamRange.randomVignette(progress);
        boolean found = false;
        for (FilterSet f : chain.getFilters()) {
            if (f instanceof HueFilter) {
                ((HueFilter) f).setValue(value);
                found = true;
            }
        }
        if (!found) {
            chain.addFilter(new HueFilter(value));
        }
    }

    public final void applyTone(int progress, AdjustSet chain) {
        float value = ParamRange.randomWarmth(progress);
        boolean found = false;
        for (FilterSet f : chain.getFilters()) {
            if (f instanceof ToneFilter) {
                ((ToneFilter) f).setValue(value);
                found = true;
            }
        }
        if (!found) {
            chain.addFilter(new ToneFilter(value));
        }
    }

    /**
     * A newly appended WarmthFilter also gets 1f and 1f as its second and third arguments.
     */
    public final void applyWarmth(int progress, AdjustSet chain) {
        float value = ParamRange.randomSaturation(progress);
        boolean found = false;
        for (FilterSet f : chain.getFilters()) {
            if (f instanceof WarmthFilter) {
                ((WarmthFilter) f).setValue(value);
                found = true;
            }
        }
        if (!found) {
            chain.addFilter(new WarmthFilter(value, 1f, 1f));
        }
    }

    /**
     * A new FadeFilter is built with 1f as its second argument.
     */
    public final void applyFade(int progress, AdjustSet chain) {
        float fadeValue = ParamRange.randomGrain(progress);
        boolean found = false;
        for (FilterSet f : chain.getFilters()) {
            if (f instanceof FadeFilter) {
                ((FadeFilter) f).setValue(fadeValue);
                found = true;
            }
        }
        if (!found) {
            chain.addFilter(new FadeFilter(fadeValue, 1f));
        }
    }

    /**
     * VignetteFilter has no value constructor here, so the value is set after construction.
     */
    public final void applyVignette(int progress, AdjustSet chain) {
        float value = ParamRange.randomSmoothing(progress);
        boolean found = false;
        for (FilterSet f : chain.getFilters()) {
            if (f instanceof VignetteFilter) {
                ((VignetteFilter) f).setValue(value);
                found = true;
            }
        }
        if (!found) {
            final VignetteFilter vignetteFilter = new VignetteFilter();
            vignetteFilter.setValue(value);
            chain.addFilter(vignetteFilter);
        }
    }

    public final void applySaturation(int progress, AdjustSet chain) {
        float satValue = ParamRange.randomHue(progress);
        boolean found = false;
        for (FilterSet f : chain.getFilters()) {
            if (f instanceof SaturationFilter) {
                ((SaturationFilter) f).setValue(satValue);
                found = true;
            }
        }
        if (!found) {
            chain.addFilter(new SaturationFilter(satValue));
        }
    }

    /**
     * Undoes the disable done by resetAdjustments.
     */
    public void enableSeekBar() {
        seekBar.setEnabled(true);

    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public AdjustFragment setListener(AdjustListener listener) {
        this.listener = listener;
        return this;
    }

    public interface AdjustListener {
        /**
         * Fires after each committed drag and after each reset; the ints are the stored progress
         * values, with warmth not halved.
         */
        void onAdjustChanged(AdjustSet chain, int brightness, int contrast, int hue, int tone, int warmth, int fade, int vignette);
    }
}
