/*
 * Full-screen fragment version of the exit prompt. newInstance stores one click handler,
 * onCreateView inflates the layout, and onViewCreated calls bindViews. bindViews fills the
 * thank-you text, may show a cached native ad, hides the gradient when the theme mode is 1, and
 * attaches the handler. Unlike the bottom sheet, the same handler receives both the yes and the no
 * clicks, so it must tell them apart by the clicked view.
 */
package app.exit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.NativeAdCache;
import app.base.BaseFragment;
import com.dallavan.musicvideomaker.MyApplication;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Locale;

public class ExitAppFragment extends BaseFragment {
    public View.OnClickListener clickListener = null;

    public static ExitAppFragment newInstance(View.OnClickListener yesClick) {
        ExitAppFragment exitAppFragment = new ExitAppFragment();
        exitAppFragment.clickListener = yesClick;
        return exitAppFragment;
    }

    public final void loadNativeAd(View view) {
        // Returns without touching the ad view whenever MyApplication reports the app in the
        // foreground; only otherwise is NativeAdCache asked to fill native_ad_view.
        if (MyApplication.isAppInForeground()) {
            return;
        }
        // Find the Native Ad View and populate it with a Native ad.
        NativeAdView adView = view.findViewById(R.id.native_ad_view);
        NativeAdCache.showAd(getContext(), adView, false, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exit_app, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public final void bindViews(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        String content = String.format(Locale.US,
                "%s %s. \n%s",
                getString(R.string.msg_thank_exit_app_1),
                getString(R.string.app_name),
                getString(R.string.msg_thank_exit_app_2)
        );
        tvContent.setText(content);

        loadNativeAd(view);

        if (ThemeManager.getInstance().getThemeMode() == 1) {
            view.findViewById(R.id.view_gradient)
                    .setVisibility(View.GONE);
        }
        // With a null handler neither button responds, and nothing here dismisses the fragment
        // instead.
        if (clickListener != null) {
            view.findViewById(R.id.tv_no).setOnClickListener(clickListener);
            view.findViewById(R.id.tv_yes).setOnClickListener(clickListener);
        }
    }
}
