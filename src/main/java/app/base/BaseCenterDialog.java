package app.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ui.dialog.DialogActionListener;

/**
 * Base of the centred dialogs: a layout ({@link #getLayoutId()}), arguments read once
 * ({@link #readArguments(Bundle)}), views set up once created ({@link #initViews(View, Bundle)}),
 * a confirm/cancel listener and a back hook ({@link #onBackPressed()}).
 */
public abstract class BaseCenterDialog extends DialogFragment {
    private DialogActionListener actionListener;

    /** Layout of the dialog; 0 when a subclass makes its view itself. */
    public abstract int getLayoutId();

    public void readArguments(@NonNull Bundle arguments) {
    }

    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public DialogActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(DialogActionListener listener) {
        this.actionListener = listener;
    }

    /** Back pressed while the dialog shows; closes it through {@link #dismissAndUpdate()}. */
    public void onBackPressed() {
        dismissAndUpdate();
    }

    /** Closes the dialog; dialogs that apply their value on the way out override it. */
    public void dismissAndUpdate() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) readArguments(getArguments());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof ComponentDialog) {
            ((ComponentDialog) dialog).getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    BaseCenterDialog.this.onBackPressed();
                }
            });
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) return super.onCreateView(inflater, container, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getWindowHeight());
        }
    }

    /** Height of the dialog's window; dialogs that place their box within a full-screen window return MATCH_PARENT. */
    public int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
