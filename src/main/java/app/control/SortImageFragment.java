/*
 * Lets the user reorder the slideshow images by dragging them in a four-column grid. It works on a
 * private copy of the shared ImageList, so cancel discards the reorder. On accept, a moved list is
 * copied back into the shared list and the SortCallback is notified. Shortly after it opens, the
 * fragment dims its background.
 */
package app.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SortImageAdapter;
import app.base.BaseFragment;
import app.editor.ImageList;

import com.dallavan.musicvideomaker.bean.Image;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.music.slideshow.videoeditor.videomaker.R;

import app.touch.ItemTouchCallback;
import app.touch.ItemMoveListener;

import java.util.ArrayList;
import java.util.List;

public class SortImageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The working copy shown by the adapter, kept apart from ImageList until accept.
     */
    private List<Image> images = new ArrayList<>();
    private SortImageAdapter adapter;
    private Context context;
    /**
     * Set by the first drag move, so accepting without any move leaves the shared list and the
     * callback untouched.
     */
    private boolean changed = false;
    private RecyclerView recyclerView;
    private ItemTouchHelper touchHelper;
    private SortCallback callback = null;

    public SortImageFragment() {
    }

    /**
     * The context comes only through this factory and is handed to the adapter and the layout
     * manager.
     */
    public static SortImageFragment newInstance(Context context) {
        SortImageFragment fragment = new SortImageFragment();
        fragment.context = context;
        return fragment;
    }

    private void dimBackground() {
        setDimmed(true);
    }

    /**
     * The fragment is removed first, and the shared list is written only if a move happened. It is
     * cleared and refilled from the working copy in that order, and only then does images point at
     * the shared list, since reassigning first would copy the list into itself.
     */
    private void applyChanges() {
        setDimmed(false);
        removeFragment(R.id.frame_layout);
        if (changed) {
            ImageList.getInstance().getImages().clear();
            ImageList.getInstance().getImages().addAll(images);
            images = ImageList.getInstance().getImages();
            if (callback != null) {
                callback.onSortFinished();
            }
        }
    }

    private void initViews(View view) {
        // Reloads the working copy from ImageList each time the view is built.
        images.clear();
        images.addAll(ImageList.getInstance().getImages());
        recyclerView = view.findViewById(com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
        adapter = new SortImageAdapter(context, images);
        adapter.itemMoveListener = new SortAdapterListener();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ItemTouchCallback callback = new ItemTouchCallback(adapter, 0);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_accept).setOnClickListener(this);

        // The background is dimmed 250 ms after setup, by a post on the thread that built the
        // view.
        new Handler().postDelayed(this::dimBackground, 250);
    }

    /**
     * Checks getView because the delayed dim can run after the view is gone.
     */
    private void setDimmed(boolean b) {
        View view = getView();
        if (view != null)
            view.setBackgroundResource(b ? R.drawable.bg_black_50 : 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort_image, container, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept:
                applyChanges();
                break;

            // Cancel removes the fragment without writing the working copy back.
            case R.id.btn_cancel:
                setDimmed(false);
                removeFragment(R.id.frame_layout);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no images there is nothing to sort, so the host activity is finished and no views
        // are set up.
        if (ImageList.getInstance().getImages().size() == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        initViews(view);
        AnalyticsTracker.logEvent("screen_sort_image");
    }

    public SortImageFragment setCallback(SortCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface SortCallback {
        void onSortFinished();
    }

    private class SortAdapterListener implements ItemMoveListener {

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Any move marks the order as changed, even one that ends where it started.
            changed = true;
        }

        @Override
        public void startDrag(RecyclerView.ViewHolder viewHolder) {
            touchHelper.startDrag(viewHolder);
        }
    }
}
