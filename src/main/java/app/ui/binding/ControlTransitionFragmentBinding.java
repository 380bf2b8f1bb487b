/*
 * Holds direct references to the views of the transition control layout: a LinearLayout root, an
 * icon, a RecyclerView, a SeekBar and a TextView. Both inflate overloads create the layout and
 * hand its root to bind, which looks up each child by ID and either builds the binding or throws,
 * naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

public final class ControlTransitionFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final BImageView timeIcon;

  @NonNull
  public final RecyclerView transitionList;

  @NonNull
  public final SeekBar transitionTimeSeekBar;

  @NonNull
  public final TextView timeValue;

  public ControlTransitionFragmentBinding(@NonNull LinearLayout layout,
                                          @NonNull BImageView timeIcon,
                                          @NonNull RecyclerView transitionList,
                                          @NonNull SeekBar transitionTimeSeekBar,
                                          @NonNull TextView timeValue) {
    this.layout = layout;
    this.timeIcon = timeIcon;
    this.transitionList = transitionList;
    this.transitionTimeSeekBar = transitionTimeSeekBar;
    this.timeValue = timeValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  @NonNull
  public LinearLayout getLayout() {
    return layout;
  }

  @NonNull
  public static ControlTransitionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so a break out of the labeled block leaves id set to
    // the view that came back null.
    int id;
    missingId: {
      id = R.id.ic_time;
      BImageView timeIcon = ViewBindings.findChildViewById(rootView, R.id.ic_time);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.rv_transition;
      RecyclerView transitionList = ViewBindings.findChildViewById(rootView, R.id.rv_transition);
      if (transitionList == null) {
        break missingId;
      }

      id = R.id.seek_bar_transition_time;
      SeekBar transitionTimeSeekBar = ViewBindings.findChildViewById(rootView, R.id.seek_bar_transition_time);
      if (transitionTimeSeekBar == null) {
        break missingId;
      }

      // The TextView is looked up by the ID view_25sdp and stored as timeValue, so renaming the
      // field does not change which view is found.
      id = R.id.view_25sdp;
      TextView timeValue = ViewBindings.findChildViewById(rootView, R.id.view_25sdp);
      if (timeValue == null) {
        break missingId;
      }

      return new ControlTransitionFragmentBinding((LinearLayout) rootView, timeIcon, transitionList,
          transitionTimeSeekBar, timeValue);
    }
    // Reached only through a break. If the icon and list are found but the seek bar is not, id
    // still holds the seek bar's ID and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControlTransitionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlTransitionFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent,
    // which bind needs. Passing parent still gives the root layout params. When attachToParent is
    // true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_control_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
