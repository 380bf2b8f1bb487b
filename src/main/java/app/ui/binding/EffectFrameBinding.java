/*
 * Gives typed access to the ConstraintLayout root of fragment_ev_control_effect_frame and six of
 * its children: two RecyclerViews, a Group, an AppCompatImageView and two plain Views. bind looks
 * the children up by id in a fixed order. It either returns a complete holder or throws, naming
 * the first id it could not find. The inflate methods inflate the layout and then hand the result
 * to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class EffectFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from the id background_control_filter, which differs from the field name. When tracing
   * this field back to the layout, search for that id instead.
   */
  @NonNull
  public final View backgroundControl;

  @NonNull
  public final AppCompatImageView btnBack;

  /**
   * A ConstraintLayout Group is a helper that applies visibility to the views it references. Here
   * it is found by id like any other child.
   */
  @NonNull
  public final Group groupFilter;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rcvFilterPack;

  @NonNull
  public final RecyclerView recyclerView;

  public EffectFrameBinding(@NonNull ConstraintLayout root, @NonNull View backgroundControl,
      @NonNull AppCompatImageView btnBack, @NonNull Group groupFilter, @NonNull View line,
      @NonNull RecyclerView rcvFilterPack, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.backgroundControl = backgroundControl;
    this.btnBack = btnBack;
    this.groupFilter = groupFilter;
    this.line = line;
    this.rcvFilterPack = rcvFilterPack;
    this.recyclerView = recyclerView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static EffectFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, serves only to build layout parameters. Attaching happens in the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ev_control_effect_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block to the error code below. The block itself can
    // only end by returning the finished binding.
    missingId: {
      id = R.id.background_control_filter;
      View backgroundControl = ViewBindings.findChildViewById(rootView, id);
      if (backgroundControl == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.group_filter;
      Group groupFilter = ViewBindings.findChildViewById(rootView, id);
      if (groupFilter == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rcv_filter_pack;
      RecyclerView rcvFilterPack = ViewBindings.findChildViewById(rootView, id);
      if (rcvFilterPack == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new EffectFrameBinding((ConstraintLayout) rootView, backgroundControl, btnBack,
          groupFilter, line, rcvFilterPack, recyclerView);
    }
    // getResourceName gives the full name of the failing id. For example, if rcv_filter_pack is
    // missing, the message reads Missing required view with ID: followed by a name ending in
    // id/rcv_filter_pack, and recycler_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
