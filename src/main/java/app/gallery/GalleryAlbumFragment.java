/*
 * Shows gallery albums in a vertical RecyclerView with a slide-in layout animation. The album list
 * and click listener are handed in before the view exists, through newInstance and setListener.
 * Both are passed to the AlbumAdapter when the view is created. refreshViews later redraws the
 * adapter.
 */
package app.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.bean.GalleryAlbumItem;
import com.music.slideshow.videoeditor.videomaker.R;

import app.adapter.AlbumAdapter;
import app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GalleryAlbumFragment extends BaseFragment {

    public RecyclerView albumRecyclerView;
    public AlbumAdapter albumAdapter;
    public List<GalleryAlbumItem> albums = new ArrayList<>();
    public OnAlbumClickListener listener = null;

    public static GalleryAlbumFragment newInstance(List<GalleryAlbumItem> albums) {
        GalleryAlbumFragment fragment = new GalleryAlbumFragment();
        // Stores the caller's list object itself, and the adapter later receives this same
        // reference.
        fragment.albums = albums;
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance. It must be called before the view is
     * created, because initRecyclerView passes the current listener to the adapter only once.
     */
    public GalleryAlbumFragment setListener(OnAlbumClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.fragment_gallery_album, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView(view);
    }

    public final void initRecyclerView(View view) {
        albumRecyclerView = view.findViewById(R.id.recycler_view);
        albumAdapter = new AlbumAdapter(hostActivity, albums, listener);
        albumRecyclerView.setAdapter(albumAdapter);
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                hostActivity,
                com.music.slideshow.videoeditor.videomaker.R.anim.layout_animation_slide_up_to_down
        );

        albumRecyclerView.setLayoutAnimation(controller);
        // Starts the animation on the next layout pass, so the rows animate as they are first laid
        // out.
        albumRecyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void refreshViews(View container) {
        // Needs initRecyclerView to have run, since albumAdapter is only set there.
        albumAdapter.notifyDataSetChanged();
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(GalleryAlbumItem album, int position);
    }
}
