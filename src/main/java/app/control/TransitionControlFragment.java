/*
 * Lets the user pick a transition from a horizontal list and set the transition duration with a
 * seek bar. Both choices are stored in the SelectionState singleton, which holds the selected
 * index and the duration as its count. They are also pushed to the activity-scoped
 * EditorViewModel. A selection or duration equal to the stored value causes no update.
 */
package app.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TransitionAdapter;
import app.base.BaseFragment;
import app.editor.CatalogType;
import app.editor.SelectionState;

import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.music.slideshow.videoeditor.videomaker.R;

import viewmodel.EditorViewModel;

import java.util.ArrayList;
import java.util.List;

public class TransitionControlFragment extends BaseFragment {

    private EditorViewModel viewModel;
    private RecyclerView transitionList;
    private TransitionAdapter adapter;
    private SeekBar seekBar;
    /**
     * Seconds shown and applied, from 1 to 7. The seek bar stores it less one.
     */
    private int durationSeconds = 3;
    private TextView secondsLabel;
    private List<CatalogType> transitions = new ArrayList<>();
    private final Object lock = new Object();

    public TransitionControlFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(EditorViewModel.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter shares the list returned by SelectionState.
        transitions = SelectionState.getInstance().getTypes();
        Log.d("zzControl", "onViewCreated: " + transitions.size());

        seekBar = view.findViewById(R.id.seek_bar_transition_time);
        transitionList = view.findViewById(R.id.rv_transition);
        secondsLabel = view.findViewById(R.id.view_25sdp);

        adapter = new TransitionAdapter(mContext, transitions);
        adapter.listener = new TransitionItemListener();

        transitionList.setAdapter(adapter);
        transitionList.setLayoutManager(
              new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        );
        // The bar runs from 0 to 6 and maps to 1 to 7 seconds. The default 3 seconds becomes
        // progress 2.
        secondsLabel.setText(durationSeconds + "s");
        seekBar.setMax(6);
        seekBar.setProgress(durationSeconds - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());
    }

    /**
     * Only redraws the list from the shared transition data, and does nothing before onViewCreated
     * has made the adapter.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void refreshViews(View view) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_control_transition, container, false);
    }

    private class TransitionItemListener implements TransitionAdapter.TransitionSelectListener {

        @Override
        public void onTransitionSelected(int index) {
            // Rapid repeat taps are dropped before the lock is taken.
            if (DurationFormatter.isRapidClick()) {
                return;
            }
            // The compare and the update to the adapter, SelectionState and the view model happen
            // under one lock, so they stay together.
            synchronized (lock) {
                // Ignore a click on the transition that is already selected
                if (index == SelectionState.getInstance().getIndex()) {

                    return;
                }
                adapter.setSelected(index);
                SelectionState.getInstance().setIndex(index);
                viewModel.selectTransition(index);
            }
        }
    }

    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        @SuppressLint("SetTextI18n")
        public void onProgressChanged(SeekBar seekBar, int progress, boolean formUser) {
            // Only the label follows the drag, and for example progress 4 shows "5s". The stored
            // value changes when tracking stops.
            durationSeconds = progress + 1;
            secondsLabel.setText(durationSeconds + "s");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The duration is stored in SelectionState and pushed to the view model only when it
            // differs from the stored count, so releasing the thumb at the same value triggers
            // nothing.
            if (durationSeconds != SelectionState.getInstance().getCount()) {
                SelectionState.getInstance().setCount(durationSeconds);
                viewModel.updateDuration(durationSeconds);
            }
        }
    }
}
