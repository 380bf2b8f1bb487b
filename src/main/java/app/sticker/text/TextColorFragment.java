/*
 * Presents four text-styling tabs (text, background, border, shadow) as a horizontal strip. When a
 * tab is tapped, it swaps the matching child fragment into the fragment_text_color container. The
 * caller supplies the sticker through newInstance or setTextItem, and a TextColorListener through
 * setListener. Child fragments report edits to a callback object, which reads the current textItem
 * and listener at call time and forwards them. The first tab's fragment reports to this fragment
 * itself, while fragments opened by a tap report to the tapped row's holder.
 */
package app.sticker.text;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.sticker2.TextSticker;
import androidx.core.content.ContextCompat;

import com.bs.tech.hsticker.text.ColorItem;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.dallavan.musicvideomaker.common.util.ThemeColorUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class TextColorFragment extends BaseFragment implements ColorTextFragment.ColorListener {
    /**
     * Read at the moment of every forwarded callback, so edits are dropped while it is null, and a
     * later setListener also takes effect for child fragments already shown.
     */
    public TextColorFragment.TextColorListener listener = null;
    /**
     * Indexes 0 to 3 line up with the cases in TabViewHolder.onClick, so a title added or moved
     * must be matched there.
     */
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Index of the highlighted tab; it starts at 0 because setupViews opens the text colour
     * fragment before any tap.
     */
    public int selectedTab = 0;
    /**
     * Sticker handed to every child fragment and sent back as the first argument of each listener
     * call.
     */
    public TextSticker textItem;
    public RecyclerView recyclerView;
    public TextColorFragment.TabAdapter adapter;

    public TextColorFragment() {
    }

    /**
     * Stores the sticker directly on the field; chain setListener on the result to receive edits.
     */
    public static TextColorFragment newInstance(TextSticker textItem) {
        var fragment = new TextColorFragment();
        fragment.textItem = textItem;
        return fragment;
    }

    /**
     * Reached from the first ColorTextFragment, which setupViews registers with this fragment
     * rather than with a holder; it makes the same listener call as the holder's onColorPicked.
     */
    @Override
    public void onColorPicked(ColorItem colorItem, int value) {
        if (listener != null) {
            listener.onTextColorChanged(textItem, colorItem, value);
        }
    }

    /**
     * Titles are appended in tab order, and TabAdapter reads the list live through getItemCount
     * and onBindViewHolder.
     */
    private void loadTabTitles() {
        tabTitles.add(getString(R.string.text));
        tabTitles.add(getString(R.string.background));
        tabTitles.add(getString(R.string.border));
        tabTitles.add(getString(R.string.shadow));
    }

    /**
     * replace takes the current child out of the container and puts the new one in. Each switch
     * adds a back-stack entry named after the fragment's class, and commit schedules the
     * transaction rather than running it at once.
     */
    private void showFragment(Fragment fragment) {
        String className = fragment.getClass().getName();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_text_color, fragment);
        ft.addToBackStack(className);
        ft.commit();
    }

    /**
     * Titles are loaded before the adapter is attached so its first layout sees all four, and the
     * text colour tab is shown to match the initial selectedTab of 0.
     */
    private void setupViews(View view) {
        loadTabTitles();
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TextColorFragment.TabAdapter();
        recyclerView.setAdapter(adapter);
        showFragment(ColorTextFragment.newInstance(textItem).setListener(this));
    }

    /**
     * A null sticker is ignored and the current one stays. Otherwise the field is replaced, and
     * later callbacks read the new value. The sticker is also handed to every attached child
     * fragment of the four known types through that type's own update method; fragments of any
     * other type are skipped.
     */
    public void setTextItem(TextSticker textItem) {
        if (textItem == null) return;
        this.textItem = textItem;
        var fragments = getChildFragmentManager().getFragments();
        for (Fragment imp : fragments) {
            if (imp == null) continue;
            if (imp instanceof ColorTextFragment) {
                ((ColorTextFragment) imp).setTextStyle(textItem);
            }
            if (imp instanceof OpacityFragment) {
                ((OpacityFragment) imp).updateStyle(textItem);
            }
            if (imp instanceof BorderFragment) {
                ((BorderFragment) imp).updateStyle(textItem);
            }
            if (imp instanceof ShadowFragment) {
                ((ShadowFragment) imp).updateStyle(textItem);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the tab strip and the first child fragment once the layout from onCreateView
        // exists.
        setupViews(view);
    }

    /**
     * Forwards an opacity value as onOpacityChanged together with the current sticker; nothing is
     * sent while listener is null.
     */
    @Override
    public void onOpacityChanged2(int value) {
        if (listener != null) {
            listener.onOpacityChanged(textItem, value);
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public TextColorFragment setListener(TextColorFragment.TextColorListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_text_color, container, false);
    }

    /**
     * Callbacks through which the host applies each style edit; every method gets the sticker
     * being edited as its first argument.
     */
    public interface TextColorListener {
        void onTextColorChanged(TextSticker textItem, ColorItem colorItem, int value);

        void onBackgroundColorChanged(TextSticker textItem, ColorItem colorItem, int value);

        void onOpacityChanged(TextSticker textItem, int value);

        void onBorderAlphaChanged(TextSticker textItem, int value);

        void onBorderColorChanged(TextSticker textItem, int value);

        void onBorderColorPicked(TextSticker textItem, ColorItem colorItem, int value);

        void onStrokeWidthChanged(TextSticker textItem, int strokeWidth);

        void onShadowColorChanged(TextSticker textItem, int value);

        void onShadowOpacityChanged(TextSticker textItem, ColorItem colorItem, int value);

        void onShadowRadiusChanged(TextSticker textItem, int value);
    }

    /**
     * Draws one row per entry in tabTitles; as an inner class, its rows read selectedTab and call
     * showFragment on the enclosing fragment.
     */
    public class TabAdapter extends RecyclerView.Adapter<TextColorFragment.TabAdapter.TabViewHolder> {
        public TabAdapter() {
        }

        @Override
        @NonNull
        public TextColorFragment.TabAdapter.TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            // Rows reuse the art_category_item layout, whose tv_name view becomes the tab label.
            return new TextColorFragment.TabAdapter.TabViewHolder(inflater.inflate(R.layout.art_category_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TextColorFragment.TabAdapter.TabViewHolder holder, int position) {
            String title = tabTitles.get(position);
            holder.label.setText(title);
            // The selected row gets the pressed background and white text, and the others get the
            // normal background and the theme's mainTextColor for the current theme mode. Both
            // properties are set on every bind so that a recycled row loses its earlier highlight.
            holder.label.setBackgroundResource(selectedTab == position ? R.drawable.bg_tv_press : R.drawable.bg_tv_normal);
            holder.label.setTextColor(selectedTab == position ? ContextCompat.getColor(hostActivity, R.color.white) : ThemeColorUtils.getThemeColor(hostActivity, ThemeManager.getInstance().getThemeMode(), R.attr.mainTextColor));
        }

        @Override
        public int getItemCount() {
            return tabTitles.size();
        }

        // Tab item that also forwards the callbacks of the child tab fragments to the listener.
        public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ColorTextFragment.ColorListener, OpacityFragment.OpacityListener, BorderFragment.BorderListener, ShadowFragment.ShadowListener {
            /**
             * Found once in the constructor and restyled on each bind.
             */
            public TextView label;

            public TabViewHolder(@NonNull View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv_name);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when
                // the row is not bound. The check below skips that case, and it also skips a tap
                // on the tab already shown.
                int position = getBindingAdapterPosition();
                if (position >= 0 && position != selectedTab) {
                    // Example: with tab 0 selected, tapping position 2 sets selectedTab to 2,
                    // rebinds rows 0 and 2 so the highlight moves, and shows a BorderFragment.
                    int oldTab = selectedTab;
                    selectedTab = position;
                    // The bounds check keeps notifyItemChanged from being given a row index beyond
                    // the title list.
                    if (oldTab >= 0 && oldTab < tabTitles.size()) {
                        TabAdapter.this.notifyItemChanged(oldTab);
                    }
                    TabAdapter.this.notifyItemChanged(position);
                    // Each new child fragment gets the current sticker and this holder as its
                    // listener, so its edits come back through the methods below; a position
                    // outside 0 to 3 shows nothing.
                    switch (position) {
                        case 0: {
                            showFragment(ColorTextFragment.newInstance(textItem).setListener(this));
                            break;
                        }
                        case 1: {
                            showFragment(OpacityFragment.newInstance(textItem).setListener(this));
                            break;
                        }
                        case 2: {
                            showFragment(BorderFragment.newInstance(textItem).setListener(this));
                            break;
                        }
                        case 3: {
                            showFragment(ShadowFragment.newInstance(textItem).setListener(this));
                            break;
                        }
                    }
                }
            }

            /**
             * Makes the same listener call as the fragment-level onColorPicked; used when the text
             * tab is reopened by a tap.
             */
            @Override
            public void onColorPicked(ColorItem colorItem, int value) {
                if (listener != null) {
                    listener.onTextColorChanged(textItem, colorItem, value);
                }
            }

            /**
             * Each method from here on adds the current sticker and passes its other arguments
             * unchanged to the single listener method called in its body; nothing is sent while
             * listener is null.
             */
            @Override
            public void onShadowColorChanged(ColorItem colorItem, int value) {
                if (listener != null) {
                    listener.onBackgroundColorChanged(textItem, colorItem, value);
                }
            }

            @Override
            public void onOpacityChanged2(int value) {
                if (listener != null) {
                    listener.onOpacityChanged(textItem, value);
                }
            }

            @Override
            public void onOpacityChanged(int value) {
                if (listener != null) {
                    listener.onBorderAlphaChanged(textItem, value);
                }
            }

            @Override
            public void onBorderWidthChanged(int value) {
                if (listener != null) {
                    listener.onBorderColorChanged(textItem, value);
                }
            }

            @Override
            public void onColorChanged(ColorItem colorItem, int value) {
                if (listener != null) {
                    listener.onBorderColorPicked(textItem, colorItem, value);
                }
            }

            @Override
            public void onRadiusChanged(int strokeWidth) {
                if (listener != null) {
                    listener.onStrokeWidthChanged(textItem, strokeWidth);
                }
            }

            @Override
            public void onStartXChanged(int value) {
                if (listener != null) {
                    listener.onShadowColorChanged(textItem, value);
                }
            }

            @Override
            public void onBorderColorChanged(ColorItem colorItem, int value) {
                if (listener != null) {
                    listener.onShadowOpacityChanged(textItem, colorItem, value);
                }
            }

            @Override
            public void onStartYChanged(int value) {
                if (listener != null) {
                    listener.onShadowRadiusChanged(textItem, value);
                }
            }
        }
    }
}
