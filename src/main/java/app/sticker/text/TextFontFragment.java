/*
 * Shows a vertical list of the strings in fonts inside the fragment_tab_text_font layout, using a
 * CategoryAdapter whose click handler does nothing. The sticker arrives through newInstance, and
 * setListener stores a TextFontListener and returns this for chaining.
 */
package app.sticker.text;

import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.base.BaseFragment;
import app.sticker2.TextSticker;

import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.List;

public class TextFontFragment extends BaseFragment {
    /**
     * Handed to fontAdapter when the view is created, so the list shows whatever this holds at
     * that point and afterwards.
     */
    public List<String> fonts = new ArrayList<>();
    public CategoryAdapter fontAdapter;
    public TextSticker textItem;
    public RecyclerView recyclerView;

    public TextFontListener listener = null;

    public TextFontFragment() {
    }

    public static TextFontFragment newInstance(TextSticker textItem) {
        var fragment = new TextFontFragment();
        fragment.textItem = textItem;
        return fragment;
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // The empty lambda means a tap on a row triggers no action in this fragment.
        fontAdapter = new CategoryAdapter(hostActivity, fonts, (v, pos) -> {
        });
        // Given only a context, LinearLayoutManager lays the items out vertically, unlike the
        // horizontal tab strip in TextColorFragment.
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.setAdapter(fontAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.music.slideshow.videoeditor.videomaker.R.layout.fragment_tab_text_font, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    public TextFontFragment setListener(TextFontListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Style callbacks for size, line and letter spacing, italic, alignment and reset, each
     * carrying the sticker being edited.
     */
    public interface TextFontListener {
        void onFontSizeChanged(TextSticker textItem, int size);

        void onLineSpacingChanged(TextSticker textItem, float size);

        void onLetterSpacingChanged(TextSticker textItem, float size);

        void onItalicChanged(TextSticker textItem, boolean isItalic);

        void onAlignmentChanged(TextSticker textItem, Layout.Alignment alignment);

        void onFontReset(TextSticker textItem);
    }
}
