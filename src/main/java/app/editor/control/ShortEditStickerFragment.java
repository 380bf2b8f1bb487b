/*
 * Shows the action bar for a selected text sticker, with five buttons: keyboard, background, font,
 * art and done. Each click forwards the current sticker to the matching ShortEditListener method.
 * The fragment keeps no state besides the sticker and the listener, and setSticker lets the host
 * change the target without recreating the fragment.
 */
package app.editor.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.music.slideshow.videoeditor.videomaker.R;

import app.base.BaseFragment;
import app.sticker2.TextSticker;

public class ShortEditStickerFragment extends BaseFragment implements View.OnClickListener {

    public TextSticker sticker;
    public ShortEditListener listener = null;

    public static ShortEditStickerFragment newInstance(TextSticker sticker) {
        ShortEditStickerFragment fragment = new ShortEditStickerFragment();
        fragment.sticker = sticker;
        return fragment;
    }

    /**
     * All five buttons share this fragment as their click handler, and onClick tells them apart by
     * view id.
     */
    public final void bindClickListeners(View view) {
        View keyboard = view.findViewById(R.id.btn_keyboard);
        View background = view.findViewById(R.id.btn_background);
        View font = view.findViewById(R.id.btn_font);
        View art = view.findViewById(R.id.btn_art);
        View done = view.findViewById(R.id.btn_done);

        keyboard.setOnClickListener(this);
        background.setOnClickListener(this);
        font.setOnClickListener(this);
        art.setOnClickListener(this);
        done.setOnClickListener(this);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_short_edit_text_sticker, container, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // With no listener set, every button click is ignored.
        if (listener == null)
            return;
        switch (view.getId()) {
            case R.id.btn_keyboard:
                listener.onKeyboardClick(sticker);
                break;
            case R.id.btn_background:
                listener.onBackgroundClick(sticker);
                break;
            case R.id.btn_font:
                listener.onFontClick(sticker);
                break;
            case R.id.btn_art:
                listener.onArtClick(sticker);
                break;
            case R.id.btn_done:
                listener.onDoneClick(sticker);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners(view);
    }

    public ShortEditStickerFragment setListener(ShortEditListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Later clicks pass the new sticker; no view needs rebinding, because none of them shows
     * sticker data.
     */
    public void setSticker(TextSticker sticker) {
        this.sticker = sticker;
    }

    /**
     * Each method receives the sticker that was held at the moment of the click.
     */
    public interface ShortEditListener {
        void onKeyboardClick(TextSticker sticker);

        void onBackgroundClick(TextSticker sticker);

        void onFontClick(TextSticker sticker);

        void onArtClick(TextSticker sticker);

        void onDoneClick(TextSticker sticker);
    }
}
