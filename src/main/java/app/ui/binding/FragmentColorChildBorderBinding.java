package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding cho layout {@code fragment_color_child_border}.
 *
 * Cùng cấu trúc với {@code fragment_ev_color_child_border}, khác ở chỗ
 * {@code img_border} là {@link ImageView}.
 *
 * Layout gồm:
 * - {@link #imgBorder}    : Biểu tượng viền
 * - {@link #layoutBorder} : container phần viền
 * - {@link #recyclerView} : danh sách lựa chọn
 * - {@link #seekBar}      : thanh điều chỉnh
 * - {@link #tvBorder}     : label viền
 */
public final class FragmentColorChildBorderBinding implements ViewBinding {

    /** Root {@link ConstraintLayout} của {@code fragment_color_child_border}. */
    @NonNull
    public final ConstraintLayout root;

    /** {@code img_border} — biểu tượng viền. */
    @NonNull
    public final ImageView imgBorder;

    /** {@code layout_border} — container layout viền. */
    @NonNull
    public final RelativeLayout layoutBorder;

    /** {@code recycler_view} */
    @NonNull
    public final RecyclerView recyclerView;

    /** {@code seek_bar} */
    @NonNull
    public final SeekBar seekBar;

    /** {@code tv_border} — label viền. */
    @NonNull
    public final TextView tvBorder;

    public FragmentColorChildBorderBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView imgBorder,
            @NonNull RelativeLayout layoutBorder,
            @NonNull RecyclerView recyclerView,
            @NonNull SeekBar seekBar,
            @NonNull TextView tvBorder) {
        this.root = root;
        this.imgBorder = imgBorder;
        this.layoutBorder = layoutBorder;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.tvBorder = tvBorder;
    }

    /**
     * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }

    /**
     * Bind các view của {@code fragment_color_child_border};
     * ném {@link NullPointerException} nếu thiếu view bắt buộc.
     */
    @NonNull
    public static FragmentColorChildBorderBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null the
        // message below names that view and not one already found.
        int id = R.id.img_border;
        // The cast is to ImageView, so an AppCompatImageView in the layout also passes, since it
        // extends ImageView.
        ImageView imgBorder =
                (ImageView) ViewBindings.findChildViewById(view, R.id.img_border);
        if (imgBorder != null) {
            id = R.id.layout_border;
            RelativeLayout layoutBorder =
                    (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_border);
            if (layoutBorder != null) {
                id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
                RecyclerView recyclerView =
                        (RecyclerView) ViewBindings.findChildViewById(view, com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
                if (recyclerView != null) {
                    id = com.music.slideshow.videoeditor.videomaker.R.id.seek_bar;
                    SeekBar seekBar =
                            (SeekBar) ViewBindings.findChildViewById(view, com.music.slideshow.videoeditor.videomaker.R.id.seek_bar);
                    if (seekBar != null) {
                        id = R.id.tv_border;
                        TextView tvBorder =
                                (TextView) ViewBindings.findChildViewById(view, R.id.tv_border);
                        if (tvBorder != null) {
                            // The root is cast only after all five children are found. A root that
                            // is not a ConstraintLayout throws ClassCastException, not the
                            // NullPointerException below.
                            return new FragmentColorChildBorderBinding(
                                    (ConstraintLayout) view,
                                    imgBorder,
                                    layoutBorder,
                                    recyclerView,
                                    seekBar,
                                    tvBorder);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The checks stop at the first missing view, so
        // one message names one ID even if several are absent.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate {@link R.layout#fragment_color_child_border};
     * nếu {@code attachToParent} thì thêm root vào {@code parent}.
     */
    @NonNull
    public static FragmentColorChildBorderBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only supplies the LayoutParams for the root. Adding to
        // parent is done by hand below.
        View root = inflater.inflate(R.layout.fragment_color_child_border, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The root is added before bind
            // runs, so if bind throws, the view stays in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentColorChildBorderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no LayoutParams until the caller
        // adds it to a container.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
