/*
 * Reports the Back key to a listener while the soft keyboard is visible, then still lets the
 * keyboard handle the key.
 */
package com.dallavan.musicvideomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Objects;

public class EditTextWithBackEvent extends AppCompatEditText {

    public OnBackPressListener backPressListener;

    public EditTextWithBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressListener(OnBackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // Only the key-up is handled. The listener must be set and fires only if the keyboard
            // shows; returning false leaves the key to the IME so the keyboard still closes.
            if ( event.getAction() == KeyEvent.ACTION_UP ) {
                WindowInsetsCompat rootInset = ViewCompat.getRootWindowInsets(getRootView());
                // requireNonNull throws when the root view has no insets, such as before it is
                // attached.
                if (Objects.requireNonNull(rootInset).isVisible(WindowInsetsCompat.Type.ime())) {
                    backPressListener.onBackPressed();
                }
                return false;
            }

        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackPressListener {
        void onBackPressed();
    }
}
