/*
 * Data-binding class for a search screen layout that hands its views to the
 * FragmentEvTabMusicBinding superclass. The first constructor uses mapBindings to gather the root
 * and the views listed in sViewsWithIds into a nine-slot array. The second constructor casts those
 * slots to their types. State is one dirtyFlags word, changed only inside blocks synchronized on
 * this: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.view.NestedScrollableHost;
import com.music.slideshow.videoeditor.videomaker.R;

public class SearchFragmentBinding extends FragmentEvTabMusicBinding {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Maps each view id to its slot in the bindings array.
    static {
        sViewsWithIds.put(R.id.view_nav, 1);
        sViewsWithIds.put(R.id.cl_search_view, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.iv_search, 4);
        sViewsWithIds.put(R.id.rcv_tag_container, 5);
        sViewsWithIds.put(R.id.rcv_tag, 6);
        sViewsWithIds.put(com.music.slideshow.videoeditor.videomaker.R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.layout_no_music, 8);
    }

    @NonNull
    public final ConstraintLayout rootLayout2;
    /**
     * Starts at -1, all bits set, so bindings count as pending even before the constructor's
     * invalidateAll lowers it to 1.
     */
    public long dirtyFlags = -1L;

    public SearchFragmentBinding(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // The 9 covers slot 0 plus the eight ids mapped to slots 1 through 8 above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which fits onFieldChange never reporting a
        // change. The slots are passed in the superclass's parameter order: 2, 3, 4, 8, 6, 5, 7,
        // 1.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2],
                (AppCompatEditText) bindings[3],
                (ImageFilterView) bindings[4],
                (LinearLayout) bindings[8],
                (RecyclerView) bindings[6],
                (NestedScrollableHost) bindings[5],
                (RecyclerView) bindings[7],
                (FrameLayout) bindings[1]
        );
        // Slot 0 is not in the id map; it is read as the root ConstraintLayout, and its tag is
        // then cleared.
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
