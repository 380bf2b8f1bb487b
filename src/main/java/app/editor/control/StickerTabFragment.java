/*
 * Shows sticker packs as a horizontal title row above a four-column grid of the selected pack's
 * stickers. onViewCreated wires both lists, then loads the packs through TaskRunner using
 * StickerLoader. On success, packs and packNames are refilled and the first pack is selected.
 * Selecting a title copies that pack's sticker names into stickerNames, the list given to the grid
 * adapter, and refreshes the grid. Grid taps send the sticker's name to listener, and the close
 * button calls its onDismiss.
 */
package app.editor.control;

import app.adapter.StickerAdapter;
import app.adapter.StickerTitleAdapter;
import app.base.BaseFragment;
import app.media.query.TaskRunner;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.StickerPack;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public class StickerTabFragment extends BaseFragment {
    /**
     * packs and packNames are parallel: packNames at i is the name of packs at i, so a title
     * position indexes packs directly.
     */
    public final List<StickerPack> packs = new ArrayList<>();
    public final List<String> packNames = new ArrayList<>();
    /**
     * Names shown by the grid; the same list is given to StickerAdapter and is refilled in place
     * on each pack change.
     */
    public final List<String> stickerNames = new ArrayList<>();
    public RecyclerView titleRecycler;
    public RecyclerView stickerRecycler;
    public StickerTitleAdapter titleAdapter;
    public StickerAdapter stickerAdapter;
    public Disposable disposable;
    public StickerListener listener = null;

    /**
     * Set by a field initialiser, so it already exists when initRecyclerViews registers it.
     */
    public final StickerTitleAdapter.StickerTitleListener titleClickListener =
            new StickerTitleAdapter.StickerTitleListener() {

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onTitleSelected(int position) {
                    // Update selection UI
                    if (titleAdapter != null) {
                        titleAdapter.setSelectedPosition(position);
                    }

                    // Load stickers for selected pack
                    stickerNames.clear();
                    // position must be a valid index into packs, or get throws.
                    StickerPack pack = packs.get(position);
                    stickerNames.addAll(pack.getStickerList());

                    // Refresh recycler UI
                    stickerRecycler.scrollToPosition(0);
                    if (stickerAdapter != null) {
                        stickerAdapter.notifyDataSetChanged();
                    }
                }
            };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_sticker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters must exist before loadStickerPacks, because its success path notifies
        // titleAdapter and scrolls stickerRecycler.
        initRecyclerViews(view);
        bindCloseButton(view);
        loadStickerPacks();
    }

    private void onCloseClicked(View view) {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void initRecyclerViews(@NonNull View rootView) {
        titleRecycler = rootView.findViewById(R.id.rv_sticker_title);
        stickerRecycler = rootView.findViewById(R.id.rv_container);

        // Sticker title (pack list)
        titleAdapter = new StickerTitleAdapter(hostActivity, packNames);
        titleAdapter.setOnTitleClickListener(titleClickListener);
        titleRecycler.setLayoutManager(
                new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        );
        titleRecycler.setAdapter(titleAdapter);

        // Sticker grid
        stickerAdapter = new StickerAdapter(hostActivity, stickerNames, stickerClickListener);
        stickerRecycler.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        stickerRecycler.setAdapter(stickerAdapter);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadStickerPacks() {
        TaskRunner runner = new TaskRunner();

        runner.submit(
                new StickerLoader(),
                new TaskRunner.Callback<List<StickerPack>>() {
                    @Override
                    public void onSuccess(List<StickerPack> result) {
                        // Both lists are cleared before refilling, so a reload replaces their
                        // contents rather than appending to them.
                        packs.clear();
                        packs.addAll(result);

                        packNames.clear();
                        for (StickerPack pack : result) {
                            packNames.add(pack.getName());
                        }

                        if (titleAdapter != null) {
                            titleAdapter.notifyDataSetChanged();
                        }

                        // Select first pack by default
                        titleClickListener.onTitleSelected(0);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure only a log entry is written, and both lists keep their
                        // previous contents.
                        Log.e("StickerTabFragment", "Failed to load sticker packs", e);
                    }
                }
        );
    }

    public final void bindCloseButton(@NonNull View rootView) {
        rootView.findViewById(R.id.btn_close)
                .setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onDestroyView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Maps a grid position to its name in stickerNames; nothing happens without a listener. As a
     * field initialiser, it is already set when initRecyclerViews passes it to StickerAdapter.
     */
    public final Function1<Integer, Unit> stickerClickListener =
            new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer position) {
                    if (listener != null) {
                        listener.onStickerSelected(stickerNames.get(position));
                    }
                    return null;
                }
            };

    public StickerTabFragment setListener(StickerListener listener) {
        this.listener = listener;
        return this;
    }

    public interface StickerListener {
        void onDismiss();

        void onStickerSelected(String stickerName);
    }

    /**
     * Lists the packs through FileStorage using hostActivity; TaskRunner decides which thread runs
     * call.
     */
    public class StickerLoader implements Callable<List<StickerPack>> {
        @Override
        public List<StickerPack> call() throws Exception {
            return FileStorage.getStickerPacks(hostActivity);
        }
    }
}
