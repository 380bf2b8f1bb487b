/*
 * Holds the two BImageView children of the fragment_double_w_ad layout together with its
 * ConstraintLayout root. Callers inflate through inflate or inflateWithParent, both ending in
 * bind, or call bind directly on an existing tree. bind fails with a NullPointerException naming
 * dw_app_banner or dw_app_inline_banner, whichever is checked first and absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDoubleWAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BImageView dwAppBanner;

  @NonNull
  public final BImageView dwAppInlineBanner;

  /**
   * Takes already found views and does no checking of its own; bind is the path that guarantees
   * none of them is null.
   */
  public FragmentDoubleWAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull BImageView dwAppBanner, @NonNull BImageView dwAppInlineBanner) {
    this.rootView = rootView;
    this.dwAppBanner = dwAppBanner;
    this.dwAppInlineBanner = dwAppInlineBanner;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoubleWAdBinding inflate(@NonNull final LayoutInflater inflater) {
    return FragmentDoubleWAdBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FragmentDoubleWAdBinding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_double_w_ad, parent, false);
    // Attaching is done by hand after inflating, so the root passed to bind is always the inflated
    // layout, even when it is added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentDoubleWAdBinding.bind(root);
  }

  @NonNull
  public static FragmentDoubleWAdBinding bind(@NonNull final View rootView) {
    int id;
    missingId:
    {
      // dw_app_banner is checked first, so if both views are absent the message names it.
      id = R.id.dw_app_banner;
      final BImageView dwAppBanner = (BImageView) ViewBindings.findChildViewById(rootView, R.id.dw_app_banner);
      if (dwAppBanner == null) {
        break missingId;
      }

      id = R.id.dw_app_inline_banner;
      final BImageView dwAppInlineBanner = (BImageView) ViewBindings.findChildViewById(rootView, R.id.dw_app_inline_banner);
      if (dwAppInlineBanner == null) {
        break missingId;
      }

      return new FragmentDoubleWAdBinding((ConstraintLayout) rootView, dwAppBanner,
          dwAppInlineBanner);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
