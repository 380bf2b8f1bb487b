/*
 * Gives typed access to the splash screen's views in place of repeated lookups. Either inflate
 * overload inflates activity_splash and passes the root to bind. bind looks up four required
 * children, stops at the first one it cannot find, and otherwise wraps them with the root, cast to
 * ConstraintLayout. Every field is final and set once, so a binding keeps referring to the tree it
 * was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dallavan.musicvideomaker.view.indicators.AVLoadingIndicatorView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final TextView noticeBottomText;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull BImageView appIcon,
      @NonNull TextView appName, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull TextView noticeBottomText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.loadingIndicator = loadingIndicator;
    this.noticeBottomText = noticeBottomText;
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

  /**
   * Each step stores its ID in id before looking it up, so a break leaves id naming the missing
   * view for the code after the labeled block. The return inside the block runs only when all four
   * lookups succeeded. A root that is not a ConstraintLayout fails the cast with
   * ClassCastException.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_icon;
      BImageView appIcon = ViewBindings.findChildViewById(rootView, R.id.app_icon);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, R.id.app_name);
      if (appName == null) {
        break missingId;
      }

      id = R.id.av_loading;
      AVLoadingIndicatorView avLoading = ViewBindings.findChildViewById(rootView, R.id.av_loading)
          ;
      if (avLoading == null) {
        break missingId;
      }

      id = R.id.text_notice_bottom;
      TextView textNoticeBottom = ViewBindings.findChildViewById(rootView, R.id.text_notice_bottom)
          ;
      if (textNoticeBottom == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, appIcon, appName, avLoading,
          textNoticeBottom);
    }
    // getResourceName turns the ID into its package-qualified resource name. For example, if only
    // app_name is absent, the message ends in ":id/app_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view. Attaching is done below only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
