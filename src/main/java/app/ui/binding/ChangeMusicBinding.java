/*
 * Wraps a data-binding layout for the change-music screen. The first constructor has
 * ViewDataBinding.mapBindings gather the root and six id-tagged child views into a seven-slot
 * array, and the second casts slots 1 to 6 into the superclass and keeps slot 0 as the root. The
 * layout declares no variables, so the dirty-flag cycle only sets and clears one bit: construction
 * calls invalidateAll, which sets the flag and schedules a rebind, and executeBindings then clears
 * it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

public class ChangeMusicBinding extends FragmentEvChangeMusicBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each value is the slot that mapBindings fills for that id, with slot 0 left for the
        // root; the constructor's casts rely on these numbers, e.g. R.id.tl_change_music lands in
        // bindings[4] and is cast to TabLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.ic_back_arrow_left, 3);
        sViewsWithIds.put(R.id.tl_change_music, 4);
        sViewsWithIds.put(R.id.vp_change_music, 5);
        sViewsWithIds.put(R.id.change_music_container, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    public ChangeMusicBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, sViewsWithIds));
    }

    public ChangeMusicBinding(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[2],
                (FrameLayout) bindings[6],
                (BImageView) bindings[3],
                (RelativeLayout) bindings[1],
                (TabLayout) bindings[4],
                (ViewPager2) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag left on the root layout view; setRootTag then attaches this binding to
        // root so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // Accepts any id and value without storing them, because executeBindings reads no
        // variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingInflateFlag) {
        return false;
    }
}
