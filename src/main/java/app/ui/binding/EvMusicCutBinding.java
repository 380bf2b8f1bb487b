/*
 * Declares the data-binding class for the fragment_ev_music_cut layout, holding public final
 * references to its two image filters, circular progress indicator, range seek bar, seven text
 * views and frame container. Every inflate and bind overload ends in a ViewDataBinding static
 * helper given that layout id, so the data-binding library decides which concrete binding object
 * to build. The overloads without a component argument forward to their deprecated counterparts
 * with DataBindingUtil.getDefaultComponent().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallavan.musicvideomaker.view.rangeseekbar.RangeSeekBar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.music.slideshow.videoeditor.videomaker.R;

public abstract class EvMusicCutBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView imageFilterLeft;

  @NonNull
  public final ImageFilterView imageFilterRight;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RangeSeekBar rangeSeekBar;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final AppCompatTextView textFive;

  @NonNull
  public final AppCompatTextView textSix;

  @NonNull
  public final AppCompatTextView textSeven;

  @NonNull
  public final FrameLayout containerLayout;

  public EvMusicCutBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageFilterView imageFilterLeft,
      final ImageFilterView imageFilterRight,
      final CircularProgressIndicator progressIndicator,
      final RangeSeekBar rangeSeekBar, final AppCompatTextView textOne,
      final AppCompatTextView textTwo, final AppCompatTextView textThree,
      final AppCompatTextView textFour, final AppCompatTextView textFive,
      final AppCompatTextView textSix, final AppCompatTextView textSeven,
      final FrameLayout containerLayout) {
    // The base class receives the binding component, the root and _localFieldCount, which is the
    // number of observable local fields it tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFilterLeft = imageFilterLeft;
    this.imageFilterRight = imageFilterRight;
    this.progressIndicator = progressIndicator;
    this.rangeSeekBar = rangeSeekBar;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.containerLayout = containerLayout;
  }

  @NonNull
  public static EvMusicCutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvMusicCutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // inflateInternal inflates fragment_ev_music_cut into root according to attachToRoot and
    // returns the binding tied to that layout, typed by the generic argument.
    return ViewDataBinding.<EvMusicCutBinding>inflateInternal(inflater, R.layout.fragment_ev_music_cut, root, attachToRoot, component);
  }

  @NonNull
  public static EvMusicCutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EvMusicCutBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Same as the four-argument form with no parent, so the root is neither attached nor given
    // layout params from a parent.
    return ViewDataBinding.<EvMusicCutBinding>inflateInternal(inflater, R.layout.fragment_ev_music_cut, null, false, component);
  }

  public static EvMusicCutBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EvMusicCutBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // Binds a view already inflated from fragment_ev_music_cut; the cast narrows the helper's
    // result to this type.
    return (EvMusicCutBinding)ViewDataBinding.<EvMusicCutBinding>bind(component, view, R.layout.fragment_ev_music_cut);
  }
}
