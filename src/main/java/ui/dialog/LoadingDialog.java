package ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.DialogFragmentLoadingProgressBinding;

/**
 * The progress dialog shown while the photo editor saves (dialog_fragment_loading_progress); it
 * cannot be cancelled, the saver dismisses it. Written from TransitionFragment's calls.
 */
public class LoadingDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DialogFragmentLoadingProgressBinding.inflate(inflater, container, false).getRoot();
    }
}
