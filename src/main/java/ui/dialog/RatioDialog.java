/*
 * Lets the user pick one of three aspect ratios from a horizontal list in a bottom sheet and
 * reports the chosen ratio's name when Done is tapped. initViews fills ratioItems before
 * setupViews hands that list to a CropSizeAdapter. The adapter's selection callback stores the
 * tapped index in selectedIndex, and onClick reads that index back when Done is tapped.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CropSizeAdapter;
import app.base.BaseBottomDialog;

import com.dallavan.musicvideomaker.bean.RatioItem;

import app.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RatioDialog extends BaseBottomDialog {
    public Listener listener = null;
    public RecyclerView recyclerView;
    public CropSizeAdapter ratioAdapter;
    /**
     * Starts at 0, so Done without any tap reports the first entry, "1:1".
     */
    public final AtomicInteger selectedIndex = new AtomicInteger(0);
    public List<RatioItem> ratioItems = new ArrayList<>();

    public static RatioDialog newInstance(Listener listener) {
        RatioDialog dialog = new RatioDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return com.music.slideshow.videoeditor.videomaker.R.layout.dialog_fragment_bottom_ratio;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setDraggable(false);
        // Must run before setupViews, because the adapter is built over this same list.
        loadRatios();
        setupViews(view);
    }

    public final void setupViews(View view) {
        recyclerView = view.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
        ratioAdapter = new CropSizeAdapter(requireActivity(), ratioItems, 0);
        ratioAdapter.margin = BitmapUtil.dpToPx(getContext(), 5);
        // The adapter's callback writes the tapped index straight into the counter, so the dialog
        // keeps no other copy of the selection.
        ratioAdapter.listener = selectedIndex::set;
        recyclerView.setAdapter(ratioAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        view.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.tv_cancel).setOnClickListener(v -> onClick(v));
        view.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.btn_done).setOnClickListener(v -> onClick(v));
    }

    @SuppressLint("NonConstantResourceId")
    public final void onClick(View view) {
        switch (view.getId()) {
            case com.music.slideshow.videoeditor.videomaker.R.id.btn_done:
                dismiss();
                if (listener != null) {
                    // The listener gets only the name string, such as "4:3", not the RatioItem,
                    // and it is called after the dialog starts dismissing.
                    listener.onRatioSelected(ratioItems.get(selectedIndex.get()).getName());
                }
                break;
            case com.music.slideshow.videoeditor.videomaker.R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public final void loadRatios() {
        // Cleared first, so a second initViews does not add the entries again.
        ratioItems.clear();
        ratioItems.add(new RatioItem("1:1", 1, 1));
        ratioItems.add(new RatioItem("4:3", 4, 3));
        ratioItems.add(new RatioItem("9:16", 9, 16));
    }

    public interface Listener {
        void onRatioSelected(String ratio);
    }
}
