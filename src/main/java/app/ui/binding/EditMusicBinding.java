/*
 * Binds the layout_edit_music_2 layout to typed fields; its root is a ConstraintLayout holding a
 * TabLayout and a ViewPager2. inflate builds the tree, and bind resolves both children or throws
 * naming the first one absent. Nothing here links the tab layout to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

public final class EditMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayoutVolSpeed;

  @NonNull
  public final ViewPager2 viewPagerVolSpeed;

  public EditMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayoutVolSpeed, @NonNull ViewPager2 viewPagerVolSpeed) {
    this.rootView = rootView;
    this.tabLayoutVolSpeed = tabLayoutVolSpeed;
    this.viewPagerVolSpeed = viewPagerVolSpeed;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. The addView call below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View view = inflater.inflate(R.layout.layout_edit_music_2, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static EditMusicBinding bind(@NonNull View rootView) {
    int id;
    // If tab_layout_vol_speed is missing, id still holds it when the break fires.
    // view_pager_vol_speed is then never searched, and the message names the tab layout.
    missingId: {
      id = R.id.tab_layout_vol_speed;
      TabLayout tabLayoutVolSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutVolSpeed == null) {
        break missingId;
      }

      id = R.id.view_pager_vol_speed;
      ViewPager2 viewPagerVolSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerVolSpeed == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new EditMusicBinding((ConstraintLayout) rootView, tabLayoutVolSpeed, viewPagerVolSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
