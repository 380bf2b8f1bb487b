/*
 * Binds the studio screen's top bar, tabs, pager and banner area by looking up nine child views by
 * id and holding them as final fields. inflate and inflateInto load the layout and hand the root
 * to bind, which either returns a complete binding or throws a NullPointerException naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

public final class FragmentStudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnMultiSelect;

  @NonNull
  public final RelativeLayout btnMultiSelectDelete;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final BImageView icDelete;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewPreventChangeTab;

  public FragmentStudioBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatImageView btnBack,
      @NonNull AppCompatImageView btnMultiSelect,
      @NonNull RelativeLayout btnMultiSelectDelete,
      @NonNull FrameLayout flBannerAds,
      @NonNull BImageView icDelete,
      @NonNull RelativeLayout layoutTop,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager,
      @NonNull View viewPreventChangeTab) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnMultiSelect = btnMultiSelect;
    this.btnMultiSelectDelete = btnMultiSelectDelete;
    this.flBannerAds = flBannerAds;
    this.icDelete = icDelete;
    this.layoutTop = layoutTop;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewPreventChangeTab = viewPreventChangeTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull public ConstraintLayout getRootLayout(){
    return root;
  }

  @NonNull
  public static FragmentStudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInto(inflater,null,false);
  }

  @NonNull
  public static FragmentStudioBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating with attachToRoot false and adding the view separately keeps rootView as the
    // layout root for bind, while still using root for layout params when it is given.
    View rootView = inflater.inflate(R.layout.fragment_studio, root, false);
    if (attachToRoot) {
      root.addView(rootView);
    }
    return bind(rootView);
  }

  @NonNull
  public static FragmentStudioBinding bind(@NonNull View rootView) {
    int id;
    // The last id assigned before a break is the one reported after the block, since a successful
    // run returns from inside it.
    missingId: {
      id = R.id.btn_back;
      // Here R.id.btn_back is read as an AppCompatImageView, while the create-video binding reads
      // the same id as a RelativeLayout. The class is checked per layout through the variable's
      // declared type.
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView,id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_multi_select;
      AppCompatImageView btnMultiSelect = ViewBindings.findChildViewById(rootView,id);
      if (btnMultiSelect == null) {
        break missingId;
      }

      id = R.id.btn_multi_select_delete;
      RelativeLayout btnMultiSelectDelete = ViewBindings.findChildViewById(rootView,id);
      if (btnMultiSelectDelete == null) {
        break missingId;
      }

      id = R.id.fl_banner_ads;
      FrameLayout flBannerAds = ViewBindings.findChildViewById(rootView,id);
      if (flBannerAds == null) {
        break missingId;
      }

      id = R.id.ic_delete;
      BImageView icDelete = ViewBindings.findChildViewById(rootView,id);
      if (icDelete == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView,id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView,id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A ViewPager2 found under this id is returned as is; the search does not step into the
      // pager's pages.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView,id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_prevent_change_tab;
      View viewPreventChangeTab = ViewBindings.findChildViewById(rootView,id);
      if (viewPreventChangeTab == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all nine
      // lookups have succeeded.
      return new FragmentStudioBinding((ConstraintLayout) rootView, btnBack, btnMultiSelect, btnMultiSelectDelete, flBannerAds, icDelete, layoutTop, tabLayout, viewPager, viewPreventChangeTab);
    }
    // The id here is one of the nine R.id values above, so getResourceName can name it in the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
