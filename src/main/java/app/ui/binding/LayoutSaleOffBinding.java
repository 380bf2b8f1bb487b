/*
 * Binds the layout_sale_off layout: eleven child views, seven TextViews plus a guideline, two
 * image views and a LinearLayout, under a ConstraintLayout root. The static inflate methods
 * inflate the layout detached, optionally add it to a parent, and pass the root to bind. bind
 * finds each child by ID in declaration order. If any child is absent, bind throws a
 * NullPointerException naming that child's resource, so a returned binding has every field set.
 * The class only exposes views and sets no text or state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSaleOffBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind casts the day_divider view to TextView, so changing its type in the layout breaks binding
   * with a ClassCastException.
   */
  @NonNull
  public final TextView dayDivider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView halfCircleBottom;

  @NonNull
  public final AppCompatImageView halfCircleTop;

  @NonNull
  public final LinearLayout layoutDays;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEndingIn;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSaleOff;

  @NonNull
  public final TextView tvSecond;

  /**
   * Stores the given views as they are, with no checks. Arguments must follow this signature: the
   * root first, then the remaining views in alphabetical field order.
   */
  public LayoutSaleOffBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayDivider,
      @NonNull Guideline guideline, @NonNull AppCompatImageView halfCircleBottom,
      @NonNull AppCompatImageView halfCircleTop, @NonNull LinearLayout layoutDays,
      @NonNull TextView tvDay, @NonNull TextView tvEndingIn, @NonNull TextView tvHour,
      @NonNull TextView tvMinute, @NonNull TextView tvSaleOff, @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.dayDivider = dayDivider;
    this.guideline = guideline;
    this.halfCircleBottom = halfCircleBottom;
    this.halfCircleTop = halfCircleTop;
    this.layoutDays = layoutDays;
    this.tvDay = tvDay;
    this.tvEndingIn = tvEndingIn;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSaleOff = tvSaleOff;
    this.tvSecond = tvSecond;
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
  public static LayoutSaleOffBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with a null parent, so the layout root is not attached and gets no layout params
    // from a parent.
    return LayoutSaleOffBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutSaleOffBinding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout root itself; with true it
    // would return the parent, and bind would search and cast the wrong tree.
    final View root = inflater.inflate(R.layout.layout_sale_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutSaleOffBinding.bind(root);
  }

  @NonNull
  public static LayoutSaleOffBinding bind(@NonNull final View rootView) {
    // id is reassigned before every lookup, so on a break it holds the ID that came back null, and
    // the code after the labeled block turns it into a name. For example, if tv_hour is missing,
    // seven lookups have passed and the message names tv_hour.
    int id;
    missingId:
    {
      id = R.id.day_divider;
      final TextView dayDivider = (TextView) ViewBindings.findChildViewById(rootView, R.id.day_divider);
      if (dayDivider == null) {
        break missingId;
      }

      // Guideline is a View subclass, so it is looked up the same way, and its absence fails the
      // bind like any other child.
      id = R.id.guideline;
      final Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.half_circle_bottom;
      final AppCompatImageView halfCircleBottom = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.half_circle_bottom);
      if (halfCircleBottom == null) {
        break missingId;
      }

      id = R.id.half_circle_top;
      final AppCompatImageView halfCircleTop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.half_circle_top);
      if (halfCircleTop == null) {
        break missingId;
      }

      id = R.id.layout_days;
      final LinearLayout layoutDays = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_days);
      if (layoutDays == null) {
        break missingId;
      }

      id = R.id.tv_day;
      final TextView tvDay = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_day);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_ending_in;
      final TextView tvEndingIn = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_ending_in);
      if (tvEndingIn == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      final TextView tvHour = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_hour);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      final TextView tvMinute = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_minute);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_sale_off;
      final TextView tvSaleOff = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_sale_off);
      if (tvSaleOff == null) {
        break missingId;
      }

      id = R.id.tv_second;
      final TextView tvSecond = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_second);
      if (tvSecond == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast comes last.
      return new LayoutSaleOffBinding((ConstraintLayout) rootView, dayDivider, guideline,
          halfCircleBottom, halfCircleTop, layoutDays, tvDay, tvEndingIn, tvHour, tvMinute, tvSaleOff,
          tvSecond);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
