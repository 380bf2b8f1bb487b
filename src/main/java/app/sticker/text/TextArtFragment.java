/*
 * Shows text-art categories in a horizontal row and the arts of the chosen category in a
 * four-column grid, and reports picks to a TextArtListener and to analytics. showCategories copies
 * the loader's categories and puts a null "none" entry at position 0, so every adapter index is
 * one above the loader's. Tapping that entry asks the listener for a plain text style; tapping a
 * real category refills artItems from it. loadCategories listens for TextDataLoader's completion
 * broadcast and, unless a load is running, shows whatever categories the loader already holds; it
 * never starts a load itself. updateSelectedArt marks the grid cell whose thumbnail path matches
 * the sticker's art.
 */
package app.sticker.text;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TextArtAdapter;
import app.base.BaseFragment;
import app.editor.TextDataLoader;
import app.sticker2.TextSticker;
import androidx.core.content.ContextCompat;

import com.bs.tech.hsticker.text.CategoriesTextArt;
import com.bs.tech.hsticker.text.ListTextArt;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.dallavan.musicvideomaker.common.util.ThemeColorUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class TextArtFragment extends BaseFragment implements TextArtAdapter.ArtSelectListener {

    /**
     * onTextStyleRequested fires when the "none" category is tapped. onArtSelected forwards a grid
     * pick together with the current sticker.
     */
    public interface TextArtListener {
        void onTextStyleRequested(TextSticker textStyle);
        void onArtSelected(TextSticker textStyle, ListTextArt text_art, int position);
    }

    public TextSticker textStyle;

    public RecyclerView categoryRecycler;
    public RecyclerView artRecycler;
    public CategoryAdapter categoryAdapter;
    public TextArtAdapter artAdapter;

    public List<CategoriesTextArt> categories = new ArrayList<>();
    /**
     * Indexes categories including the null entry at 0. The starting value 1 is the first real
     * category, and the click handler only ever sets values above 0.
     */
    public int selectedCategory = 1;

    public List<ListTextArt> artItems = new ArrayList<>();
    /**
     * Grid index of the art matching the sticker, or -1 when there is none.
     */
    public int selectedArt = -1;

    public TextArtFragment() {
        // Required empty public constructor
    }

    public static TextArtFragment newInstance(TextSticker textStyle) {
        TextArtFragment fragment = new TextArtFragment();
        fragment.textStyle = textStyle;
        return fragment;
    }

    public TextArtListener listener = null;
    public TextArtFragment setListener(TextArtListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_text_art, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onArtSelected(ListTextArt text_art, int position) {
        // A null art is ignored. Otherwise the listener is told first, and analytics get the
        // category and art names only while selectedCategory is a valid index.
        if (text_art == null) return;

        if (listener!=null) listener.onArtSelected(textStyle, text_art, position);
        if (selectedCategory >=0 && selectedCategory< categories.size()){
            String cat = categories.get(selectedCategory).category_name;
            String item = text_art.name;
            String string = String.format("cat = %s, item name = %s", cat, item);

            AnalyticsTracker.logTextClicked(cat,item);
        }
    }

    public final void initViews(View view) {
        categoryRecycler = view.findViewById(R.id.rv_category);
        artRecycler = view.findViewById(R.id.rv_art);

        // Both adapters read this fragment's lists directly, and artItems is refilled in place
        // rather than replaced.
        categoryAdapter = new CategoryAdapter();
        categoryRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        categoryRecycler.setAdapter(categoryAdapter);

        artAdapter = new TextArtAdapter(hostActivity, artItems, selectedArt);
        artAdapter.listener = this;
        artAdapter.setRecyclerView(artRecycler);
        artRecycler.setLayoutManager(new GridLayoutManager(hostActivity, 4));
        artRecycler.setAdapter(artAdapter);

    }

    /**
     * Re-runs loadCategories when TextDataLoader announces completion, until onDestroyView
     * unregisters it.
     */
    public BroadcastReceiver receiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null && intent == null) return;
            String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                case "NOTIFICATION_LOAD_TEXT_DATA_COMPLETE":
                    loadCategories();
                    break;
                default:
                    break;
            }
        }
    };

    public final void loadCategories() {
        // Unregistering first keeps the repeated calls from the receiver from stacking
        // registrations.
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(hostActivity)
                .registerReceiver(receiver, new IntentFilter("NOTIFICATION_LOAD_TEXT_DATA_COMPLETE"));
        // While loading, this returns and waits for the broadcast, which calls back into this
        // method.
        if (TextDataLoader.getInstance().isLoading()) {
            return;
        }

        showCategories(TextDataLoader.getInstance().getCategoryArts());
    }

    /**
     * Paths are compared ignoring case, and the first match wins. With no items, no sticker or no
     * sticker art, the result stays -1.
     */
    public final void updateSelectedArt() {
        selectedArt = -1;
        if (artItems == null || artItems.size()<=0) return;
        if (textStyle == null) return;
        ListTextArt textArt = textStyle.getTextArt();
        if (textArt == null) return;

        for (int a = 0; a < artItems.size(); a++) {
            if (textArt.thumb_path.equalsIgnoreCase(artItems.get(a).thumb_path)) {
                selectedArt = a;
                break;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void showCategories(List<CategoriesTextArt> list) {
        // Example: if the loader returns [A, B], categories becomes [null, A, B], and
        // selectedCategory 1 fills the grid with A's arts.
        if (list == null || list.size() == 0) return;
        categories.clear();
        categories.addAll(list);
        // position 0 is the "none" entry
        categories.add(0, null);

        artItems.clear();
        // Only a real category fills the grid; index 0 or an out-of-range index leaves artItems
        // empty.
        if (selectedCategory > 0 && selectedCategory < categories.size()) {
            artItems.addAll(categories.get(selectedCategory).list_text_art);
        }

        updateSelectedArt();
        if (artAdapter != null) {
            // The selection is set before the full rebind, so the rebuilt grid shows the matched
            // art.
            artAdapter.setSelected(selectedArt, false);
            artAdapter.notifyDataSetChanged();
        }

        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Unlike setTextStyle in ColorTextFragment, a null sticker is accepted here, and it resets
     * selectedArt to -1.
     */
    public void setTextStyle(TextSticker textStyle) {
        this.textStyle = textStyle;
        updateSelectedArt();

        if (artAdapter != null) {
            artAdapter.setSelected(selectedArt, true);
        }
    }


    /**
     * An inner class, so that binding and clicks can read and change the fragment's categories,
     * selectedCategory and artItems.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            CategoriesTextArt category = categories.get(position);
            // The null entry at position 0 shows only the "none" button. Every other row shows its
            // name, highlighted with the pressed background and white text when it is selected,
            // and in the theme's main text color otherwise.
            if (category == null || position <= 0) {
                holder.noneButton.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
            } else {
                holder.noneButton.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText(category.category_name);
                holder.nameText.setBackgroundResource(selectedCategory == position ? R.drawable.bg_tv_press : R.drawable.bg_tv_normal);

                holder.nameText.setTextColor(selectedCategory == position
                        ? ContextCompat.getColor(
                       hostActivity,
                        R.color.white)
                        : ThemeColorUtils.getThemeColor(hostActivity, ThemeManager.getInstance().getThemeMode(),R.attr.mainTextColor));
            }

        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                     int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(hostActivity).inflate(R.layout.art_category_item,
                    parent, false));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {

            public TextView nameText;
            public View noneButton;

            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.tv_name);
                noneButton = itemView.findViewById(R.id.btn_none);

                itemView.setOnClickListener(this);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View v) {
                // A negative position means the row has no current adapter position, such as
                // during a pending layout, so the tap is dropped.
                int pos = this.getBindingAdapterPosition();
                if (pos < 0) return;

                // Only real categories change selectedCategory. The old and new rows are redrawn
                // so that the highlight moves between them.
                if (pos > 0 && pos < getItemCount()) {
                    int oldCategory = selectedCategory;
                    selectedCategory = pos;
                    if (oldCategory != selectedCategory) {
                        notifyItemChanged(oldCategory);
                    }
                    notifyItemChanged(pos);
                }

                // The "none" tap leaves the grid contents as they are and hands the current
                // sticker to the listener instead.
                if (pos== 0) {
                    if (TextArtFragment.this.listener!=null)
                        TextArtFragment.this.listener.onTextStyleRequested(textStyle);
                }else {
                    // load art
                    artItems.clear();
                    if (selectedCategory>0 && selectedCategory < categories.size()){
                        artItems.addAll(categories.get(selectedCategory).list_text_art);
                    }

                }

                updateSelectedArt();
                // Each tap, including "none", scrolls the grid back to its first cell.
                artRecycler.scrollToPosition(0);
                if (artAdapter != null) {
                    // The grid is fully rebound only when its contents were replaced, and "none"
                    // passes true as the second argument.
                    artAdapter.setSelected(selectedArt, pos == 0);
                    if (pos != 0)
                        artAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
