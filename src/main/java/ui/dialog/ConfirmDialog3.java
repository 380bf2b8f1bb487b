/*
 * Shows a confirm dialog with a title, a cancel button and an OK button, and calls the listener
 * only when OK is pressed. The texts passed to newInstance are kept both in fields and in the
 * fragment arguments. onCreate reloads the fields from the arguments, so setupViews always binds
 * the argument values. The listener is a plain field set through setListener after newInstance, so
 * a dialog the system makes again has no listener until setListener is called once more.
 */
package ui.dialog;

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
import androidx.fragment.app.DialogFragment;

import com.dallavan.musicvideomaker.MyApplication;
import com.dallavan.musicvideomaker.common.util.AdUtils;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

import app.ads.NativeAdCache;

public class ConfirmDialog3 extends DialogFragment {
    public interface ConfirmListener {
        void onConfirm();
    }

    public String title;
    public String cancelText;
    public String okText;
    /**
     * Null means pressing OK only dismisses. setListener returns the dialog so the call can be
     * chained after newInstance.
     */
    public ConfirmDialog3.ConfirmListener listener = null;

    public static ConfirmDialog3 newInstance(String title, String cancelText, String doneText) {
        final ConfirmDialog3 dialog = new ConfirmDialog3();
        dialog.title = title;
        dialog.okText = doneText;
        dialog.cancelText = cancelText;
        // The texts go into the arguments too, for a dialog the system makes again.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cancelText", cancelText);
        args.putString("okText", doneText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if the dialog was built without
        // newInstance, since it then has no arguments.
        title = requireArguments().getString("title");
        cancelText = requireArguments().getString("cancelText");
        okText = requireArguments().getString("okText");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_confirm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getDialog is null when the fragment is not shown as a dialog, and the window setup is
        // skipped then.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                // Full-screen size and a transparent window background leave only the inflated
                // layout visible as the dialog's box.
                window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        setupViews(view);
    }

    public final void setupViews(View view) {
        // The native ad replaces the alert icon only while the app is not in the foreground and
        // the ad cache is not empty. In every other case the ad view is hidden and the icon is
        // shown.
        if (!MyApplication.isAppInForeground() && !NativeAdCache.isNativeListEmpty()) {
            NativeAdView nativeAdView = view.findViewById(R.id.native_ad_view);
            AdUtils.showNativeAd(nativeAdView,false);
            view.findViewById(R.id.iconAlert).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.native_ad_view).setVisibility(View.GONE);
            view.findViewById(R.id.iconAlert).setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.btn_cancel)).setText(cancelText);
        ((TextView) view.findViewById(R.id.btn_ok)).setText(okText);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissDialog(v));
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> onOkClicked(v));
    }

    private void onOkClicked(View view) {
        // The dismiss is requested before onConfirm runs. dismissAllowingStateLoss does not throw
        // if the activity state has already been saved.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void dismissDialog(View view) {
        dismissAllowingStateLoss();
    }

    public ConfirmDialog3 setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
