/*
 * Binds the dialog_iap layout to typed fields: two RelativeLayouts, a nested ConstraintLayout and
 * four text views. inflate builds the view tree and passes it to bind, which resolves the seven
 * child IDs in order. bind returns a binding only when all seven are present; otherwise it throws
 * with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class DialogIapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout btnBuyNow;

  @NonNull
  public final RelativeLayout btnCancel;

  /**
   * A nested ConstraintLayout found by its own ID; it is a separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout layoutCover;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHigherPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments are stored as given. Only bind checks them for null.
   */
  public DialogIapBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout btnBuyNow,
      @NonNull RelativeLayout btnCancel, @NonNull ConstraintLayout layoutCover,
      @NonNull TextView tvDescription, @NonNull TextView tvHigherPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.btnCancel = btnCancel;
    this.layoutCover = layoutCover;
    this.tvDescription = tvDescription;
    this.tvHigherPrice = tvHigherPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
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
  public static DialogIapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_* attributes on the layout root are not turned into
    // layout params and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView call below rather than by the inflater, so parent must be
    // non-null when attachToParent is true.
    View view = inflater.inflate(R.layout.dialog_iap, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DialogIapBinding bind(@NonNull View rootView) {
    int id;
    // Suppose btn_buy_now and btn_cancel are found but layout_cover is not. Then id is left at
    // R.id.layout_cover, the four text views are never searched, and the message names
    // layout_cover.
    missingId: {
      id = R.id.btn_buy_now;
      RelativeLayout btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      ConstraintLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_higher_price;
      TextView tvHigherPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHigherPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or ClassCastException is
      // thrown.
      return new DialogIapBinding((ConstraintLayout) rootView, btnBuyNow, btnCancel, layoutCover,
          tvDescription, tvHigherPrice, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
