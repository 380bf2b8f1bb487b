/*
 * Binds one VIP offer item: a ConstraintLayout root holding a selection image and five TextViews
 * for the name, price, sale and two more price labels. The inflate overloads create the item and
 * pass it to bind, which finds each child in order. If one is missing, bind throws
 * NullPointerException naming it; otherwise it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class VipOfferItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView selectedButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView sale;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceSale;

  public VipOfferItemBinding(@NonNull ConstraintLayout layout,
                             @NonNull AppCompatImageView selectedButton, @NonNull TextView name,
                             @NonNull TextView price, @NonNull TextView sale,
                             @NonNull TextView tvPrice, @NonNull TextView tvPriceSale) {
    this.layout = layout;
    this.selectedButton = selectedButton;
    this.name = name;
    this.price = price;
    this.sale = sale;
    this.tvPrice = tvPrice;
    this.tvPriceSale = tvPriceSale;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  @NonNull
  public ConstraintLayout getLayout() {
    return layout;
  }

  @NonNull
  public static VipOfferItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so at any break it names the view that was not found.
      id = R.id.btn_selected;
      AppCompatImageView selectedButton = ViewBindings.findChildViewById(rootView, R.id.btn_selected);
      if (selectedButton == null) {
        break missingId;
      }

      // This lookup writes the ID with its fully qualified class name, the same class imported and
      // used for the other lookups, so the name TextView resolves like the rest.
      id = com.music.slideshow.videoeditor.videomaker.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.name);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.sale;
      TextView sale = ViewBindings.findChildViewById(rootView, R.id.sale);
      if (sale == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_sale;
      TextView tvPriceSale = ViewBindings.findChildViewById(rootView, R.id.tv_price_sale);
      if (tvPriceSale == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found. Another root
      // type gives ClassCastException instead of the missing-view message.
      return new VipOfferItemBinding((ConstraintLayout) rootView, selectedButton, name, price, sale,
          tvPrice, tvPriceSale);
    }
    // Example: if btn_selected, name and price are found but sale returns null, id holds the sale
    // ID and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VipOfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipOfferItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned View is the item root that bind expects. Passing
    // parent still supplies layout params. With attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.adapter_vip_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
