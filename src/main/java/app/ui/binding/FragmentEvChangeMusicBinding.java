/*
 * Describes the change-music fragment layout as a data binding: this abstract class holds six view
 * fields, and the data binding library supplies the concrete subclass registered for
 * fragment_ev_change_music. The bind overloads turn an existing view into that subclass, and the
 * inflate overloads inflate the layout and bind it in one step. Every overload without a component
 * argument fills in DataBindingUtil's default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

public abstract class FragmentEvChangeMusicBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final BImageView imageView;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final RelativeLayout layoutOverlay;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The first three arguments go to ViewDataBinding, which keeps the component and root and uses
   * _localFieldCount for the number of observed local fields. The six views are only stored.
   */
  public FragmentEvChangeMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutMain, FrameLayout adContainer, BImageView imageView,
      RelativeLayout layoutOverlay, TabLayout tabLayout, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMain = layoutMain;
    this.adContainer = adContainer;
    this.imageView = imageView;
    this.layoutOverlay = layoutOverlay;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public static FragmentEvChangeMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEvChangeMusicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding class registered for this layout ID, applies it to
    // view, and the result is cast to this type.
    return (FragmentEvChangeMusicBinding) ViewDataBinding.bind(component, view, R.layout.fragment_ev_change_music);
  }

  @NonNull
  public static FragmentEvChangeMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEvChangeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate( inflater,  root,  attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEvChangeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the binding built for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ev_change_music, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEvChangeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the layout is inflated detached and gets no layout
    // params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ev_change_music, null, false, component);
  }
}
