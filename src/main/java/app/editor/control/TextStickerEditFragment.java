/*
 * Edits one text sticker through three pager pages (style, colour, art), a keyboard button and an
 * apply button. When it is built by newInstanceForSticker, it also shows a timeline whose two
 * handles set the sticker's start and end. Each page is created with the StickerEditCallback as
 * its listener. The callback wraps each change in a StickerParams value and passes it to
 * applyAction, which maps the action code to one TextSticker setter. updateSticker retargets the
 * editor: it rebuilds the pages for a new sticker and pushes the sticker into every attached page.
 */
package app.editor.control;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.base.BaseFragment;
import app.sticker.text.TextArtFragment;
import app.sticker.text.TextColorFragment;
import app.sticker.text.TextStyleFragment;
import app.sticker2.TextSticker;
import androidx.core.content.ContextCompat;

import com.bs.tech.hsticker.StickerView;
import com.bs.tech.hsticker.text.ColorItem;
import com.bs.tech.hsticker.text.ListTextArt;
import com.bs.tech.hsticker.text.ListTextFont;
import com.dallavan.musicvideomaker.bean.XSticker;
import com.dallavan.musicvideomaker.fragment.ProjectMainFragment;
import com.dallavan.musicvideomaker.view.CustomVideoTimelineView;
import com.dallavan.musicvideomaker.view.NonSwipeableViewPager;
import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class TextStickerEditFragment extends BaseFragment implements View.OnClickListener {
    // Tab indices
    public static final int TAB_FONT = 0;
    public static final int TAB_BACKGROUND = 1;
    public static final int TAB_ART = 2;
    /**
     * The adapter reports three pages, so this index lies outside the pager.
     */
    public static final int TAB_RESERVED = 3;

    public StickerView stickerView;
    public TextSticker sticker;

    public StickerEditCallback callback = null;

    /**
     * Drives the visible page and the button highlight together; values 0 to 2 match the button
     * order used in updateTabHighlight.
     */
    public int selectedTab = TAB_FONT;

    // Timeline support
    public long durationMs = 0;
    public TemplateVideoTimelineView timelineView;
    public ProjectMainFragment host;
    public XSticker xSticker = null;
    public List<String> texts = new ArrayList<>();
    /**
     * Only newInstanceForSticker sets this to true, along with host, xSticker, texts and
     * durationMs, all of which setupTimeline reads.
     */
    public boolean hasTimeline = false;

    // Views
    public View fontButton;
    public View backgroundColorButton;
    public View artButton;
    public View keyboardButton;
    public ImageView fontIcon;
    public ImageView backgroundColorIcon;
    public ImageView artIcon;
    public NonSwipeableViewPager viewPager;

    public static TextStickerEditFragment newInstance(StickerView stickerView, TextSticker sticker) {
        TextStickerEditFragment f = new TextStickerEditFragment();
        f.setSticker(stickerView, sticker);
        return f;
    }

    public static TextStickerEditFragment newInstanceWithTab(StickerView stickerView, TextSticker sticker, int tab) {
        TextStickerEditFragment f = new TextStickerEditFragment();
        f.setSticker(stickerView, sticker);
        f.selectedTab = tab;
        return f;
    }

    public static TextStickerEditFragment newInstanceForSticker(ProjectMainFragment host,
                                                                 StickerView stickerView,
                                                                 XSticker xSticker,
                                                                 int durationSec,
                                                                 List<String> texts) {
        // The cast requires xSticker.sticker to be a TextSticker; any other type throws
        // ClassCastException here.
        TextStickerEditFragment f = newInstance(stickerView, (TextSticker) xSticker.sticker);
        f.host = host;
        f.xSticker = xSticker;
        // The long literal makes the multiplication run in long, so a large second count cannot
        // overflow int. Example: 15 s becomes 15000 ms.
        f.durationMs = durationSec * 1000L;
        f.texts = texts;
        f.hasTimeline = true;
        return f;
    }

    public final void setSticker(StickerView stickerView, TextSticker sticker) {
        this.stickerView = stickerView;
        this.sticker = sticker;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text_sticker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a sticker or a view to edit it in, a host that is present is told to leave edit
        // mode and the views are not set up.
        if (stickerView == null || sticker == null) {
            if (host != null) {
                host.exitEditMode();
                return;
            }
        }
        setupViews(view);
    }

    public final void setupViews(View view) {
        // Find tab buttons and icons
        keyboardButton = view.findViewById(R.id.btn_keyboard);
        backgroundColorButton = view.findViewById(R.id.btn_background_color);
        fontButton = view.findViewById(R.id.btn_font);
        artButton = view.findViewById(R.id.btn_art);
        backgroundColorIcon = view.findViewById(R.id.iv_background_color);
        fontIcon = view.findViewById(R.id.iv_font);
        artIcon = view.findViewById(R.id.iv_art);

        // Keyboard button is always shown dimmed
        keyboardButton.setAlpha(0.5f);

        // Set initial tab highlight
        updateTabHighlight(selectedTab);

        // Setup view pager
        viewPager = view.findViewById(R.id.view_pager);
        TextStickerPagerAdapter adapter = new TextStickerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // The page is chosen before the offscreen limit is set; both follow selectedTab, which
        // newInstanceWithTab may have changed.
        viewPager.setCurrentItem(selectedTab);
        // A limit of 2 keeps all three pages alive from any position, so updateSticker can reach
        // each of them.
        viewPager.setOffscreenPageLimit(2);

        // Click listeners for tab buttons
        keyboardButton.setOnClickListener(this);
        backgroundColorButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        artButton.setOnClickListener(this);

        // Apply button
        view.findViewById(R.id.btn_apply).setOnClickListener(this);

        // Setup timeline if we have timeline data
        if (hasTimeline) {
            setupTimeline(view);
        }
    }

    public final void setupTimeline(View view) {
        timelineView = view.findViewById(R.id.cs_timeline_view);
        timelineView.setTemplateTime(1000L);
        timelineView.setVisibility(View.VISIBLE);
        timelineView.clearFrames();
        timelineView.setFileList(texts, durationMs);

        // Handles take fractions of the total duration. Example: a start of 3000 ms in 15000 ms
        // gives 0.2. durationMs must not be 0, because float division by 0 yields infinity or NaN.
        timelineView.setLeftProgress((float) xSticker.longStartTime / (float) durationMs);
        timelineView.setRightProgress((float) xSticker.longEndTime / (float) durationMs);

        // Sticker times are recomputed from the handle fractions only in onDragEnd. The other
        // two callbacks change nothing.
        timelineView.setOnProgressChangeListener(new CustomVideoTimelineView.OnProgressChangeListener() {
            @Override
            public void onDragStart(boolean hasChangePosition) {
            }

            @Override
            public void onProgressChanged2(boolean isLeft, long time1, long time2) {
            }

            @Override
            public void onDragEnd(boolean isDraging) {
                float startRatio = timelineView.getLeftProgress();
                float endRatio = timelineView.getRightProgress();
                // The handle fractions and the duration go back to xSticker.updateTime, so the
                // stored times change only once per finished drag.
                xSticker.updateTime(startRatio, endRatio, durationMs);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_keyboard:
                if (callback != null) {
                    // In timeline mode, the keyboard reports the sticker held by xSticker rather
                    // than the sticker field.
                    if (hasTimeline && xSticker != null && xSticker.sticker != null) {
                        callback.onKeyboardClick((TextSticker) xSticker.sticker);
                    } else {
                        callback.onKeyboardClick(sticker);
                    }
                }
                break;
            case R.id.btn_background_color:
                // Each tab button updates three things in step: the stored index, the highlight
                // and the pager page, so a later updateSticker restores the same page.
                setSelectedTab(TAB_BACKGROUND);
                updateTabHighlight(TAB_BACKGROUND);
                viewPager.setCurrentItem(TAB_BACKGROUND);
                break;
            case R.id.btn_font:
                setSelectedTab(TAB_FONT);
                updateTabHighlight(TAB_FONT);
                viewPager.setCurrentItem(TAB_FONT);
                break;
            case R.id.btn_art:
                setSelectedTab(TAB_ART);
                updateTabHighlight(TAB_ART);
                viewPager.setCurrentItem(TAB_ART);
                break;
            case R.id.btn_apply:
                if (callback != null) {
                    // Apply reports the sticker field, which updateSticker may have replaced since
                    // creation.
                    callback.onApply(sticker);
                }
                break;
        }
    }

    public void updateSticker(TextSticker sticker) {
        // The comparison is by reference. A different sticker needs a new adapter, because each
        // page was created with the old sticker; viewPager must already exist, so this runs only
        // after setupViews.
        if (this.sticker != sticker) {
            this.sticker = sticker;
            // Reset view pager adapter to refresh fragments
            TextStickerPagerAdapter adapter = new TextStickerPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(selectedTab);
            updateTabHighlight(selectedTab);
        }
        // Update current fragments
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof TextColorFragment && f.isAdded()) {
                ((TextColorFragment) f).setTextItem(sticker);
            } else if (f instanceof TextStyleFragment && f.isAdded()) {
                ((TextStyleFragment) f).setTextSticker(sticker);
            } else if (f instanceof TextArtFragment && f.isAdded()) {
                ((TextArtFragment) f).setTextStyle(sticker);
            }
        }
    }

    public final void setSelectedTab(int tab) {
        selectedTab = tab;
    }

    public final void updateTabHighlight(int active) {
        // Array order matches TAB_FONT, TAB_BACKGROUND and TAB_ART, so i equals the tab index
        // being compared with active.
        View[] tabs = {fontButton, backgroundColorButton, artButton};
        ImageView[] icons = {fontIcon, backgroundColorIcon, artIcon};

        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setAlpha(i == active ? 1.0f : 0.5f);
            // The active icon is tinted with the accent colour; passing null removes the tint from
            // the others.
            icons[i].setImageTintList(i == active
                    ? ColorStateList.valueOf(ContextCompat.getColor(hostActivity, R.color.color_accent))
                    : null);
        }
    }

    /**
     * Implements all three page listener interfaces by turning each event into an action code and
     * a StickerParams value for applyAction. Subclasses supply only onApply and onKeyboardClick.
     */
    public abstract static class StickerEditCallback implements
            TextColorFragment.TextColorListener,
            TextStyleFragment.TextStyleListener,
            TextArtFragment.TextArtListener {

        public abstract void onApply(TextSticker sticker);
        public abstract void onKeyboardClick(TextSticker sticker);

        /**
         * applyAction dispatches on these values; the setter each code drives is set by its case
         * there, not by the constant's name.
         */
        public static final int ACTION_TEXT_COLOR = 0;
        public static final int ACTION_ALPHA = 1;
        public static final int ACTION_OUTLINE_COLOR = 2;
        public static final int ACTION_ROTATION = 3;
        public static final int ACTION_SHADOW_COLOR = 4;
        public static final int ACTION_LAYER = 5;
        public static final int ACTION_BACKGROUND_COLOR = 6;
        public static final int ACTION_SPACING = 7;
        public static final int ACTION_SHADOW = 8;
        public static final int ACTION_CURVE = 9;
        public static final int ACTION_ALIGNMENT = 10;
        public static final int ACTION_OPACITY = 11;
        public static final int ACTION_ITALIC = 12;
        public static final int ACTION_CLEAR = 13;
        public static final int ACTION_SCALE = 14;
        public static final int ACTION_LINE_SPACING = 15;
        public static final int ACTION_ART = 16;
        public static final int ACTION_FONT = 17;

        public @interface ActionCode {
        }

        /**
         * One carrier type for every action's argument; each branch of applyAction reads only the
         * getter it needs.
         */
        public interface StickerParams {
            float getFloatValue();

            int getIntValue();

            boolean getBoolValue();

            String getStringValue();

            Layout.Alignment getAlignment();

            ColorItem getColor();

            ListTextArt getArt();

            ListTextFont getFont();
        }

        /**
         * Each constructor sets a single field, and the rest keep Java defaults (0, 0f, false,
         * null). As a non-static inner class, an instance needs an enclosing callback, which the
         * listener methods below provide.
         */
        public class StickerParamValue implements StickerParams {
            public int intValue;
            public float floatValue;
            public boolean boolValue;
            public String stringValue;
            public Layout.Alignment alignment;

            public StickerParamValue(int value) {
                this.intValue = value;
            }

            public StickerParamValue(float value) {
                this.floatValue = value;
            }

            public StickerParamValue(boolean value) {
                this.boolValue = value;
            }

            public StickerParamValue(Layout.Alignment value) {
                this.alignment = value;
            }

            public StickerParamValue(String value, boolean canAdd) {
                this.stringValue = value;
                this.boolValue = canAdd;
            }

            @Override
            public float getFloatValue() {
                return floatValue;
            }

            @Override
            public int getIntValue() {
                return intValue;
            }

            @Override
            public boolean getBoolValue() {
                return boolValue;
            }

            @Override
            public Layout.Alignment getAlignment() {
                return alignment;
            }

            @Override
            public String getStringValue() {
                return null;
            }

            @Override
            public ColorItem getColor() {
                return null;
            }

            @Override
            public ListTextArt getArt() {
                return null;
            }

            @Override
            public ListTextFont getFont() {
                return null;
            }
        }

        /**
         * Adds colour, art and font values on top of the base class. The font constructor stores
         * -1 as the int value, and unset object fields return null from their getters.
         */
        public class StickerItemParamValue extends StickerParamValue {
            public ColorItem colorValue;
            public ListTextArt artValue;
            public ListTextFont fontValue;

            public StickerItemParamValue(ColorItem colorValue, int intValue) {
                super(intValue);
                this.colorValue = colorValue;
            }

            public StickerItemParamValue(ListTextFont fontValue) {
                super(-1);
                this.fontValue = fontValue;
            }

            public StickerItemParamValue(int intValue, ListTextArt artValue) {
                super(intValue);
                this.artValue = artValue;
            }

            @Override
            public ColorItem getColor() {
                return colorValue;
            }

            @Override
            public ListTextArt getArt() {
                return artValue;
            }

            @Override
            public ListTextFont getFont() {
                return fontValue;
            }
        }

        /**
         * A null sticker is ignored, and a code with no case does nothing. Every case except
         * ACTION_CLEAR reads param, so param may be null only for that code. Example:
         * onTextColorChanged sends ACTION_TEXT_COLOR, which calls setTextGradient with the colour
         * item and alpha.
         */
        public void applyAction(@ActionCode int actionCode,
                                TextSticker textSticker,
                                StickerParams param) {
            if (textSticker == null) return;
            switch (actionCode) {
                case ACTION_ALPHA:
                    textSticker.setAlpha(param.getIntValue());
                    break;
                case ACTION_TEXT_COLOR:
                    textSticker.setTextGradient(param.getColor(), param.getIntValue());
                    break;
                case ACTION_OUTLINE_COLOR:
                    // In these three colour cases, a null colour clears the effect instead of
                    // setting it: resetFill for outline, clearBorder for shadow colour,
                    // clearShadow for background.
                    if (param.getColor() == null) {
                        textSticker.resetFill();
                    } else {
                        textSticker.setFillGradient(param.getColor(), param.getIntValue());
                    }
                    break;
                case ACTION_SHADOW_COLOR:
                    if (param.getColor() == null) {
                        textSticker.clearBorder();
                    } else {
                        textSticker.setBorderGradient(param.getColor(), param.getIntValue());
                    }
                    break;
                case ACTION_BACKGROUND_COLOR:
                    if (param.getColor() == null) {
                        textSticker.clearShadow();
                    } else {
                        textSticker.setShadowGradient(param.getColor(), param.getIntValue());
                    }
                    break;
                case ACTION_OPACITY:
                    textSticker.setFillAlpha(param.getIntValue());
                    break;
                case ACTION_ROTATION:
                    textSticker.setBorderWidth(param.getIntValue());
                    break;
                case ACTION_SPACING:
                    textSticker.setShadowRadius(param.getIntValue());
                    break;
                case ACTION_CURVE:
                    textSticker.setShadowY(param.getIntValue());
                    break;
                case ACTION_LAYER:
                    textSticker.setTypefaceStyle(param.getIntValue());
                    break;
                case ACTION_ALIGNMENT:
                    textSticker.setAlignment(param.getAlignment());
                    break;
                case ACTION_SHADOW:
                    textSticker.setShadowX(param.getIntValue());
                    break;
                case ACTION_ITALIC:
                    textSticker.setUnderline(param.getBoolValue());
                    break;
                case ACTION_FONT:
                    // getFont must be non-null, because its path and assets flag are read
                    // directly.
                    textSticker.setFont(param.getFont().font_path, param.getFont().isAssets);
                    break;
                case ACTION_CLEAR:
                    textSticker.resetStyle();
                    break;
                case ACTION_SCALE:
                    // The float value is passed as the first line-spacing argument, with 1f as the
                    // second.
                    textSticker.setLineSpacing(param.getFloatValue(), 1f);
                    break;
                case ACTION_LINE_SPACING:
                    textSticker.setLetterSpacing(param.getFloatValue());
                    break;
            }
        }

        @Override
        public void onUnderlineChanged(TextSticker textSticker, boolean underline) {
            applyAction(ACTION_ITALIC, textSticker, new StickerParamValue(underline));
        }

        @Override
        public void onTextStyleRequested(TextSticker textSticker) {
            // An index of -1 and a null art are passed under ACTION_ART.
            applyAction(ACTION_ART, textSticker, new StickerItemParamValue(-1, null));
        }

        @Override
        public void onStrokeWidthChanged(TextSticker textSticker, int value) {
            applyAction(ACTION_SPACING, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onShadowColorChanged(TextSticker textSticker, int value) {
            applyAction(ACTION_SHADOW, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onShadowRadiusChanged(TextSticker textSticker, int value) {
            applyAction(ACTION_CURVE, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onTextColorChanged(TextSticker textSticker, ColorItem colorItem, int alpha) {
            applyAction(ACTION_TEXT_COLOR, textSticker, new StickerItemParamValue(colorItem, alpha));
        }

        @Override
        public void onBackgroundColorChanged(TextSticker textSticker, ColorItem colorItem, int alpha) {
            applyAction(ACTION_BACKGROUND_COLOR, textSticker, new StickerItemParamValue(colorItem, alpha));
        }

        @Override
        public void onShadowOpacityChanged(TextSticker textSticker, ColorItem colorItem, int alpha) {
            applyAction(ACTION_SHADOW_COLOR, textSticker, new StickerItemParamValue(colorItem, alpha));
        }

        @Override
        public void onOpacityChanged(TextSticker textSticker, int value) {
            applyAction(ACTION_ALPHA, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onBorderAlphaChanged(TextSticker textSticker, int value) {
            applyAction(ACTION_ROTATION, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onBorderColorChanged(TextSticker textSticker, int value) {
            applyAction(ACTION_LAYER, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onBorderColorPicked(TextSticker textSticker, ColorItem colorItem, int alpha) {
            applyAction(ACTION_OUTLINE_COLOR, textSticker, new StickerItemParamValue(colorItem, alpha));
        }

        @Override
        public void onAlignmentChanged(TextSticker textSticker, Layout.Alignment value) {
            applyAction(ACTION_ALIGNMENT, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onBoldItalicChanged(TextSticker textSticker, int value) {
            applyAction(ACTION_OPACITY, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onStyleReset(TextSticker textSticker) {
            // param is null here; the ACTION_CLEAR branch never reads it.
            applyAction(ACTION_CLEAR, textSticker, null);
        }

        @Override
        public void onLineSpacingChanged(TextSticker textSticker, float value) {
            applyAction(ACTION_SCALE, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onLetterSpacingChanged(TextSticker textSticker, float value) {
            applyAction(ACTION_LINE_SPACING, textSticker, new StickerParamValue(value));
        }

        @Override
        public void onArtSelected(TextSticker textSticker, ListTextArt textArt, int index) {
            // The art item and its index travel together in one StickerItemParamValue.
            applyAction(ACTION_ART, textSticker, new StickerItemParamValue(index, textArt));
        }

        @Override
        public void onFontChanged(TextSticker textSticker, ListTextFont textFont, int index) {
            // The index is not passed on; the font constructor stores -1 in its place.
            applyAction(ACTION_FONT, textSticker, new StickerItemParamValue(textFont));
        }
    }

    /**
     * Pages receive the callback when the adapter creates them, so it must be set before the views
     * are set up; pages created earlier keep the listener they were given.
     */
    public TextStickerEditFragment setCallback(StickerEditCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * A state adapter, so pages that are dropped are destroyed and later rebuilt through getItem
     * with the current sticker and callback.
     */
    public class TextStickerPagerAdapter extends FragmentStatePagerAdapter {

        public TextStickerPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_FONT:
                    // The font tab shows TextStyleFragment, and the background tab shows
                    // TextColorFragment.
                    return TextStyleFragment.newInstance(sticker).setListener(callback);
                case TAB_BACKGROUND:
                    return TextColorFragment.newInstance(sticker).setListener(callback);
                case TAB_ART:
                    return TextArtFragment.newInstance(sticker).setListener(callback);
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Three pages, matching TAB_FONT through TAB_ART; the null default in getItem is
            // outside this range.
            return 3;
        }
    }
}
