/*
 * Hides or shows the soft keyboard for a view through InputMethodManager and keeps a static
 * keyboardVisible flag. The flag records only what these two methods last requested, not the
 * keyboard's real state.
 */
package com.dallavan.musicvideomaker.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static boolean keyboardVisible;

    public static void hideKeyboard(Context context, View view) {
        try {
            if (view == null) {
                return;
            }
            if (view.isFocused()) {
                view.clearFocus();
            }
            InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Set only after the hide request; a null view returns before this line and leaves the
            // flag unchanged.
            keyboardVisible = false;
        } catch (Exception e) {
            // Any exception is printed and swallowed.
            e.printStackTrace();
        }

    }

    public static void showKeyboard(Context context, View view) {
        try {
            // Cleared first, so a null view or a thrown exception leaves the flag false.
            keyboardVisible = false;
            if (view == null) {
                return;
            }
            if (!view.isFocused()) {
                view.requestFocus();
            }
            InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            keyboardVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
