/*
 * Maps data-binding layout resource ids to the binding classes for three music fragments. A
 * resource id is first turned into a small internal constant through layoutIds. The view's tag is
 * then compared with the expected "layout/<name>_0" string before the matching binding is built.
 * LayoutTags gives the reverse lookup from tag to resource id. Layouts not listed here produce
 * null, and collectDependencies adds the library's base-adapters mapper alongside this one.
 */
package com.dallavan.musicvideomaker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.binding.AudioTrimBindingImpl;
import app.ui.binding.ChangeMusicBinding;
import app.ui.binding.SearchFragmentBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final int LAYOUT_CHANGE_MUSIC = 1;
    public static final int LAYOUT_MUSIC_CUT = 2;
    public static final int LAYOUT_TAB_MUSIC = 3;

    /**
     * SparseIntArray.get returns 0 for a missing key, which is why the internal constants start at
     * 1 and 0 means the layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(R.layout.fragment_ev_change_music, LAYOUT_CHANGE_MUSIC);
        layoutIds.put(R.layout.fragment_ev_music_cut, LAYOUT_MUSIC_CUT);
        layoutIds.put(R.layout.fragment_ev_tab_music, LAYOUT_TAB_MUSIC);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> list = new ArrayList<>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int internalLayoutId = layoutIds.get(layoutId);
        // A resource id absent from layoutIds gives 0, skips this block and returns null.
        if (internalLayoutId > 0) {
            Object tag = view.getTag();
            // A view without a tag cannot be matched to a binding, so it fails with an exception
            // instead of returning null.
            if (tag == null)
                throw new RuntimeException("view must have a tag");
            switch (internalLayoutId) {
                case LAYOUT_CHANGE_MUSIC:
                    // Even when the layout id matches, a tag naming a different layout is
                    // rejected, so a binding is only built for the exact "_0" tag.
                    if ("layout/fragment_ev_change_music_0".equals(tag))
                        return new ChangeMusicBinding(component, view);
                    throw new IllegalArgumentException("The tag for fragment_ev_change_music is invalid. Received: " + tag);
                case LAYOUT_MUSIC_CUT:
                    if ("layout/fragment_ev_music_cut_0".equals(tag))
                        return new AudioTrimBindingImpl(component, view);
                    throw new IllegalArgumentException("The tag for fragment_ev_music_cut is invalid. Received: " + tag);
                case LAYOUT_TAB_MUSIC:
                    if ("layout/fragment_ev_tab_music_0".equals(tag))
                        return new SearchFragmentBinding(component, view);
                    throw new IllegalArgumentException("The tag for fragment_ev_tab_music is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the three layouts is handled as a multi-root layout, so after checking the first
        // view's tag this method returns null in every case.
        if (views == null || views.length == 0) {
            return null;
        }
        int internalLayoutId = layoutIds.get(layoutId);
        if (internalLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null)
                throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localizedId) {
        // Only id 0 is registered, mapping to "_all"; any other id gives null.
        return LayoutNames.nameById.get(localizedId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and an unknown tag return 0, the same not-found value that layoutIds
        // uses.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTags.layoutIdByTag.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    public static class LayoutNames {
        public static final SparseArray<String> nameById = new SparseArray<>(1);

        static {
            nameById.put(0, "_all");
        }
    }

    public static class LayoutTags {
        public static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(3);

        static {
            layoutIdByTag.put("layout/fragment_ev_change_music_0", R.layout.fragment_ev_change_music);
            layoutIdByTag.put("layout/fragment_ev_music_cut_0", R.layout.fragment_ev_music_cut);
            layoutIdByTag.put("layout/fragment_ev_tab_music_0", R.layout.fragment_ev_tab_music);
        }
    }
}
