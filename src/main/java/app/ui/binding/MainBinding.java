/*
 * Gives typed access to the views of fragment_main, including a TabLayout, a ViewPager2, a
 * FrameLayout and a nested section that gets its own binding. bind looks up fourteen children by
 * id in a fixed order. For sub_function it passes the found view to MainSubFunctionBinding.bind
 * and stores the object that call returns. A missing id stops the process and throws, naming the
 * first id not found. A complete MainBinding therefore exists only when every direct lookup has
 * succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.soltara.core.bmedia.ui.custom.BImageFilterView;
import com.soltara.core.bmedia.ui.custom.BImageView;
import com.google.android.material.tabs.TabLayout;
import com.music.slideshow.videoeditor.videomaker.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView appName;

  @NonNull
  public final AppCompatImageView btnRemoveAds;

  @NonNull
  public final AppCompatImageView btnSwitchTheme;

  @NonNull
  public final ConstraintLayout createNewProject;

  @NonNull
  public final BImageView dwAppBanner;

  @NonNull
  public final FrameLayout flBannerAds;

  @NonNull
  public final BImageView icPlus;

  /**
   * Bound from layout_studio_2. The field drops the suffix, so search the layout for the full id,
   * not the field name.
   */
  @NonNull
  public final ConstraintLayout layoutStudio;

  @NonNull
  public final BImageFilterView newProject;

  /**
   * Holds the object returned by MainSubFunctionBinding.bind for the sub_function view, not the
   * View itself.
   */
  @NonNull
  public final MainSubFunctionBinding subFunction;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Bound from tv_more_2. As with layoutStudio, the id keeps a suffix that the field name drops.
   */
  @NonNull
  public final TextView tvMore;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments are stored as given with no checks. Several share a type (three ConstraintLayouts,
   * two TextViews, two AppCompatImageViews, two BImageViews), so the order must match the call in
   * bind exactly.
   */
  public MainBinding(@NonNull ConstraintLayout root, @NonNull TextView appName,
      @NonNull AppCompatImageView btnRemoveAds, @NonNull AppCompatImageView btnSwitchTheme,
      @NonNull ConstraintLayout createNewProject, @NonNull BImageView dwAppBanner,
      @NonNull FrameLayout flBannerAds, @NonNull BImageView icPlus,
      @NonNull ConstraintLayout layoutStudio, @NonNull BImageFilterView newProject,
      @NonNull MainSubFunctionBinding subFunction, @NonNull TabLayout tabLayout,
      @NonNull TextView tvMore, @NonNull View viewLine, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.appName = appName;
    this.btnRemoveAds = btnRemoveAds;
    this.btnSwitchTheme = btnSwitchTheme;
    this.createNewProject = createNewProject;
    this.dwAppBanner = dwAppBanner;
    this.flBannerAds = flBannerAds;
    this.icPlus = icPlus;
    this.layoutStudio = layoutStudio;
    this.newProject = newProject;
    this.subFunction = subFunction;
    this.tabLayout = tabLayout;
    this.tvMore = tvMore;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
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
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it without
   * a check.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation itself never attaches the view. parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the error code below, with id left
    // pointing at the view that was not found.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btn_remove_ads;
      AppCompatImageView btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAds == null) {
        break missingId;
      }

      id = R.id.btn_switch_theme;
      AppCompatImageView btnSwitchTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchTheme == null) {
        break missingId;
      }

      id = R.id.create_new_project;
      ConstraintLayout createNewProject = ViewBindings.findChildViewById(rootView, id);
      if (createNewProject == null) {
        break missingId;
      }

      id = R.id.dw_app_banner;
      BImageView dwAppBanner = ViewBindings.findChildViewById(rootView, id);
      if (dwAppBanner == null) {
        break missingId;
      }

      id = R.id.fl_banner_ads;
      FrameLayout flBannerAds = ViewBindings.findChildViewById(rootView, id);
      if (flBannerAds == null) {
        break missingId;
      }

      id = R.id.ic_plus;
      BImageView icPlus = ViewBindings.findChildViewById(rootView, id);
      if (icPlus == null) {
        break missingId;
      }

      id = R.id.layout_studio_2;
      ConstraintLayout layoutStudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudio == null) {
        break missingId;
      }

      id = R.id.new_project;
      BImageFilterView newProject = ViewBindings.findChildViewById(rootView, id);
      if (newProject == null) {
        break missingId;
      }

      // sub_function is first fetched as a plain View. A missing section then gets the same check
      // and message as every other id before the nested bind runs.
      id = R.id.sub_function;
      View subFunction = ViewBindings.findChildViewById(rootView, id);
      if (subFunction == null) {
        break missingId;
      }
      // The nested binding is built before tab_layout and the later ids are checked. If one of
      // those is missing, the exception is thrown and the nested binding just built is dropped
      // with it.
      MainSubFunctionBinding binding_subFunction = MainSubFunctionBinding.bind(subFunction);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_more_2;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups and the nested bind call have completed. The cast
      // assumes the layout's root is a ConstraintLayout.
      return new MainBinding((ConstraintLayout) rootView, appName, btnRemoveAds, btnSwitchTheme,
          createNewProject, dwAppBanner, flBannerAds, icPlus, layoutStudio, newProject,
          binding_subFunction, tabLayout, tvMore, viewLine, viewPager);
    }
    // For example, with only view_pager absent, every earlier lookup and the nested bind succeed,
    // id holds view_pager, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
