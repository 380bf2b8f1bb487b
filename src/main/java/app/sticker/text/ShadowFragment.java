/*
 * Provides the shadow panel for a text sticker: a horizontal color list, plus a blur-radius slider
 * and two offset sliders grouped in one layout that shows only for a real shadow color. After
 * onViewCreated runs initViews, loadColorData gets the shared color set from TextDataLoader,
 * waiting on a completion broadcast while it loads, and setColorItems fills the list. The fields
 * radius, startX and startY hold the current values; newInstance seeds them from the sticker and
 * the slider callbacks update them. findSelectedIndex keeps the selection and value labels in step
 * with the sticker's shadow gradient. Each edit is reported through ShadowListener.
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
import com.dallavan.musicvideomaker.view.StartPointSeekBar;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShadowFragment extends BaseFragment
        implements ColorAdapter2.ColorSelectListener {
    public ShadowListener listener = null;
    public TextSticker textStyle;
    public RecyclerView colorList;
    public ColorAdapter2 adapter;
    public View controlsLayout;
    public SeekBar radiusSeekBar;
    public StartPointSeekBar startXSeekBar;
    public StartPointSeekBar startYSeekBar;
    public TextView radiusText, startXText, startYText;
    /**
     * Position of the sticker's shadow color in colors: -1 for no match and 0 for the no-color
     * slot. Only values above 0 show the controls and the value labels.
     */
    public int selectedIndex = -1;
    /**
     * Blur radius; the slider covers 1 to 30.
     */
    public int radius;
    /**
     * The horizontal and vertical offsets, taken from StartPointSeekBar as whole numbers. When
     * both are 0, onColorSelected treats them as not chosen yet.
     */
    public int startX = 0;
    public int startY = 0;

    /**
     * setColorItems refills this in place, with a null at index 0 for no shadow.
     */
    public List<ColorItem> colors = new ArrayList<>();

    /**
     * Seeds the offsets and radius from the sticker so the sliders open at its current shadow. A
     * null style leaves the radius and both offsets at 0.
     */
    public static ShadowFragment newInstance(TextSticker style) {
        ShadowFragment fragment = new ShadowFragment();
        fragment.textStyle = style;
        if (style != null) {
            fragment.startX = style.getShadowX();
            fragment.startY = style.getShadowY();
            fragment.radius = style.getShadowRadius();
        }
        return fragment;
    }

    public ShadowFragment setListener(ShadowListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onColorSelected(ColorItem item, int position) {
        selectedIndex = position;
        // Visibility is updated before the listener runs, and every step after this needs a
        // listener.
        updateVisibility(selectedIndex);
        if (listener != null) {
            // Màu shadow
            listener.onShadowColorChanged(item, selectedIndex);
            // While both offsets are 0, any pick, including the no-color entry, sets them to 4 and
            // 4 and moves both sliders. Each offset is reported after the color.
            if (startX == 0 && startY == 0) {
                // Shadow set mặc định
                startX = 4;
                startY = 4;
                startXSeekBar.setProgress(startX);
                startYSeekBar.setProgress(startY);

                // Cập nhật shadow theo vị trí mới
                listener.onStartXChanged(startX);
                listener.onStartYChanged(startY);
            }

            // The labels show values only for a real color; for the no-color slot or no match they
            // are blank.
            startXText.setText(selectedIndex > 0 ? ("" + startX) : "");
            startYText.setText(selectedIndex > 0 ? ("" + startY) : "");
            radiusText.setText(selectedIndex > 0 ? ("" + radius) : "");
        }
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        controlsLayout = view.findViewById(R.id.group_layout_seekbar);
        colorList = view.findViewById(R.id.recycler_view);
        radiusSeekBar = view.findViewById(R.id.seek_bar_radius);
        startXSeekBar = view.findViewById(R.id.seek_bar_x);
        startYSeekBar = view.findViewById(R.id.seek_bar_y);
        radiusText = view.findViewById(R.id.tv_radius);
        startXText = view.findViewById(R.id.tv_x);
        startYText = view.findViewById(R.id.tv_y);
        ColorAdapter2 colorAdapter = new ColorAdapter2(mContext, colors, selectedIndex, true);
        colorAdapter.listener = this;
        adapter = colorAdapter;
        colorAdapter.setRecyclerView(colorList);
        colorList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        adapter.attachLayoutManager(colorList, colorList.getLayoutManager());
        colorList.setAdapter(adapter);
        // seek bar progress 0..29 maps to radius 1..30
        radiusSeekBar.setMax(29);
        // Here selectedIndex is still -1 unless colors loaded earlier, so the labels start blank
        // while the sliders already sit at the stored values.
        startXText.setText(selectedIndex > 0 ? ("" + startX) : "");
        startYText.setText(selectedIndex > 0 ? ("" + startY) : "");
        radiusText.setText(selectedIndex > 0 ? ("" + radius) : "");
        // For example, a radius of 10 sits at progress 9.
        radiusSeekBar.setProgress(radius - 1);
        startXSeekBar.setProgress(startX);
        startYSeekBar.setProgress(startY);
        updateVisibility(selectedIndex);
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress 0 gives radius 1, and progress 29 gives radius 30.
                    radius = progress + 1;
                    radiusText.setText(radius + "");
                    if (listener != null) {
                        listener.onRadiusChanged(radius);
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
        startXSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }

            @Override
            public void onProgressChanged(StartPointSeekBar startPointSeekBar, double value) {
                // values strictly between -1 and 1 snap to zero
                if (value > -1.0 && value < 1.0) {
                    value = 0.0;
                }
                // The cast drops the fraction toward zero, so 2.9 becomes 2 and -1.5 becomes -1.
                startX = (int) value;
                startXText.setText(startX + "");
                if (listener != null) {
                    listener.onStartXChanged(startX);
                }
            }
        });
        startYSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch() {

            }

            @Override
            public void onStopTrackingTouch() {

            }

            @Override
            public void onProgressChanged(StartPointSeekBar startPointSeekBar, double value) {
                // values strictly between -1 and 1 snap to zero
                if (value > -1.0 && value < 1.0) {
                    value = 0.0;
                }
                // The same truncation as startX applies, so 3.6 becomes 3.
                startY = (int) value;
                startYText.setText(startY + "");
                if (listener != null) {
                    listener.onStartYChanged(startY);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_child_shadow, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must exist first, because setColorItems can run straight away and touches the
        // adapter and labels.
        initViews(view);
        loadColorData();
    }

    @Override
    public void onDestroyView() {
        // Drops the completion receiver along with the view, so a late broadcast no longer reaches
        // released views.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(dataReceiver);
        super.onDestroyView();
    }

    /**
     * Lets this fragment start at most one TextDataLoader load; nothing here resets it.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public final void loadColorData() {
        // Unregistering before registering keeps a single registration, even when this runs again
        // from dataReceiver.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(dataReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                dataReceiver, new IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"));
        // While loading is under way the method returns, and the completion broadcast calls it
        // again.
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

    @SuppressLint("SetTextI18n")
    public final void findSelectedIndex() {
        selectedIndex = -1;
        if (textStyle == null) {
            return;
        }
        // Matches by color-array content with Arrays.equals and skips the null slot; the first
        // match wins.
        ColorItem shadowGradient = textStyle.getShadowGradient();
        if (shadowGradient != null) {
            for (int i = 0; i < colors.size(); i++) {
                if (colors.get(i) == null) continue;
                int[] a1 = shadowGradient.getColors();
                int[] a2 = colors.get(i).getColors();
                boolean check = Arrays.equals(a1, a2);
                if (check) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // The labels refresh only once initViews has run, so this can be called before the view
        // exists.
        if (startXText != null && startYText != null && radiusText != null) {
            startXText.setText(selectedIndex > 0 ? ("" + startX) : "");
            startYText.setText(selectedIndex > 0 ? ("" + startY) : "");
            radiusText.setText(selectedIndex > 0 ? ("" + radius) : "");
        }
        updateVisibility(selectedIndex);
    }

    public void updateStyle(TextSticker style) {
        if (style == null) return;
        this.textStyle = style;
        // Only the selection and labels are refreshed; radius and the offsets keep their stored
        // values.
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
        // Null or empty input leaves the current list as is.
        if (items == null || items.size() == 0) return;
        colors.clear();
        colors.addAll(items);
        // first entry stands for "no color"
        colors.add(0, null);
        // The selection is recomputed after the null slot is inserted, so indices equal adapter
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
     * Index 0 and -1 both hide the grouped sliders; showView and hideView come from BaseFragment.
     */
    public final void updateVisibility(int index) {
        if (index > 0) {
            showView(controlsLayout);
        } else {
            hideView(controlsLayout);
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
     * Implemented by the host. The radius runs from 1 to 30, and the offsets are the truncated
     * StartPointSeekBar values.
     */
    public interface ShadowListener {
        void onRadiusChanged(int radius);
        void onStartXChanged(int startX);
        void onStartYChanged(int startY);
        void onShadowColorChanged(ColorItem item, int position);
    }
}
