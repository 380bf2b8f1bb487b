/*
 * Collects the views of the resolution dialog: a seek bar with a group, a tick view and a label
 * for each of 480, 720 and 1080, plus a crown icon, a description and a remaining-time text. The
 * inflate overloads create the layout and pass its RelativeLayout root to bind. bind checks
 * thirteen children in order and throws for the first one that is missing. getRoot and
 * getRootLayout return the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class ResolutionDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * bind fills this with the same root view object as rootLayout, so both fields refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final Group group1080;

  @NonNull
  public final Group group480;

  @NonNull
  public final Group group720;

  @NonNull
  public final ImageView crownIcon;

  @NonNull
  public final AppCompatSeekBar resolutionSeekBar;

  @NonNull
  public final View stick1080;

  @NonNull
  public final View stick480;

  @NonNull
  public final View stick720;

  @NonNull
  public final TextView tv1080;

  @NonNull
  public final TextView tv480;

  @NonNull
  public final TextView tv720;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView remainingTime;

  public ResolutionDialogBinding(@NonNull RelativeLayout rootLayout,
                                 @NonNull RelativeLayout layout, @NonNull Group group1080,
                                 @NonNull Group group480, @NonNull Group group720,
                                 @NonNull ImageView crownIcon,
                                 @NonNull AppCompatSeekBar resolutionSeekBar,
                                 @NonNull View stick1080, @NonNull View stick480,
                                 @NonNull View stick720, @NonNull TextView tv1080,
                                 @NonNull TextView tv480, @NonNull TextView tv720,
                                 @NonNull TextView description,
                                 @NonNull TextView remainingTime) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.group1080 = group1080;
    this.group480 = group480;
    this.group720 = group720;
    this.crownIcon = crownIcon;
    this.resolutionSeekBar = resolutionSeekBar;
    this.stick1080 = stick1080;
    this.stick480 = stick480;
    this.stick720 = stick720;
    this.tv1080 = tv1080;
    this.tv480 = tv480;
    this.tv720 = tv720;
    this.description = description;
    this.remainingTime = remainingTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ResolutionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other lookups, the cast to RelativeLayout happens before any child is searched.
      // A root of another type throws ClassCastException before any ID is checked.
      RelativeLayout layout = (RelativeLayout) rootView;

      // Order of checks: the three groups, the crown, the seek bar, the three ticks, the three
      // labels, then the description and the remaining-time text. The first null ends the block.
      id = R.id.group_1080;
      Group group1080 = ViewBindings.findChildViewById(rootView, R.id.group_1080);
      if (group1080 == null) {
        break missingId;
      }

      id = R.id.group_480;
      Group group480 = ViewBindings.findChildViewById(rootView, R.id.group_480);
      if (group480 == null) {
        break missingId;
      }

      id = R.id.group_720;
      Group group720 = ViewBindings.findChildViewById(rootView, R.id.group_720);
      if (group720 == null) {
        break missingId;
      }

      id = R.id.iv_crown;
      ImageView crownIcon = ViewBindings.findChildViewById(rootView, R.id.iv_crown);
      if (crownIcon == null) {
        break missingId;
      }

      id = R.id.seek_bar_resolution;
      AppCompatSeekBar resolutionSeekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar_resolution);
      if (resolutionSeekBar == null) {
        break missingId;
      }

      id = R.id.stick_1080;
      View stick1080 = ViewBindings.findChildViewById(rootView, R.id.stick_1080);
      if (stick1080 == null) {
        break missingId;
      }

      id = R.id.stick_480;
      View stick480 = ViewBindings.findChildViewById(rootView, R.id.stick_480);
      if (stick480 == null) {
        break missingId;
      }

      id = R.id.stick_720;
      View stick720 = ViewBindings.findChildViewById(rootView, R.id.stick_720);
      if (stick720 == null) {
        break missingId;
      }

      id = R.id.tv_1080;
      TextView tv1080 = ViewBindings.findChildViewById(rootView, R.id.tv_1080);
      if (tv1080 == null) {
        break missingId;
      }

      id = R.id.tv_480;
      TextView tv480 = ViewBindings.findChildViewById(rootView, R.id.tv_480);
      if (tv480 == null) {
        break missingId;
      }

      id = R.id.tv_720;
      TextView tv720 = ViewBindings.findChildViewById(rootView, R.id.tv_720);
      if (tv720 == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView description = ViewBindings.findChildViewById(rootView, R.id.tv_description);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView remainingTime = ViewBindings.findChildViewById(rootView, R.id.tv_remaining_time);
      if (remainingTime == null) {
        break missingId;
      }

      // rootView is cast a second time and passed alongside layout, so the constructor receives
      // the same object twice.
      return new ResolutionDialogBinding((RelativeLayout) rootView, layout, group1080, group480,
          group720, crownIcon, resolutionSeekBar, stick1080, stick480, stick720, tv1080, tv480,
          tv720, description, remainingTime);
    }
    // Reached only through a break. For example, if the groups and crown are found but
    // seek_bar_resolution returns null, id still holds that ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ResolutionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolutionDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the RelativeLayout itself, which bind casts.
    // Attaching here would return the parent and break that cast. When attachToParent is true,
    // parent must not be null before addView.
    View root = inflater.inflate(R.layout.dialog_fragment_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
