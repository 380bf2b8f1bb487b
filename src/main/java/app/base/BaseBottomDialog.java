package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom sheets: a layout ({@link #getLayoutId()}) and a hook run once the views exist
 * ({@link #initViews(View, Bundle)}).
 */
public abstract class BaseBottomDialog extends BottomSheetDialogFragment {
    /** Layout of the sheet; 0 when a subclass makes its view itself. */
    public abstract int getLayoutId();

    @Nullable
    private Boolean draggable;

    /** Whether the sheet can be dragged down (set before it shows). */
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (getDialog() instanceof com.google.android.material.bottomsheet.BottomSheetDialog) {
            ((com.google.android.material.bottomsheet.BottomSheetDialog) getDialog()).getBehavior().setDraggable(draggable);
        }
    }

    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) return super.onCreateView(inflater, container, savedInstanceState);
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
        if (draggable != null) setDraggable(draggable);
    }
}
