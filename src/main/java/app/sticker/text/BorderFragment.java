/*
 * Provides the border panel for a text sticker: a horizontal color list plus a width slider, whose
 * layout shows only when a real color is picked. When the view is created, initViews wires the
 * list and slider, then loadColorData pulls the shared color set from TextDataLoader, waiting on a
 * local broadcast while loading is still under way. setColorItems, findSelectedIndex and
 * updateStyle keep selectedIndex matched to the sticker's border gradient. User changes to color
 * or width go out through BorderListener. The borderWidth field is shared by the slider callback,
 * color selection and label refresh.
 */
package app.sticker.text;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter2;
import app.base.BaseFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.editor.TextDataLoader;
import app.sticker2.TextSticker;

import com.bs.tech.hsticker.text.ColorItem;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class BorderFragment extends BaseFragment
        implements ColorAdapter2.ColorSelectListener {
    public BorderListener listener = null;
    public View borderLayout;
    public TextSticker textStyle;
    public RecyclerView colorList;
    public SeekBar borderSeekBar;
    public TextView borderText;
    public ColorAdapter2 adapter;
    /**
     * Position in colors of the sticker's border color: -1 means no style or no match, and 0 is
     * the leading no-color entry. Only values above 0 show the width controls.
     */
    public int selectedIndex = -1;
    /**
     * setColorItems fills this with a null at index 0 ahead of the loader's items. The adapter is
     * built on this same list object, so it is cleared and refilled in place rather than replaced.
     */
    public List<ColorItem> colors = new ArrayList<>();
    /**
     * Border width in the units sent to the listener. The slider covers 3 to 32, and
     * onColorSelected treats 0 as no width chosen yet.
     */
    public int borderWidth = 0;

    /**
     * Seeds the width from the style so the slider opens at the sticker's current border; with a
     * null style it stays 0.
     */
    public static BorderFragment newInstance(TextSticker style) {
        BorderFragment fragment = new BorderFragment();
        fragment.textStyle = style;
        if (style != null) {
            fragment.borderWidth = style.getBorderWidth();
        }
        return fragment;
    }

    public BorderFragment setListener(BorderListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        borderLayout = view.findViewById(R.id.layout_border);
        colorList = view.findViewById(R.id.recycler_view);
        borderSeekBar = view.findViewById(R.id.seek_bar);
        borderText = view.findViewById(R.id.tv_border);
        // The adapter gets the shared colors list, which is still empty here; the data arrives
        // later through setColorItems.
        ColorAdapter2 colorAdapter = new ColorAdapter2(mContext, colors, selectedIndex, true);
        colorAdapter.listener = this;
        adapter = colorAdapter;
        colorAdapter.setRecyclerView(colorList);
        colorList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        adapter.attachLayoutManager(colorList, colorList.getLayoutManager());
        colorList.setAdapter(adapter);
        // seek bar progress 0..29 maps to border width 3..32
        borderSeekBar.setMax(29);
        // The label shifts the width to start at 1, so a width of 20 puts the slider at 17 and the
        // label at 18.
        borderSeekBar.setProgress(borderWidth - 3);
        borderText.setText(String.valueOf(borderWidth - 3 + 1));
        // Before any colors load, selectedIndex is -1, so the width layout starts hidden.
        updateVisibility(selectedIndex);
        if (selectedIndex > 0) {
            showView(borderLayout);
        }
        borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so the setProgress calls in findSelectedIndex and
                // onColorSelected don't feed back into the listener. For example, progress 17
                // becomes width 20 and label 18.
                if (fromUser) {
                    borderWidth = progress + 3;
                    if (borderText != null) {
                        borderText.setText((borderWidth - 3 + 1) + "");
                    }
                    if (listener != null) {
                        listener.onBorderWidthChanged(borderWidth);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_child_border, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must exist before loadColorData, because setColorItems can run at once and
        // touches the adapter and list.
        initViews(view);
        loadColorData();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onColorSelected(ColorItem item, int position) {
        // The selection is stored and the layout updated before the listener hears of the color.
        selectedIndex = position;
        updateVisibility(selectedIndex);
        // The width defaults below run only when a listener is attached; without one, only the
        // selection and visibility change.
        if (listener != null) {
            listener.onBorderColorChanged(item, selectedIndex);
            if (item != null) {
                // A real color picked while the width is still 0 gets a default of 20, shown as
                // slider 17 and label 18. The new width is reported after the color.
                if (borderWidth == 0) {
                    borderWidth = 20;
                    if (borderSeekBar != null) {
                        borderSeekBar.setProgress(borderWidth - 3);
                    }
                    if (borderText != null) {
                        borderText.setText(String.valueOf(borderWidth - 3 + 1));
                    }
                    listener.onBorderWidthChanged(borderWidth);
                }
            } else {
                // A null item is the no-color entry at index 0. The width drops to the minimum of
                // 3, shown as slider 0 and label 1, and is reported.
                borderWidth = 3;
                if (borderSeekBar != null) {
                    borderSeekBar.setProgress(0);
                }
                if (borderText != null) {
                    borderText.setText(String.valueOf(borderWidth - 3 + 1));
                }
                listener.onBorderWidthChanged(borderWidth);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void findSelectedIndex() {
        // Matches by the content of the color arrays via Arrays.equals, not by object identity,
        // and skips the null slot. The first match wins, and no match leaves -1.
        selectedIndex = -1;
        if (textStyle == null) {
            return;
        }
        ColorItem borderGradient = textStyle.getBorderGradient();
        if (borderGradient != null) {
            for (int i = 0; i < colors.size(); i++) {
                if (colors.get(i) == null) continue;
                int[] a1 = borderGradient.getColors();
                int[] a2 = colors.get(i).getColors();
                boolean check = Arrays.equals(a1, a2);
                if (check) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // Slider, visibility and label are re-synced from the stored borderWidth only when the
        // views exist, so this can run before initViews.
        if (borderSeekBar != null) {
            borderSeekBar.setProgress(borderWidth - 3);
            updateVisibility(selectedIndex);
        }
        if (borderText != null) {
            borderText.setText((borderWidth - 3 + 1) + "");
        }
    }

    /**
     * Called when the edited sticker changes; a null style is ignored and keeps the previous
     * selection.
     */
    public void updateStyle(TextSticker style) {
        if (style == null) return;
        this.textStyle = style;
        findSelectedIndex();
        if (adapter != null) {
            adapter.setSelected(selectedIndex, true);
        }
        if (colorList != null && selectedIndex >= 0 && selectedIndex < colors.size()) {
            colorList.scrollToPosition(selectedIndex);
        }
    }

    public BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null && intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            // The load-complete action re-enters loadColorData, which then finds the loader idle
            // and its items filled.
            switch (Objects.requireNonNull(intent.getAction())) {
                case "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE":
                    loadColorData();
                    break;
            }
        }
    };
    /**
     * Lets this fragment start at most one TextDataLoader load. Nothing here resets it, so a later
     * empty result falls through to setColorItems, which ignores an empty list.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Tracks the LocalBroadcastManager registration. Repeated loadColorData calls, including the
     * one from dataReceiver, then register only once, and onDestroy unregisters only what was
     * registered.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(dataReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Registers for the completion broadcast before checking the loader, so a load that finishes
     * after this call still triggers a refresh.
     */
    public final void loadColorData() {
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    dataReceiver, new IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"));
            receiverRegistered = true;
        }
        boolean isLoading = TextDataLoader.getInstance().isLoading();
        // While the loader is busy nothing is shown; the broadcast will call this method again.
        if (isLoading) {
            return;
        }
        boolean isEmpty = TextDataLoader.getInstance().getColorItems().size() == 0;
        if (isEmpty && loading.compareAndSet(false, true)) {
            TextDataLoader.getInstance().load(mContext);
        } else {
            setColorItems(TextDataLoader.getInstance().getColorItems());
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setColorItems(List<ColorItem> items) {
        // A null or empty list is ignored, leaving any colors already shown.
        if (items == null || items.size() == 0) return;
        colors.clear();
        colors.addAll(items);
        // first entry stands for "no color"
        colors.add(0, null);
        // The selection is recomputed after the null slot is inserted, so indices match adapter
        // positions.
        findSelectedIndex();
        if (adapter != null) {
            adapter.setSelected(selectedIndex, false);
            adapter.notifyDataSetChanged();
        }
        if (colorList != null && selectedIndex >= 0 && selectedIndex < colors.size()) {
            colorList.scrollToPosition(selectedIndex);
        }
    }

    /**
     * Index 0 (no color) and -1 (no match) both hide the layout; showView and hideView come from
     * BaseFragment.
     */
    public final void updateVisibility(int index) {
        if (index > 0) {
            showView(borderLayout);
        } else {
            hideView(borderLayout);
        }
    }

    /**
     * Implemented by the host to apply border edits. Widths come from the 3 to 32 slider range or
     * the default of 20.
     */
    public interface BorderListener {
        void onBorderWidthChanged(int borderWidth);

        void onBorderColorChanged(ColorItem item, int position);
    }
}
