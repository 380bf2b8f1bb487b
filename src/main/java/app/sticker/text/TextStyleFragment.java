/*
 * Shows the text-style controls for one TextSticker and reports each user change through
 * TextStyleListener; the fragment does not change the sticker itself. The controls are alignment
 * buttons, bold, italic, underline and normal toggles, line and letter spacing seek bars, and a
 * font list. newInstance or setTextSticker copies the sticker's style into fields, and the
 * update*Selection methods show those fields as the icons' selected state. onViewCreated builds
 * the views first, then the font list, then loads fonts. If TextDataLoader is still busy, a local
 * broadcast receiver re-runs loadFonts when loading completes, and onDestroyView unregisters that
 * receiver.
 */
package app.sticker.text;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout.Alignment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FontAdapter2;
import app.base.BaseFragment;
import app.editor.TextDataLoader;
import app.sticker2.TextSticker;

import com.bs.tech.hsticker.text.ListTextFont;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class TextStyleFragment extends BaseFragment {
    public View alignLeftButton, alignCenterButton, alignRightButton;
    public View styleNormalButton, styleBoldButton, styleItalicButton, styleUnderlineButton;
    public View iconAlignLeft, iconAlignCenter, iconAlignRight;
    public View iconStyleNormal, iconStyleBold, iconStyleItalic, iconStyleUnderline;
    public TextStyleListener listener = null;
    public RecyclerView fontRecyclerView;
    public SeekBar lineSpacingSeekBar, letterSpacingSeekBar;
    public TextView lineSpacingText, letterSpacingText;
    public FontAdapter2 fontAdapter;

    /**
     * Line spacing is a whole-number amount shown as-is on its seek bar. Letter spacing is a
     * fraction shown multiplied by 100, so 0.25 appears as progress 25.
     */
    public float lineSpacing;
    public float letterSpacing;
    public TextSticker text;
    public Alignment alignment = Alignment.ALIGN_NORMAL;
    /**
     * Holds Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC. onStyleClick moves between them by
     * switching the bold or the italic part on or off.
     */
    public int styleFlags = Typeface.NORMAL;
    public boolean underline = false;
    /**
     * Copied from the sticker and cleared by the normal-style button.
     */
    public boolean allCaps = false;

    // Danh sách font và font đang được chọn
    public List<ListTextFont> fontList = new ArrayList<>();
    /**
     * Position of the sticker's current font in fontList. selectCurrentFont resets it to 0 when no
     * path matches, so the first font is highlighted by default.
     */
    public int selectedFontIndex = 0;

    /**
     * Copies the sticker's style into the fields before any view exists, so initViews can show it.
     * With a null sticker the defaults stay: ALIGN_NORMAL, NORMAL, no underline and zero spacing.
     */
    public static TextStyleFragment newInstance(TextSticker sticker) {
        TextStyleFragment fragment = new TextStyleFragment();
        fragment.text = sticker;
        if (sticker != null) {
            fragment.styleFlags = sticker.getTypefaceStyle();
            fragment.underline = sticker.isUnderline();
            fragment.allCaps = sticker.isAllCaps();
            fragment.alignment = sticker.getAlignment();
            fragment.lineSpacing = sticker.getLineSpacingAdd();
            fragment.letterSpacing = sticker.getLetterSpacing();
        }

        return fragment;
    }

    /**
     * FontAdapter2 calls this when a row is tapped. It marks that row selected (true here, false
     * in selectCurrentFont) and sends the font at that position to the listener, so position must
     * be a valid index into fontList.
     */
    private void onFontSelected(View view, int position) {
        if (fontAdapter != null) {
            fontAdapter.setSelected(position, true);
        }
        if (listener != null) {
            listener.onFontChanged(text, fontList.get(position), position);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void onAlignClick(View v) {
        // Each case stores the new alignment, refreshes all three align icons, then notifies the
        // listener. The left button maps to ALIGN_NORMAL and the right button to ALIGN_OPPOSITE.
        switch (v.getId()) {
            case R.id.text_align_center:
                alignment = Alignment.ALIGN_CENTER;
                updateAlignmentSelection();
                if (listener != null) {
                    listener.onAlignmentChanged(text, alignment);
                }
                break;
            case R.id.text_align_left:
                alignment = Alignment.ALIGN_NORMAL;
                updateAlignmentSelection();
                if (listener != null) {
                    listener.onAlignmentChanged(text, alignment);
                }
                break;
            case R.id.text_align_right:
                alignment = Alignment.ALIGN_OPPOSITE;
                updateAlignmentSelection();
                if (listener != null) {
                    listener.onAlignmentChanged(text, alignment);
                }
                break;

        }
    }

    @SuppressLint("NonConstantResourceId")
    public final void onStyleClick(View v) {
        switch (v.getId()) {
            case R.id.text_style_bold:
                // Toggles bold and keeps italic: NORMAL becomes BOLD, ITALIC becomes BOLD_ITALIC,
                // and BOLD_ITALIC becomes ITALIC. BOLD, or any other value, becomes NORMAL.
                if (styleFlags == Typeface.NORMAL) {
                    styleFlags = Typeface.BOLD;
                } else if (styleFlags == Typeface.ITALIC) {
                    styleFlags = Typeface.BOLD_ITALIC;
                } else if (styleFlags == Typeface.BOLD_ITALIC) {
                    styleFlags = Typeface.ITALIC;
                } else {
                    styleFlags = Typeface.NORMAL;
                }
                // Only the bold icon needs refreshing, because this branch never changes the
                // italic part.
                updateBoldSelection();
                if (listener != null) {
                    listener.onBoldItalicChanged(text, styleFlags);
                }
                break;
            case R.id.text_style_italic:
                // Mirrors the bold case for italic: NORMAL becomes ITALIC, BOLD becomes
                // BOLD_ITALIC, BOLD_ITALIC becomes BOLD, and anything else becomes NORMAL.
                if (styleFlags == Typeface.NORMAL) {
                    styleFlags = Typeface.ITALIC;
                } else if (styleFlags == Typeface.BOLD) {
                    styleFlags = Typeface.BOLD_ITALIC;
                } else if (styleFlags == Typeface.BOLD_ITALIC) {
                    styleFlags = Typeface.BOLD;
                } else {
                    styleFlags = Typeface.NORMAL;
                }
                updateItalicSelection();
                if (listener != null) {
                    listener.onBoldItalicChanged(text, styleFlags);
                }
                break;
            case R.id.text_style_normal:
                // Clears weight, slant, underline and caps together and unhighlights the three
                // toggle icons. The listener gets one onStyleReset call instead of separate change
                // calls.
                styleFlags = Typeface.NORMAL;
                underline = false;
                allCaps = false;
                resetStyleSelection();
                if (listener != null) {
                    listener.onStyleReset(text);
                }
                break;
            case R.id.text_style_underline:
                // Underline is separate from styleFlags, so toggling it leaves bold and italic as
                // they are.
                underline = !underline;
                updateUnderlineSelection();
                if (listener != null) {
                    listener.onUnderlineChanged(text, underline);
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_child_align, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initViews looks up the icons the selection helpers use. initFontList
        // creates the adapter and RecyclerView that selectCurrentFont needs, and loadFonts can
        // reach selectCurrentFont at once.
        initViews(view);
        initFontList(view);
        loadFonts();
    }

    @Override
    public void onDestroyView() {
        // Removes the receiver registered in loadFonts, so a finished font load no longer calls
        // into a fragment whose views are gone.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(fontReloadReceiver);
        super.onDestroyView();
    }

    public final void initFontList(View view) {
        fontRecyclerView = view.findViewById(R.id.rv_font);
        // The adapter gets the fontList object itself. loadFonts later refills that same object in
        // place instead of replacing it.
        fontAdapter = new FontAdapter2(mContext, fontList, selectedFontIndex, this::onFontSelected);
        fontRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        fontAdapter.setItemAnimation(R.anim.fly_up);
        fontAdapter.attachLayoutManager(fontRecyclerView, fontRecyclerView.getLayoutManager());
        fontRecyclerView.setAdapter(fontAdapter);
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        alignLeftButton = view.findViewById(R.id.text_align_left);
        alignCenterButton = view.findViewById(R.id.text_align_center);
        alignRightButton = view.findViewById(R.id.text_align_right);
        styleNormalButton = view.findViewById(R.id.text_style_normal);
        styleBoldButton = view.findViewById(R.id.text_style_bold);
        styleItalicButton = view.findViewById(R.id.text_style_italic);
        styleUnderlineButton = view.findViewById(R.id.text_style_underline);

        iconAlignLeft = view.findViewById(R.id.ic_text_align_left);
        iconAlignCenter = view.findViewById(R.id.ic_text_align_center);
        iconAlignRight = view.findViewById(R.id.ic_text_align_right);
        iconStyleNormal = view.findViewById(R.id.ic_text_style_normal);
        iconStyleBold = view.findViewById(R.id.ic_text_style_bold);
        iconStyleItalic = view.findViewById(R.id.ic_text_style_italic);
        iconStyleUnderline = view.findViewById(R.id.ic_text_style_underline);
        lineSpacingSeekBar = view.findViewById(R.id.seek_bar_line_spacing);
        letterSpacingSeekBar = view.findViewById(R.id.seek_bar_letter_spacing);
        lineSpacingText = view.findViewById(R.id.tv_line_spacing);
        letterSpacingText = view.findViewById(R.id.tv_letter_spacing);

        // The three align buttons share onAlignClick and the four style buttons share
        // onStyleClick; both tell buttons apart by view id.
        alignLeftButton.setOnClickListener(this::onAlignClick);
        alignCenterButton.setOnClickListener(this::onAlignClick);
        alignRightButton.setOnClickListener(this::onAlignClick);

        styleNormalButton.setOnClickListener(this::onStyleClick);
        styleBoldButton.setOnClickListener(this::onStyleClick);
        styleItalicButton.setOnClickListener(this::onStyleClick);
        styleUnderlineButton.setOnClickListener(this::onStyleClick);
        // Letter-spacing progress 0 to 100 maps to 0.00 to 1.00 through the division by 100 in its
        // listener.
        letterSpacingSeekBar.setMax(100);
        // Progress is set before the change listeners are attached, and the listeners also skip
        // changes not made by the user. So showing the sticker's stored values never reports them
        // back.
        lineSpacingSeekBar.setProgress((int) lineSpacing);
        letterSpacingSeekBar.setProgress((int) (letterSpacing * 100));
        lineSpacingText.setText("" + (int) lineSpacing);
        // The cast truncates: a letterSpacing of 0.257 shows as 25.
        letterSpacingText.setText("" + (int) (letterSpacing * 100));
        lineSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Cập nhật giá trị lineSpacing theo tiến độ của SeekBar
                if (fromUser) {
                    // Progress is used unscaled, so progress 12 gives lineSpacing 12.0.
                    lineSpacing = progress;
                    lineSpacingText.setText("" + (int) lineSpacing);
                    if (listener != null) {
                        listener.onLineSpacingChanged(text, lineSpacing);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Không cần xử lý
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        letterSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Cập nhật giá trị letterSpacing theo tiến độ của SeekBar
                if (fromUser) {
                    // Progress 25 gives letterSpacing 0.25, and the label shows the raw progress.
                    letterSpacing = progress / 100f;
                    letterSpacingText.setText("" + progress);
                    if (listener != null) {
                        listener.onLetterSpacingChanged(text, letterSpacing);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Không cần xử lý
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Normal is a one-shot reset rather than a toggle, so its icon starts unselected. The
        // calls below highlight the sticker's current alignment, bold, italic and underline.
        iconStyleNormal.setSelected(false);
        updateAlignmentSelection();
        updateBoldSelection();
        updateItalicSelection();
        updateUnderlineSelection();
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public TextStyleFragment setListener(TextStyleListener listener) {
        this.listener = listener;
        return this;
    }

    public final void updateAlignmentSelection() {
        iconAlignLeft.setSelected(alignment == Alignment.ALIGN_NORMAL);
        iconAlignCenter.setSelected(alignment == Alignment.ALIGN_CENTER);
        iconAlignRight.setSelected(alignment == Alignment.ALIGN_OPPOSITE);
    }

    public final void updateBoldSelection() {
        // The icon is lit for both BOLD and BOLD_ITALIC, so it shows the bold part alone.
        iconStyleBold.setSelected(styleFlags == Typeface.BOLD || styleFlags == Typeface.BOLD_ITALIC);
    }

    public final void updateItalicSelection() {
        iconStyleItalic.setSelected(styleFlags == Typeface.ITALIC || styleFlags == Typeface.BOLD_ITALIC);
    }

    public final void updateUnderlineSelection() {
        iconStyleUnderline.setSelected(underline);
    }

    /**
     * Leaves the align icons and the normal icon untouched, because a style reset does not change
     * alignment.
     */
    public final void resetStyleSelection() {
        iconStyleBold.setSelected(false);
        iconStyleItalic.setSelected(false);
        iconStyleUnderline.setSelected(false);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void selectCurrentFont() {
        // With no sticker there is nothing to match, so the current selection and scroll position
        // stay as they are.
        if (text == null) return;

        // Reset index
        selectedFontIndex = 0;

        // Tìm vị trí của font hiện tại
        String currentFontPath = text.getFontPath();
        for (int i = 0; i < fontList.size(); i++) {
            // The first exact string match wins. A null or empty sticker path, or no match, leaves
            // the index at 0, and fonts with a null font_path are skipped.
            if (!TextUtils.isEmpty(currentFontPath) &&
                    fontList.get(i).font_path != null &&
                    fontList.get(i).font_path.equals(currentFontPath)) {
                selectedFontIndex = i;
                break;
            }
        }

        // Cập nhật adapter và cuộn đến vị trí được chọn
        if (fontAdapter != null) {
            // Uses false here, unlike the true in onFontSelected. notifyDataSetChanged follows
            // because loadFonts may have just refilled fontList.
            fontAdapter.setSelected(selectedFontIndex, false);
            fontAdapter.notifyDataSetChanged();
        }

        scrollToSelectedFont();
    }

    public final void scrollToSelectedFont() {
        // Also guards an empty fontList, where index 0 is out of range and no scroll happens.
        if (fontRecyclerView != null && selectedFontIndex >= 0 && selectedFontIndex < fontList.size()) {
            fontRecyclerView.scrollToPosition(selectedFontIndex);
        }
    }

    public final void loadFonts() {
        // Unregistering first means repeated calls, including the one the receiver makes, leave
        // only one registration active.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(fontReloadReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(fontReloadReceiver, new IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"));

        // While the loader is busy the list stays as it is. The completion broadcast calls
        // loadFonts again, and that call copies the fonts.
        if (!TextDataLoader.getInstance().isLoading()) {
            // Clear existing fonts and add new ones
            fontList.clear();
            fontList.addAll(TextDataLoader.getInstance().getFonts());

            // Tự động chọn font hiện tại khi load xong
            selectCurrentFont();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setTextSticker(TextSticker textSticker) {
        // A null sticker is ignored, so the previous sticker and UI stay in place.
        if (textSticker == null) return;

        // Must run after onViewCreated, because the lines below write straight to the icon views
        // and seek bars.
        this.text = textSticker;

        // Cập nhật các giá trị style từ sticker
        this.styleFlags = text.getTypefaceStyle();
        this.alignment = text.getAlignment();
        this.underline = text.isUnderline();
        this.allCaps = text.isAllCaps();
        this.lineSpacing = text.getLineSpacingAdd();
        this.letterSpacing = text.getLetterSpacing();

        // Cập nhật UI để phản ánh trạng thái hiện tại
        updateAlignmentSelection();
        updateBoldSelection();
        updateItalicSelection();
        updateUnderlineSelection();
        // These setProgress calls do not come from the user, so the seek-bar listeners do not
        // report the values back.
        lineSpacingSeekBar.setProgress((int) lineSpacing);
        letterSpacingSeekBar.setProgress((int) (letterSpacing * 100));
        lineSpacingText.setText("" + (int) lineSpacing);
        letterSpacingText.setText("" + (int) (letterSpacing * 100));

        // Cập nhật font được chọn
        selectCurrentFont();
    }

    /**
     * Handles only NOTIFICATION_LOAD_TEXT_DATA_COMPLETE, the action loadFonts registers it for, by
     * reloading the font list.
     */
    public BroadcastReceiver fontReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null && intent == null) return;
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE":
                    loadFonts();
                    break;
            }
        }
    };

    /**
     * Each method receives the sticker the fragment is bound to, which is null if newInstance was
     * given null, plus the new value. Applying the change is up to the implementer.
     */
    public interface TextStyleListener {
        void onUnderlineChanged(TextSticker sticker, boolean underline);
        void onAlignmentChanged(TextSticker sticker, Alignment alignment);
        void onLetterSpacingChanged(TextSticker sticker, float letterSpacing);
        void onStyleReset(TextSticker sticker);
        void onLineSpacingChanged(TextSticker sticker, float lineSpacing);
        void onBoldItalicChanged(TextSticker sticker, int styleFlags);
        void onFontChanged(TextSticker sticker, ListTextFont font, int position);
    }
}
