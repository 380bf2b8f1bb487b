/*
 * Declares the data-binding form of the fragment_ev_tab_music layout. It is an abstract
 * ViewDataBinding whose final fields hold the root ConstraintLayout, a text field, an image filter
 * view, a scrollable host, two RecyclerViews and two container layouts. Every inflate and bind
 * overload delegates to ViewDataBinding, passing the layout ID and a binding component, and casts
 * the result to this type. The overloads without a component fill in DataBindingUtil's default
 * component; the ones that take it explicitly are deprecated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavan.musicvideomaker.view.NestedScrollableHost;
import com.music.slideshow.videoeditor.videomaker.R;

public abstract class FragmentEvTabMusicBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ImageFilterView imageFilter;

  @NonNull
  public final NestedScrollableHost nestedHost;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerViewSecond;

  /**
   * Parameter order differs from field order. After imageFilter come linearLayout, recyclerView,
   * nestedHost, recyclerViewSecond and frameLayout, so callers must pass views in this order, not
   * in declaration order. _localFieldCount goes straight to the ViewDataBinding constructor.
   */
  public FragmentEvTabMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatEditText editText, ImageFilterView imageFilter,
      LinearLayout linearLayout, RecyclerView recyclerView, NestedScrollableHost nestedHost,
      RecyclerView recyclerViewSecond, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.editText = editText;
    this.imageFilter = imageFilter;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.nestedHost = nestedHost;
    this.recyclerViewSecond = recyclerViewSecond;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static FragmentEvTabMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEvTabMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEvTabMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts whatever binding the data-binding library produces for fragment_ev_tab_music; if it is
    // of a different type, the cast throws ClassCastException.
    return (FragmentEvTabMusicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ev_tab_music, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentEvTabMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentEvTabMusicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ev_tab_music, null, false, component);
  }

  public static FragmentEvTabMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEvTabMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike the ViewBinding classes, finding the children and handling absent ones is left to
    // ViewDataBinding.bind rather than checked here.
    return (FragmentEvTabMusicBinding) ViewDataBinding.bind(component, view, R.layout.fragment_ev_tab_music);
  }
}
