/*
 * Binds the sticker tab fragment layout to typed fields: a LinearLayout root holding a close
 * button, a container list and a sticker title list. The inflate overloads inflate the layout
 * detached and add it to a parent only on request. They then pass the root to bind, which finds
 * the three children in order. bind either constructs the binding or throws NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class TabStickerFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final RecyclerView rvStickerTitle;

  /**
   * Stores the views in the order bind finds them; every field is final and set only here.
   */
  public TabStickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnClose, @NonNull RecyclerView rvContainer,
      @NonNull RecyclerView rvStickerTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvContainer = rvContainer;
    this.rvStickerTitle = rvStickerTitle;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabStickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabStickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false yields the layout's own root for bind; a non-null parent still provides
    // layout params.
    View root = inflater.inflate(R.layout.fragment_tab_sticker, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabStickerFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // If btn_close and rv_sticker_title are both missing, the message names btn_close, the first
      // lookup to fail.
      id = R.id.btn_close;
      RelativeLayout btnClose = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.rv_sticker_title;
      RecyclerView rvStickerTitle = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (rvStickerTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or the cast throws ClassCastException.
      return new TabStickerFragmentBinding((LinearLayout) rootView, btnClose, rvContainer,
          rvStickerTitle);
    }
    // Reached only by a break, with id holding the failed lookup's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
