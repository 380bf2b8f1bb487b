/*
 * Provides the fill panel for a text sticker: a horizontal color list plus an opacity slider that
 * shows only when a real fill color is chosen. onViewCreated runs initViews, then loadColorData,
 * which pulls the shared colors from TextDataLoader or waits for its completion broadcast before
 * setColorItems fills the list. findSelectedIndex matches the sticker's fill gradient to a list
 * position. updateStyle re-syncs the slider, label and selection for a new sticker. Slider alpha
 * values and color picks go out through OpacityListener.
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

public class OpacityFragment extends BaseFragment implements
        ColorAdapter2.ColorSelectListener {
    public OpacityListener listener = null;
    public TextSticker textStyle;
    public RecyclerView colorList;
    public ColorAdapter2 adapter;
    public View opacityLayout;
    public SeekBar opacitySeekBar;
    public TextView opacityText;
    /**
     * Index of the matching fill color in colors: -1 for no match and 0 for the leading no-color
     * slot. Only values above 0 show the opacity controls.
     */
    public int selectedIndex = -1;
    /**
     * Slider progress 0 to 204 maps to alpha 51 to 255, so through the slider the fill never drops
     * below alpha 51.
     */
    public static final int MAX_ALPHA = 255;
    public static final int MIN_ALPHA = 51;

    /**
     * This is the same list object the adapter was built on, and setColorItems refills it in
     * place.
     */
    public List<ColorItem> colors = new ArrayList<>();

    public static OpacityFragment newInstance(TextSticker style) {
        OpacityFragment fragment = new OpacityFragment();
        fragment.textStyle = style;
        return fragment;
    }

    public OpacityFragment setListener(OpacityListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        opacityLayout = view.findViewById(R.id.layout_opacity);
        colorList = view.findViewById(R.id.recycler_view);
        opacitySeekBar = view.findViewById(R.id.seek_bar);
        opacityText = view.findViewById(R.id.tv_opacity);
        ColorAdapter2 colorAdapter = new ColorAdapter2(mContext, colors, selectedIndex, true);
        colorAdapter.listener = this;
        adapter = colorAdapter;
        colorAdapter.setRecyclerView(colorList);
        colorList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        adapter.attachLayoutManager(colorList, colorList.getLayoutManager());
        colorList.setAdapter(adapter);
        // The range and starting position are set only when a style was supplied. For example,
        // alpha 128 gives progress 77 and label 50, since 12800 / 255 truncates to 50.
        if (textStyle != null) {
            opacitySeekBar.setMax(MAX_ALPHA - MIN_ALPHA);
            int alpha = textStyle.getFillAlpha();
            opacitySeekBar.setProgress(alpha - MIN_ALPHA);
            opacityText.setText((alpha * 100 / MAX_ALPHA) + "");
            updateVisibility(selectedIndex);
        }
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported. Progress 0 gives alpha 51 and label 20; progress
                // 204 gives alpha 255 and label 100.
                if (fromUser) {
                    int alpha = progress + MIN_ALPHA;
                    opacityText.setText((alpha * 100 / MAX_ALPHA) + "");
                    if (listener != null) {
                        listener.onOpacityChanged(alpha);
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
        return inflater.inflate(R.layout.fragment_color_child_background, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadColorData();
    }

    @Override
    public void onDestroyView() {
        // Drops the completion receiver along with the view, so a late broadcast no longer reaches
        // views that are gone.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(dataReceiver);
        super.onDestroyView();
    }

    /**
     * Lets this fragment ask TextDataLoader to load at most once; nothing here resets it.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public final void loadColorData() {
        // Unregistering first keeps a single registration, even when this runs again from
        // dataReceiver on each completion broadcast.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(dataReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                dataReceiver, new IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"));
        // If the loader is still busy, the completion broadcast will call this method again.
        boolean isLoading = TextDataLoader.getInstance().isLoading();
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

    public final void findSelectedIndex() {
        // Matches by array content and skips the null slot. The first match wins; no match leaves
        // -1, which hides the opacity controls.
        selectedIndex = -1;
        if (textStyle == null) {
            return;
        }
        ColorItem fillGradient = textStyle.getFillGradient();
        if (fillGradient != null) {
            for (int i = 0; i < colors.size(); i++) {
                if (colors.get(i) == null) continue;
                int[] a1 = fillGradient.getColors();
                int[] a2 = colors.get(i).getColors();
                boolean check = Arrays.equals(a1, a2);
                if (check) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        updateVisibility(selectedIndex);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onColorSelected(ColorItem item, int position) {
        selectedIndex = position;
        // The no-color entry resets the slider to its maximum, progress 204 and alpha 255, shown
        // as 100. This changes only the controls; onOpacityChanged is not called here.
        if (item == null) {
            opacitySeekBar.setProgress(MAX_ALPHA - MIN_ALPHA);
            opacityText.setText(100 + "");
        }
        if (listener != null) {
            listener.onColorChanged(item, position);
        }
        updateVisibility(selectedIndex);
    }

    @SuppressLint("SetTextI18n")
    public void updateStyle(TextSticker style) {
        if (style == null) return;
        this.textStyle = style;
        // The slider and label follow the new sticker's fill alpha before the selection is
        // recomputed.
        int alpha = style.getFillAlpha();
        if (opacitySeekBar != null && opacityText != null) {
            opacitySeekBar.setProgress(alpha - MIN_ALPHA);
            opacityText.setText((alpha * 100 / MAX_ALPHA) + "");
        }
        findSelectedIndex();
        if (adapter != null) {
            adapter.setSelected(selectedIndex, true);
        }
        if (colorList != null && selectedIndex >= 0 && selectedIndex < colors.size()) {
            colorList.scrollToPosition(selectedIndex);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setColorItems(List<ColorItem> items) {
        // Null or empty input leaves the current list untouched.
        if (items == null || items.size() == 0) return;
        colors.clear();
        colors.addAll(items);
        // first entry stands for "no color"
        colors.add(0, null);
        // Recomputed after the null slot is inserted, so indices line up with adapter positions.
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
     * Only indices above 0 show the layout, so both no-color and no-match hide it; showView and
     * hideView come from BaseFragment.
     */
    public final void updateVisibility(int index) {
        if (index > 0) {
            showView(opacityLayout);
        } else {
            hideView(opacityLayout);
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
            // The load-complete action re-enters loadColorData, which then finds the items ready.
            switch (Objects.requireNonNull(intent.getAction())) {
                case "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE":
                    loadColorData();
                    break;
            }
        }
    };

    /**
     * Implemented by the host; opacity values are alpha levels from 51 to 255.
     */
    public interface OpacityListener {
        void onOpacityChanged(int opacity);

        void onColorChanged(ColorItem item, int position);
    }
}
