/*
 * Shows a horizontal row of color swatches and an opacity slider for a text sticker, and reports
 * picks and alpha changes to a ColorListener. onViewCreated builds the views first, then calls
 * loadColorData, which listens for the shared TextDataLoader's completion broadcast. It then
 * either waits for that loader, starts one load, or passes the loader's colors to showColors.
 * showColors refills colorItems and recomputes selectedIndex through updateSelection, which
 * matches the sticker's gradient against the swatches. setTextStyle repeats that matching and
 * resets the slider when another sticker becomes current.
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ColorAdapter2;
import app.base.BaseFragment;
import app.editor.TextDataLoader;
import app.sticker2.TextSticker;

import com.bs.tech.hsticker.text.ColorItem;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ColorTextFragment extends BaseFragment implements ColorAdapter2.ColorSelectListener {
    /**
     * The slider can only produce alpha from 51 to 255. The seek bar works in offsets from
     * MIN_OPACITY, and the label shows alpha as a whole percent of MAX_OPACITY.
     */
    public static final int MAX_OPACITY = 255;
    public static final int MIN_OPACITY = 51;


    /**
     * onColorPicked receives the chosen swatch and its index. onOpacityChanged2 receives the
     * absolute alpha (51..255), not the seek bar progress.
     */
    public interface ColorListener {
        void onColorPicked(ColorItem colorItem, int pos);
        void onOpacityChanged2(int alpha);
    }

    public TextSticker textStyle;
    /**
     * Index into colorItems of the swatch whose colors equal the sticker's gradient, or -1 when
     * there is no sticker, no gradient or no match.
     */
    public int selectedIndex = -1;
    public ColorAdapter2 colorAdapter;

    public RecyclerView colorRecycler;
    public SeekBar opacitySeekBar;
    public TextView opacityText;

    /**
     * Handed to the adapter in initViews and later refilled in place by showColors, so this field
     * keeps the same list instance throughout.
     */
    public List<ColorItem> colorItems = new ArrayList<>();
    /**
     * Set on the first load this fragment starts, so loadColorData asks TextDataLoader to load at
     * most once per fragment instance.
     */
    public final AtomicBoolean loadRequested = new AtomicBoolean(false);

    public ColorTextFragment() {
        // Required empty public constructor
    }

    /**
     * The sticker is stored before any view exists, so that initViews can seed the slider from it.
     */
    public static ColorTextFragment newInstance(TextSticker textStyle) {
        ColorTextFragment fragment = new ColorTextFragment();
        fragment.textStyle = textStyle;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.fragment_color_child_text,
                container, false);
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        colorRecycler = view.findViewById(R.id.recycler_view);
        opacitySeekBar = view.findViewById(R.id.seek_bar);
        opacityText = view.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.tv_opacity);

        // The current selectedIndex is passed as the starting selection; showColors and
        // setTextStyle push the matched index later.
        colorAdapter = new ColorAdapter2(hostActivity, colorItems, selectedIndex, false);
        colorAdapter.listener = this;
        colorAdapter.setRecyclerView(colorRecycler);
        colorRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter.attachLayoutManager(colorRecycler, colorRecycler.getLayoutManager());

        colorRecycler.setAdapter(colorAdapter);
        // Worked example: with sticker alpha 128 the progress becomes 77 and the label shows 12800
        // / 255 = 50.
        if (textStyle != null) {
            // the seek bar starts at MIN_OPACITY, so its range is shifted by that amount
            opacitySeekBar.setMax(MAX_OPACITY - MIN_OPACITY);

            int alpha = textStyle.getAlpha2();
            opacitySeekBar.setProgress(alpha - MIN_OPACITY);
            opacityText.setText(alpha * 100 / MAX_OPACITY + "");
        }

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so setProgress calls made from setTextStyle do not
                // echo back to the listener. For example, progress 0 gives alpha 51 and the label
                // 20.
                if (fromUser){
                    progress = progress + MIN_OPACITY;
                    opacityText.setText(progress * 100 / MAX_OPACITY + "");
                    if (listener != null)
                        listener.onOpacityChanged2(progress);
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

    /**
     * Runs at view creation and again from loadReceiver each time loading completes, so the method
     * must tolerate being re-entered.
     */
    public final void loadColorData(){
        // Unregistering first keeps repeated calls, including the one from the receiver itself,
        // from stacking registrations.
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(loadReceiver);
        LocalBroadcastManager.getInstance(hostActivity)
                .registerReceiver(loadReceiver, new IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"));
        // While a load is running, this returns and relies on the completion broadcast to call
        // back into this method.
        if (TextDataLoader.getInstance().isLoading()) {
            return;
        }

        // If the list is empty and a load was already requested, execution falls through to
        // showColors, which ignores an empty list.
        if (TextDataLoader.getInstance().getColorItems().size() == 0) {
            if (loadRequested.compareAndSet(false, true)) {
                TextDataLoader.getInstance().load(hostActivity);
                return;
            }
        }
        showColors(TextDataLoader.getInstance().getColorItems());

    }
    /**
     * Re-runs loadColorData when TextDataLoader announces completion. The receiver stays
     * registered until onDestroyView.
     */
    public BroadcastReceiver loadReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null && intent == null) return;
            String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                case "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE":
                    loadColorData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Colors are compared by array content rather than by reference, and the first equal swatch
     * wins; null entries are skipped.
     */
    public final void updateSelection() {
        selectedIndex = -1;
        if (textStyle == null) return;
        ColorItem g = textStyle.getTextGradient();
        if (g != null) {
            for (int i = 0; i < colorItems.size(); i ++) {
                if (colorItems.get(i) == null) continue;
                if (Arrays.equals(g.getColors(), colorItems.get(i).getColors())) {
                    selectedIndex = i;
                    break;
                }
            }
            return;
        }
    }

    @Override
    public void onColorSelected(ColorItem colorItem, int position) {
        // Stores the adapter's choice before notifying the listener, so a later refresh keeps the
        // same swatch marked.
        this.selectedIndex = position;
        if (listener != null) listener.onColorPicked(colorItem, position);
    }

    public ColorListener listener = null;

    public ColorTextFragment setListener(ColorListener litsener) {
        this.listener = litsener;
        return this;
    }

    @SuppressLint("SetTextI18n")
    public void setTextStyle(TextSticker ts) {
        // A null sticker is ignored and the current one is kept.
        if (ts == null) return;
        this.textStyle = ts;

        updateSelection();
        if (colorAdapter != null) {
            colorAdapter.setSelected(selectedIndex, true);
        }

        // Before initViews has run, the seek bar and label are skipped; initViews reads textStyle.
        int alpha = ts.getAlpha2();
        // These views are null until initViews runs, and initViews then reads the stored textStyle
        // itself.
        if (opacitySeekBar != null && opacityText != null) {
            opacitySeekBar.setProgress(alpha - MIN_OPACITY);
            opacityText.setText(alpha * 100 / MAX_OPACITY + "");
        }

        if (colorRecycler != null) {
            // A value of -1 or a stale index leaves the scroll position unchanged.
            if (selectedIndex >= 0 && selectedIndex < colorItems.size()) {
                colorRecycler.scrollToPosition(selectedIndex);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showColors(List<ColorItem> list) {
        // A null or empty list leaves the current swatches as they are, which also covers a load
        // that produced no colors.
        if (list == null || list.size() == 0) return;

        colorItems.clear();
        colorItems.addAll(list);

        updateSelection();
        if (colorAdapter != null) {
            // The selection is set before the full rebind, so the rebound rows show the matched
            // swatch.
            colorAdapter.setSelected(selectedIndex,false);
            colorAdapter.notifyDataSetChanged();
        }

        if (colorRecycler != null) {
            if (selectedIndex >= 0 && selectedIndex < colorItems.size()) {
                colorRecycler.scrollToPosition(selectedIndex);
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views go first because loadColorData may call showColors at once when data is already
        // loaded, and showColors needs the adapter to refresh.
        initViews(view);
        loadColorData();

    }

    @Override
    public void onDestroyView() {
        // Stops completion broadcasts from reaching a fragment whose views are gone.
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(loadReceiver);
        super.onDestroyView();
    }
}
