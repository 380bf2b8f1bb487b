/*
 * Collects the text for a text sticker through an edit field prefilled with the given text, a live
 * character counter, and Cancel and Done buttons. Done trims the input, refuses empty text with a
 * toast, hides the keyboard and passes the text and sticker to the listener. Cancel hides the
 * keyboard and passes only the sticker. If no listener has been set, both results are silently
 * dropped.
 */
package app.editor.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.dallavan.musicvideomaker.common.util.KeyboardUtils;
import com.dallavan.musicvideomaker.common.util.StringUtils;
import com.music.slideshow.videoeditor.videomaker.R;

import app.base.BaseFragment;
import app.sticker2.TextSticker;
import app.toast.ToastUtils;

import java.util.Locale;

public class InputTextStickerFragment extends BaseFragment implements View.OnClickListener {


    public TextSticker sticker;
    public AppCompatEditText editText;
    /**
     * Holds the initial text from newInstance until the first submit, which replaces it with the
     * trimmed field contents.
     */
    public String inputText;
    public TextView counterView;
    public InputTextListener listener = null;

    /**
     * text may be null. sticker is handed back to the listener unchanged in both onDone and
     * onCancel.
     */
    public static InputTextStickerFragment newInstance(@Nullable String text, TextSticker sticker) {
        InputTextStickerFragment fragment = new InputTextStickerFragment();
        fragment.inputText = text;
        fragment.sticker = sticker;
        return fragment;
    }

    /**
     * The empty check runs after trimming, so input of only spaces becomes "" and is refused; the
     * keyboard stays open and the listener is not called.
     */
    public final void submit() {
        inputText = readText();

        if (TextUtils.isEmpty(inputText)) {
            ToastUtils.getInstance();
            ToastUtils.showToast(hostActivity, R.string.text_must_not_be_empty);
            return;
        }
        KeyboardUtils.hideKeyboard(hostActivity, editText);


        if (listener != null)
            listener.onDone(inputText, sticker);


    }

    /**
     * Returns the field's text with leading and trailing whitespace removed; the character loop
     * produces the same string as the trim.
     */
    public final String readText() {
        String trim = String.valueOf(editText.getText()).trim();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < trim.length(); i++) {
            sb.append(trim.charAt(i));
        }
        return sb.toString();
    }

    public final String passThrough(String text) {
        return text;
    }

    public final void bindClickListeners(View view) {
        View cancel = view.findViewById(R.id.btn_cancel);
        View done = view.findViewById(R.id.btn_done);
        View container = view.findViewById(R.id.layout_container);

        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
        container.setOnClickListener(this);
    }


    public final void initViews(View view) {
        {
            editText = view.findViewById(R.id.edit_text);
            counterView = view.findViewById(R.id.text_counter);
            // Null or blank initial text leaves the field as inflated.
            if (!StringUtils.isBlank(inputText))
                editText.setText(inputText);

            // Called directly because the watcher is only attached below, so the setText above
            // does not update the counter.
            updateCounter();

            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateCounter();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // The keyboard opens as soon as the views are set up, aimed at the edit field.
        KeyboardUtils.showKeyboard(hostActivity, editText);

    }

    /**
     * Example: a field holding 12 characters shows "12/300". This method only displays the limit
     * and does not shorten the text.
     */
    public final void updateCounter() {
        int length = 0;
        if (editText.getText() != null)
            length = (editText.getText().length());


        counterView.setText(String.format(Locale.US, "%d/%d", length, InputTextStickerFragment.MAX_NAME));
    }


    public static final int MAX_NAME = 300;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_input_text_sticker, container, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Clicks on layout_container match no case and do nothing in this method.
        switch (view.getId()) {
            case R.id.btn_cancel:
                KeyboardUtils.hideKeyboard(hostActivity, editText);
                if (listener != null)
                    listener.onCancel(sticker);
                break;
            case R.id.btn_done:
                submit();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first so editText is assigned before any button can call submit or
        // hideKeyboard.
        initViews(view);
        bindClickListeners(view);
    }

    public InputTextStickerFragment setListener(InputTextListener listener) {
        this.listener = listener;
        return this;
    }

    public interface InputTextListener {
        void onCancel(TextSticker sticker);

        void onDone(String text, TextSticker sticker);
    }
}
