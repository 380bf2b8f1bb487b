/*
 * Lets the user pick an aspect ratio from a horizontal list and reports the choice to a listener.
 * onViewCreated fills the ratio list, then builds the adapter on that same list. The adapter
 * writes each tapped index into selectedIndex, and Done passes the RatioItem at that index to the
 * listener. Cancel calls the listener's onCancel. The listener is set only through newInstance,
 * and when it is null both buttons do nothing.
 */
package app.toolbox;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CropSizeAdapter;
import app.base.BaseFragment;

import com.dallavan.musicvideomaker.bean.RatioItem;
import com.dallavan.musicvideomaker.common.util.DensityUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RatioSelectFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public List<RatioItem> ratios = new ArrayList<>();
    public CropSizeAdapter adapter;
    /**
     * Starts at 0, so pressing Done before any tap selects the first ratio, "1:1".
     */
    public final AtomicInteger selectedIndex = new AtomicInteger(0);

    public RatioSelectListener listener = null;

    public static RatioSelectFragment newInstance(RatioSelectListener listener) {
        RatioSelectFragment fragment = new RatioSelectFragment();
        fragment.listener = listener;
        return fragment;
    }

    public final void populateRatios(){
        // Clearing first keeps the list at three items when the view is created again.
        ratios.clear();
        ratios.add(new RatioItem("1:1", 1.f, 1.f));
        // Width and height go in as floats; setVip returns the item, which lets the flag be
        // chained here, and only 4:3 carries it.
        ratios.add(new RatioItem("4:3", 4.f, 3.f).setVip(true));
        ratios.add(new RatioItem("9:16", 9.f, 16.f));
    }

    public final void initViews(View view){
        final int id_recyclerView = R.id.recycler_view;
        recyclerView = view.findViewById(id_recyclerView);

        // The adapter receives the ratios list itself, so populateRatios must run before this
        // line, as onViewCreated ensures.
        adapter = new CropSizeAdapter(requireActivity(), ratios, 0);
        // Item spacing of 5 dp, turned into pixels for the current screen density.
        adapter.margin = DensityUtils.dpToPx(getContext(), 5);
        // The adapter's selection callback writes the tapped position straight into selectedIndex,
        // which Done reads later.
        adapter.listener = selectedIndex::set;

        recyclerView.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        final int id_cancel = com.music.slideshow.videoeditor.videomaker.R.id.tv_cancel;
        view.findViewById(id_cancel).setOnClickListener(this::onClick);

        final int id_done = com.music.slideshow.videoeditor.videomaker.R.id.btn_done;
        view.findViewById(id_done).setOnClickListener(this::onClick);
    }

    @SuppressLint("NonConstantResourceId")
    public final void onClick(View view){
        int id = view.getId();

        if(id == com.music.slideshow.videoeditor.videomaker.R.id.btn_done){
            // A tap that follows the previous one too closely returns early, so a double tap does
            // not report the choice twice.
            if (DurationFormatter.isRapidClick()) {
                return;
            }
            if(listener != null){
                // The index comes from the adapter, so it lies within the three-item list filled
                // by populateRatios.
                listener.onRatioSelected(ratios.get(selectedIndex.get()));
            }
        } else if (id == com.music.slideshow.videoeditor.videomaker.R.id.tv_cancel) {
            if (DurationFormatter.isRapidClick()) {
                return;
            }
            if(listener != null){
                listener.onCancel();
            }
        }
    }

    @Override
    public void refreshViews(View view) {
        // The adapter is null until initViews has run, so an earlier refresh does nothing.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateRatios();
        initViews(view);
    }

    /**
     * Done calls onRatioSelected with the chosen item; Cancel calls onCancel.
     */
    public interface RatioSelectListener{
        void onRatioSelected(RatioItem ratioItem);
        void onCancel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.fragment_select_ratio, container, false);
    }
}
