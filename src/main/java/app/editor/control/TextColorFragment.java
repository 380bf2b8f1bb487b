/*
 * Edits a text sticker's colors through three tabs, for text, background and shadow, that share
 * one color list and one seek bar. newInstance copies per-tab color positions, two opacities and a
 * shadow radius from the TextItem. Color taps, the none button and the seek bar change these
 * fields, and applyChanges writes all of them back before notifying the callback. The active tab
 * decides which field a tap or drag writes, and each tab switch rescales the seek bar: 51..255
 * opacity for text and background, 1..30 radius for shadow. A negative color position means no
 * color, which disables the seek bar and hides the bottom layout.
 */
package app.editor.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter;
import app.base.BaseFragment;
import app.editor.TextDataLoader;
import app.sticker2.TextSticker;

import com.bs.tech.hsticker.text.ColorItem;
import com.dallavan.musicvideomaker.bean.TextItem;
import com.music.slideshow.videoeditor.videomaker.R;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class TextColorFragment extends BaseFragment {

    // ===== Tabs =====
    public static final int TAB_TEXT = 0;
    public static final int TAB_BACKGROUND = 1;
    public static final int TAB_SHADOW = 2;
    public static final int TAB_COUNT = 3;

    /**
     * Chooses which state field color taps, the none button and the seek bar write.
     */
    public int activeTab = TAB_TEXT;

    // ===== Data =====
    public List<ColorItem> colors;
    public Disposable pending = null;

    // ===== UI =====
    public TextSticker host;
    public TextItem textItem;

    public SeekBar opacitySeek;
    public RecyclerView colorList;
    public RecyclerView.LayoutManager layoutManager;
    public ColorAdapter colorAdapter;

    public View noneButton;
    public View noneSelected;
    public View bottomLayout;

    /**
     * Both arrays are indexed by the TAB_ constants, so TAB_COUNT must match the three tabs.
     */
    public View[] tabButtons = new View[TAB_COUNT];
    public View[] tabSelectors = new View[TAB_COUNT];

    // ===== State =====
    public int textColor = 0;
    public int bgColor = -1;
    public int shadowColor = -1;

    /**
     * Opacities stay within 51..255 and the radius within 1..30, matching the seek bar ranges.
     */
    public int textOpacity = 255;
    public int bgOpacity = 127;
    public int shadowRadius = 1;

    // ===== Callback =====
    public OnChangeListener callback = null;

    /**
     * Bounds for the seek bar mapping, where progress is the value minus its minimum.
     */
    public static final int MIN_RADIUS = 1;
    public static final int MAX_SHADOW_RADIUS = 30;
    public static final int MIN_OPACITY = 51;
    public static final int MAX_OPACITY = 255;
    // ================= Public API =================
    public static TextColorFragment newInstance(TextSticker host, TextItem textItem) {
        TextColorFragment fragment = new TextColorFragment();
        fragment.host = host;
        // Copies the item's state into fields before any view exists, so initViews can seed the
        // seek bar and adapter from it.
        fragment.loadTextItem(textItem);
        return fragment;
    }

    public TextColorFragment setCallback(OnChangeListener callback) {
        this.callback = callback;
        return this;
    }

    // ================= Lifecycle =================
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(
                R.layout.fragment_edit_text_background_color,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Colors must be loaded before initViews, which passes the list to the adapter.
        colors = TextDataLoader.getInstance().getColorItems();
        initViews(view);
    }


    // ================= Init =================
    public final void initViews(View view) {
        opacitySeek = view.findViewById(R.id.seek_bar_opacity);
        colorList = view.findViewById(R.id.recycler_view);
        noneButton = view.findViewById(R.id.btn_none);
        noneSelected = view.findViewById(R.id.view_selected_none);
        bottomLayout = view.findViewById(R.id.layout_bottom);

        // Seekbar: opacity 51..255 maps to progress 0..204
        opacitySeek.setMax(204);
        // This value is replaced by onTabClick at the end of initViews; for example, textOpacity
        // 127 gives progress 76.
        opacitySeek.setProgress(textOpacity - 51);

        // Recycler
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        colorList.setLayoutManager(layoutManager);

        LayoutAnimationController animation =
                AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_slide_left_to_right);
        colorList.setLayoutAnimation(animation);
        colorList.scheduleLayoutAnimation();

        // The adapter starts with the text color position highlighted, because the text tab opens
        // first.
        colorAdapter = new ColorAdapter(mContext, colors, textColor);
        colorAdapter.listener = new ColorSelectListener();
        colorAdapter.attachRecyclerView(colorList, layoutManager);
        colorList.setAdapter(colorAdapter);

        // Tabs
        tabButtons[TAB_TEXT]       = view.findViewById(R.id.btn_text);
        tabButtons[TAB_BACKGROUND] = view.findViewById(R.id.btn_bg);
        tabButtons[TAB_SHADOW]     = view.findViewById(R.id.btn_shadow);

        tabSelectors[TAB_TEXT]       = view.findViewById(R.id.selected_text);
        tabSelectors[TAB_BACKGROUND] = view.findViewById(R.id.selected_bg);
        tabSelectors[TAB_SHADOW]     = view.findViewById(R.id.selected_shadow);

        tabButtons[TAB_TEXT].setOnClickListener(this::onTabClick);
        tabButtons[TAB_BACKGROUND].setOnClickListener(this::onTabClick);
        tabButtons[TAB_SHADOW].setOnClickListener(this::onTabClick);

        noneButton.setOnClickListener(this::onNoneClick);

        opacitySeek.setOnSeekBarChangeListener(new OpacitySeekListener());

        // Opening the text tab here sets the selectors, seek range, scroll position and none
        // button for the initial state.
        onTabClick(tabButtons[TAB_TEXT]);
    }

    // ================= Interaction =================
    @SuppressLint("NonConstantResourceId")
    public final void onTabClick(View v) {
        // Each case sets activeTab before showColorState, which picks the seek range from it. The
        // text tab has no none option, so the button is hidden there.
        switch (v.getId()) {
            case R.id.btn_text:
                activeTab = TAB_TEXT;
                updateTabSelectors(true, false, false);
                showColorState(textColor, textOpacity);
                hideView(noneButton);
                break;

            case R.id.btn_bg:
                activeTab = TAB_BACKGROUND;
                updateTabSelectors(false, true, false);
                showColorState(bgColor, bgOpacity);
                showView(noneButton);
                break;

            case R.id.btn_shadow:
                activeTab = TAB_SHADOW;
                updateTabSelectors(false, false, true);
                // Shadow passes its radius in the opacity slot, and showColorState rescales the
                // seek bar to 0..29 for it.
                showColorState(shadowColor, shadowRadius);
                showView(noneButton);
                break;
        }
    }

    public final void onNoneClick(View v) {
        noneSelected.setVisibility(View.INVISIBLE);
        // Show the "none" marker again shortly after hiding it
        new Handler().postDelayed(this::showNoneSelected, 10);

        // Only background and shadow can be cleared; on the text tab the button is hidden and
        // textColor is left unchanged.
        switch (activeTab) {
            case TAB_BACKGROUND:
                bgColor = -1;
                break;

            case TAB_SHADOW:
                shadowColor = -1;
                break;
        }

        if (colorAdapter != null) {
            colorAdapter.clearSelection();
        }

        // Writes -1 to the item first, then disables the seek bar and hides the bottom layout.
        applyChanges();
        updateSelection(-1);
    }

    /**
     * Stores the tapped position, not a color value, in the active tab's field.
     */
    public class ColorSelectListener implements ColorAdapter.OnColorSelectListener {
        @Override
        public void onColorSelected(int position) {
            if (colorAdapter != null) {
                colorAdapter.setSelectedIndex(position);
            }

            switch (activeTab) {
                case TAB_TEXT:
                    textColor = position;
                    break;

                case TAB_BACKGROUND:
                    bgColor = position;
                    break;

                case TAB_SHADOW:
                    shadowColor = position;
                    break;
            }

            // A real color replaces none, so the marker is hidden and updateSelection with a
            // non-negative position re-enables the seek bar and bottom layout.
            noneSelected.setVisibility(View.INVISIBLE);
            applyChanges();
            updateSelection(position);
        }
    }

    public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags write state. The setProgress calls in showColorState arrive with
            // fromUser false, so switching tabs does not rewrite the item.
            if (fromUser) {
                switch (activeTab) {
                    case TAB_TEXT:
                        // Progress 0..204 maps back to 51..255; for example, 76 gives 127.
                        textOpacity = progress + 51;
                        break;

                    case TAB_BACKGROUND:
                        bgOpacity = progress + 51;
                        break;

                    case TAB_SHADOW:
                        // Shadow progress 0..29 maps to radius 1..30.
                        shadowRadius = progress + MIN_RADIUS;
                        break;
                }

                Log.d("zzRadius", "onProgressChanged: radiusShadowColor = " + shadowRadius);
                applyChanges();
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {}
        @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    }


    // ================= Apply =================
    public final void applyChanges() {
        // Every change writes all six values at once, so each field must hold the item's current
        // state, not just the edited one.
        textItem.setTextProperties(
                textColor,
                bgColor,
                shadowColor,
                textOpacity,
                bgOpacity,
                shadowRadius
        );

        if (callback != null) {
            callback.onChanged();
        }
    }

    // ================= UI Helpers =================
    public final void showColorState(int colorState, int opacityValue) {
        // Any negative position shows the none marker.
        if (colorState < 0) {
            showView(noneSelected);
        } else {
            noneSelected.setVisibility(View.INVISIBLE);
        }

        updateSelection(colorState);

        if (colorList != null) {
            // Position 0 and none both jump to the start, while larger positions scroll smoothly
            // to the item.
            if (colorState > 0) {
                colorList.smoothScrollToPosition(colorState);
            } else {
                colorList.scrollToPosition(0);
            }
        }

        if (colorAdapter != null) {
            colorAdapter.setSelectedIndex(colorState);
        }

        if (opacitySeek != null) {
            // The max is set before the progress so the new value is not clamped by the previous
            // tab's range. For example, leaving shadow (max 29) for opacity 255 needs max 204
            // first to reach progress 204.
            switch (activeTab) {

                case TAB_TEXT:
                case TAB_BACKGROUND:
                    opacitySeek.setMax(204);
                    opacitySeek.setProgress(opacityValue - 51);
                    break;

                case TAB_SHADOW:
                    opacitySeek.setMax(MAX_SHADOW_RADIUS - MIN_RADIUS);
                    opacitySeek.setProgress(opacityValue - MIN_RADIUS);
                    break;
            }
        }
    }

    public final void updateSelection(int colorState) {
        // A negative position means no color, so the seek bar has nothing to adjust.
        opacitySeek.setEnabled(colorState >= 0);
        setBottomVisible(colorState >= 0);
    }

    public final void updateTabSelectors(
            boolean selectedText,
            boolean selectedBg,
            boolean selectedShadow) {

        // Each caller passes exactly one true flag, so one selector shows and the other two
        // buttons dim to half alpha.
        tabSelectors[TAB_TEXT].setVisibility(selectedText ? View.VISIBLE : View.INVISIBLE);
        tabSelectors[TAB_BACKGROUND].setVisibility(selectedBg ? View.VISIBLE : View.INVISIBLE);
        tabSelectors[TAB_SHADOW].setVisibility(selectedShadow ? View.VISIBLE : View.INVISIBLE);

        tabButtons[TAB_TEXT].setAlpha(selectedText ? 1f : 0.5f);
        tabButtons[TAB_BACKGROUND].setAlpha(selectedBg ? 1f : 0.5f);
        tabButtons[TAB_SHADOW].setAlpha(selectedShadow ? 1f : 0.5f);
    }

    public final void setBottomVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void showNoneSelected() {
        showView(noneSelected);
    }

    public final void loadTextItem(TextItem item) {
        // Keeps the reference that applyChanges writes to, while the fields below are copies
        // edited until then.
        textItem = item;

        textColor  = item.getPositionTextColor();
        bgColor    = item.getPositionBackgroundColor();
        shadowColor= item.getPositionShadowColor();

        textOpacity   = item.getOpacityTextColor();
        bgOpacity     = item.getOpacityBackgroundColor();
        shadowRadius  = item.getRadiusShadowColor();
    }


    // ================= Callback =================
    public interface OnChangeListener {
        void onChanged();
    }
}
