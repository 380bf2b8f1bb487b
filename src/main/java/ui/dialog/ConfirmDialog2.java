/*
 * Shows a bottom sheet that asks the user to confirm or cancel, with a title and two button labels
 * passed to newInstance and kept in the fragment arguments. onCreate reloads the texts from those
 * arguments, and onViewCreated sizes the window and calls initViews. initViews fills in the texts,
 * shows either a native ad or an ad-free title, and wires the buttons. The OK button, the cancel
 * button, and a cancel by back press or outside touch each report to the optional
 * ConfirmDialogListener through onConfirm or onCancel.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import app.ads.NativeAdCache;

public class ConfirmDialog2 extends BottomSheetDialogFragment {

    public String title;
    public String okText;
    public String cancelText;
    /**
     * Held only in this field and not in the arguments, so a sheet that the system rebuilds from
     * its arguments has a null listener and skips every callback.
     */
    public ConfirmDialogListener listener = null;

    public static ConfirmDialog2 newInstance(String title, String cancelText, String okText) {
        ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.title = title;
        dialog.okText = okText;
        dialog.cancelText = cancelText;
        // The texts go into the arguments too, for a dialog the system makes again.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cancelText", cancelText);
        args.putString("okText", okText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields set in newInstance with the same values; requireArguments throws
        // if the fragment was created without arguments.
        title = requireArguments().getString("title");
        cancelText = requireArguments().getString("cancelText");
        okText = requireArguments().getString("okText");
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.dialog_fragment_bottom_confirm, container, false);
    }


    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs only for a real cancel, such as a back press or an outside touch. The buttons call
        // dismissAllowingStateLoss, which does not pass through here, so the listener hears
        // onCancel once per close.
        if (listener != null) {
            listener.onCancel();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                // With the window filling the screen and its background transparent, all visible
                // drawing is left to the inflated layout.
                window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        initViews(view);
    }

    public final void initViews(View view) {
        // The ad is hidden and the plain title shown when the app reports being in the foreground
        // or the native ad cache is empty. Only otherwise is a cached ad placed in the view, with
        // the title above it.
        if (MyApplication.isAppInForeground() || NativeAdCache.isNativeListEmpty()) {
            view.findViewById(R.id.native_ad_view).setVisibility(View.GONE);
            view.findViewById(R.id.title).setVisibility(View.GONE);
            view.findViewById(R.id.titleNoAds).setVisibility(View.VISIBLE);
        } else {
            NativeAdView nativeAdView = view.findViewById(R.id.native_ad_view);
            AdUtils.showNativeAd(nativeAdView, false);
            view.findViewById(R.id.title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.titleNoAds).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.titleNoAds)).setText(title);
        ((TextView) view.findViewById(R.id.btn_cancel)).setText(cancelText);
        ((TextView) view.findViewById(R.id.btn_ok)).setText(okText);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.btn_ok).setOnClickListener(this::onOkClick);
    }

    private void onCancelClick(View view) {
        // Dismisses first, allowing state loss so that a tap arriving after the host saved its
        // state does not throw; then the listener, if any, is called.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onOkClick(View view) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Returns this so the call can be chained, e.g. newInstance(t, c, o).setListener(l).
     */
    public ConfirmDialog2 setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
