/*
 * Shows a bottom-sheet exit prompt with a title, a cancel button and an accept button, and reports
 * which of the two was pressed through ExitListener. The texts passed to newInstance are stored in
 * the arguments and read back into the fields in onCreate, which runs before onViewCreated binds
 * them into the layout. onViewCreated binds the texts and click handlers first, then hands the ad
 * view to NativeAdCache unless the app is in the foreground. The listener is a plain field, so it
 * is lost when the system makes the dialog again and must be set again with setListener.
 */
package ui.dialog;

import android.annotation.SuppressLint;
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
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import app.ads.NativeAdCache;

public class ExitConfirmDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public interface ExitListener {
        void onAccept();

        void onCancel();
    }

    public String title;
    public String cancelText;
    public String acceptText;
    /**
     * Null makes both buttons only dismiss. In this class onCancel is called only from the cancel
     * button, not when the sheet is closed by a touch outside.
     */
    public ExitListener listener = null;

    public static ExitConfirmDialog newInstance(String title, String cancelText, String acceptText) {
        final ExitConfirmDialog dialog = new ExitConfirmDialog();
        dialog.title = title;
        dialog.cancelText = cancelText;
        dialog.acceptText = acceptText;
        // The texts go into the arguments too, for a dialog the system makes again.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("cancelText", cancelText);
        args.putString("acceptText", acceptText);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = requireArguments().getString("title");
        cancelText = requireArguments().getString("cancelText");
        acceptText = requireArguments().getString("acceptText");
    }

    /**
     * The lint check warns that a switch on R.id values breaks wherever ids are not compile-time
     * constants; the suppression silences that warning.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Both buttons dismiss before calling the listener, so the sheet is already being removed
        // when onAccept or onCancel runs. Any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.btn_exit:
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onAccept();
                }
                break;
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_confirm_exit_black, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        bindViews(view);
        loadAd(view);
    }

    public final void loadAd(View view) {
        // While the app is in the foreground no ad is requested, and the ad view keeps whatever
        // state the layout gives it.
        if (MyApplication.isAppInForeground()) {
            return;
        }
        NativeAdView nativeAdView = view.findViewById(R.id.native_ad_view);
        NativeAdCache.showAd(getContext(), nativeAdView, false,true);
    }


    /**
     * The texts go to the tv_ views while clicks are taken on btn_exit and btn_cancel, so labels
     * and clickable views are separate views in this layout.
     */
    public final void bindViews(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelText);
        ((TextView) view.findViewById(R.id.tv_accept)).setText(acceptText);

        view.findViewById(R.id.btn_exit).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    public ExitConfirmDialog setListener(ExitListener listener) {
        this.listener = listener;
        return this;
    }
}
