/*
 * Binds the fragment_tab_music layout, whose root is a RelativeLayout holding a search field and
 * icon, a search container, a LinearLayout, a progress bar and a RecyclerView. inflate calls
 * inflateWithParent with no parent. inflateWithParent inflates detached, adds the root to the
 * parent only when attachToParent is true, and always finishes in bind. bind looks up all six
 * children in a fixed order and throws on the first one missing, so a returned binding never has a
 * null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.core.bmedia.ui.custom.BImageView;
import com.music.slideshow.videoeditor.videomaker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTabMusicBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText editTextSearch;

  @NonNull
  public final BImageView ivIconSearch;

  @NonNull
  public final LinearLayout layoutNoMusic;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentTabMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText editTextSearch, @NonNull BImageView ivIconSearch,
      @NonNull LinearLayout layoutNoMusic, @NonNull RelativeLayout layoutSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.ivIconSearch = ivIconSearch;
    this.layoutNoMusic = layoutNoMusic;
    this.layoutSearch = layoutSearch;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the same object as getRoot, but typed as RelativeLayout for callers that need its
   * layout methods.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabMusicBinding inflate(@NonNull final LayoutInflater inflater) {
    return FragmentTabMusicBinding.inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FragmentTabMusicBinding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_tab_music, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is then called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentTabMusicBinding.bind(root);
  }

  @NonNull
  public static FragmentTabMusicBinding bind(@NonNull final View rootView) {
    // id always holds the ID currently being searched, and that ID is what the error message
    // reports after a break. For example, if progress_bar is absent, the four earlier lookups have
    // succeeded and the message names progress_bar.
    int id;
    missingId:
    {
      id = R.id.edit_text_search;
      final AppCompatEditText editTextSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.edit_text_search);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.iv_icon_search;
      final BImageView ivIconSearch = (BImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon_search);
      if (ivIconSearch == null) {
        break missingId;
      }

      id = R.id.layout_no_music;
      final LinearLayout layoutNoMusic = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_no_music);
      if (layoutNoMusic == null) {
        break missingId;
      }

      id = R.id.layout_search;
      final RelativeLayout layoutSearch = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_search);
      if (layoutSearch == null) {
        break missingId;
      }

      // Written with the fully qualified R class, which is the same class imported at the top, so
      // it resolves against the same ID table as the other lookups.
      id = com.music.slideshow.videoeditor.videomaker.R.id.progress_bar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = com.music.slideshow.videoeditor.videomaker.R.id.recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, com.music.slideshow.videoeditor.videomaker.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; the cast happens only after all six children
      // have been found.
      return new FragmentTabMusicBinding((RelativeLayout) rootView, editTextSearch, ivIconSearch,
          layoutNoMusic, layoutSearch, progressBar, recyclerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
