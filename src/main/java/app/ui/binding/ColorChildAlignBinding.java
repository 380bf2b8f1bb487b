/*
 * Wraps the text-formatting panel layout in an object holding typed references to its root and
 * twenty-five child views, so callers reach them without repeated lookups. Control enters through
 * either inflate overload, which builds the view tree from R.layout.fragment_color_child_align, or
 * through bind on an existing tree. Both paths end in bind, which looks up every child by id in a
 * fixed order and passes them all to the constructor. The instance only holds references and sets
 * no listeners, adapters or values, so all behaviour of the panel is configured by whoever holds
 * the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltara.core.bmedia.ui.custom.BImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

public final class ColorChildAlignBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot and getConstraintRoot both return this same reference.
   */
  @NonNull public final ConstraintLayout constraintRoot;

  @NonNull public final BImageView alignCenterIcon;

  @NonNull public final BImageView alignLeftIcon;

  @NonNull public final BImageView alignRightIcon;

  @NonNull public final BImageView styleBoldIcon;

  @NonNull public final BImageView styleItalicIcon;

  @NonNull public final BImageView styleNormalIcon;

  @NonNull public final BImageView styleUnderlineIcon;

  @NonNull public final ImageView letterSpacingIcon;

  @NonNull public final ImageView lineSpacingIcon;

  @NonNull public final ConstraintLayout alignmentLayout;

  @NonNull public final RelativeLayout letterSpacingLayout;

  @NonNull public final RelativeLayout lineSpacingLayout;

  @NonNull public final ConstraintLayout styleLayout;

  /**
   * Set only by bind; nothing here attaches an adapter or layout manager, so the list shows
   * nothing until a caller provides them.
   */
  @NonNull public final RecyclerView fontRecyclerView;

  /**
   * Neither seek bar gets a listener, range or progress here; those come from the layout or from
   * the caller.
   */
  @NonNull public final SeekBar letterSpacingSeekBar;

  @NonNull public final SeekBar lineSpacingSeekBar;

  @NonNull public final RelativeLayout alignCenterButton;

  @NonNull public final RelativeLayout alignLeftButton;

  @NonNull public final RelativeLayout alignRightButton;

  @NonNull public final RelativeLayout styleBoldButton;

  @NonNull public final RelativeLayout styleItalicButton;

  @NonNull public final RelativeLayout styleNormalButton;

  @NonNull public final RelativeLayout styleUnderlineButton;

  @NonNull public final TextView letterSpacingText;

  @NonNull public final TextView lineSpacingText;

  public ColorChildAlignBinding(@NonNull ConstraintLayout constraintRoot,
      @NonNull BImageView alignCenterIcon, @NonNull BImageView alignLeftIcon,
      @NonNull BImageView alignRightIcon, @NonNull BImageView styleBoldIcon,
      @NonNull BImageView styleItalicIcon, @NonNull BImageView styleNormalIcon,
      @NonNull BImageView styleUnderlineIcon, @NonNull ImageView letterSpacingIcon,
      @NonNull ImageView lineSpacingIcon, @NonNull ConstraintLayout alignmentLayout,
      @NonNull RelativeLayout letterSpacingLayout, @NonNull RelativeLayout lineSpacingLayout,
      @NonNull ConstraintLayout styleLayout, @NonNull RecyclerView fontRecyclerView,
      @NonNull SeekBar letterSpacingSeekBar, @NonNull SeekBar lineSpacingSeekBar,
      @NonNull RelativeLayout alignCenterButton, @NonNull RelativeLayout alignLeftButton,
      @NonNull RelativeLayout alignRightButton, @NonNull RelativeLayout styleBoldButton,
      @NonNull RelativeLayout styleItalicButton, @NonNull RelativeLayout styleNormalButton,
      @NonNull RelativeLayout styleUnderlineButton, @NonNull TextView letterSpacingText,
      @NonNull TextView lineSpacingText) {
    this.constraintRoot = constraintRoot;
    this.alignCenterIcon = alignCenterIcon;
    this.alignLeftIcon = alignLeftIcon;
    this.alignRightIcon = alignRightIcon;
    this.styleBoldIcon = styleBoldIcon;
    this.styleItalicIcon = styleItalicIcon;
    this.styleNormalIcon = styleNormalIcon;
    this.styleUnderlineIcon = styleUnderlineIcon;
    this.letterSpacingIcon = letterSpacingIcon;
    this.lineSpacingIcon = lineSpacingIcon;
    this.alignmentLayout = alignmentLayout;
    this.letterSpacingLayout = letterSpacingLayout;
    this.lineSpacingLayout = lineSpacingLayout;
    this.styleLayout = styleLayout;
    this.fontRecyclerView = fontRecyclerView;
    this.letterSpacingSeekBar = letterSpacingSeekBar;
    this.lineSpacingSeekBar = lineSpacingSeekBar;
    this.alignCenterButton = alignCenterButton;
    this.alignLeftButton = alignLeftButton;
    this.alignRightButton = alignRightButton;
    this.styleBoldButton = styleBoldButton;
    this.styleItalicButton = styleItalicButton;
    this.styleNormalButton = styleNormalButton;
    this.styleUnderlineButton = styleUnderlineButton;
    this.letterSpacingText = letterSpacingText;
    this.lineSpacingText = lineSpacingText;
  }

  /**
   * Gives typed access to the root, so callers need no cast from View.
   */
  @NonNull
  public ConstraintLayout getConstraintRoot() {
    return constraintRoot;
  }
  /**
   * Satisfies ViewBinding with the same root object, typed as a plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return constraintRoot;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until something adds it.
   */
  @NonNull
  public static ColorChildAlignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorChildAlignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params for that parent's
    // type; the view is attached separately below.
    View root = inflater.inflate(R.layout.fragment_color_child_align, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child among rootView's descendants and stops at the first one absent;
   * rootView itself must be a ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ColorChildAlignBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the exception below; id is assigned before each lookup so it always names the view that
    // failed.
    missingId: {
      // Lookup order decides which missing view is reported: if both ic_text_align_left and
      // tv_line_spacing were absent, the break fires at ic_text_align_left and only that name
      // appears in the message.
      id = R.id.ic_text_align_center;
      BImageView alignCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (alignCenterIcon == null) {
        break missingId;
      }

      id = R.id.ic_text_align_left;
      BImageView alignLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (alignLeftIcon == null) {
        break missingId;
      }

      id = R.id.ic_text_align_right;
      BImageView alignRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (alignRightIcon == null) {
        break missingId;
      }

      id = R.id.ic_text_style_bold;
      BImageView styleBoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleBoldIcon == null) {
        break missingId;
      }

      id = R.id.ic_text_style_italic;
      BImageView styleItalicIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleItalicIcon == null) {
        break missingId;
      }

      id = R.id.ic_text_style_normal;
      BImageView styleNormalIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleNormalIcon == null) {
        break missingId;
      }

      id = R.id.ic_text_style_underline;
      BImageView styleUnderlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (styleUnderlineIcon == null) {
        break missingId;
      }

      id = R.id.img_letter_spacing;
      ImageView letterSpacingIcon = ViewBindings.findChildViewById(rootView, id);
      if (letterSpacingIcon == null) {
        break missingId;
      }

      id = R.id.img_line_spacing;
      ImageView lineSpacingIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingIcon == null) {
        break missingId;
      }

      id = R.id.layout_alignment;
      ConstraintLayout alignmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (alignmentLayout == null) {
        break missingId;
      }

      id = R.id.layout_letter_spacing;
      RelativeLayout letterSpacingLayout = ViewBindings.findChildViewById(rootView, id);
      if (letterSpacingLayout == null) {
        break missingId;
      }

      id = R.id.layout_line_spacing;
      RelativeLayout lineSpacingLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingLayout == null) {
        break missingId;
      }

      id = R.id.layout_style;
      ConstraintLayout styleLayout = ViewBindings.findChildViewById(rootView, id);
      if (styleLayout == null) {
        break missingId;
      }

      id = R.id.rv_font;
      RecyclerView fontRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fontRecyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar_letter_spacing;
      SeekBar letterSpacingSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (letterSpacingSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_line_spacing;
      SeekBar lineSpacingSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingSeekBar == null) {
        break missingId;
      }

      id = R.id.text_align_center;
      RelativeLayout alignCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (alignCenterButton == null) {
        break missingId;
      }

      id = R.id.text_align_left;
      RelativeLayout alignLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (alignLeftButton == null) {
        break missingId;
      }

      id = R.id.text_align_right;
      RelativeLayout alignRightButton = ViewBindings.findChildViewById(rootView, id);
      if (alignRightButton == null) {
        break missingId;
      }

      id = R.id.text_style_bold;
      RelativeLayout styleBoldButton = ViewBindings.findChildViewById(rootView, id);
      if (styleBoldButton == null) {
        break missingId;
      }

      id = R.id.text_style_italic;
      RelativeLayout styleItalicButton = ViewBindings.findChildViewById(rootView, id);
      if (styleItalicButton == null) {
        break missingId;
      }

      id = R.id.text_style_normal;
      RelativeLayout styleNormalButton = ViewBindings.findChildViewById(rootView, id);
      if (styleNormalButton == null) {
        break missingId;
      }

      id = R.id.text_style_underline;
      RelativeLayout styleUnderlineButton = ViewBindings.findChildViewById(rootView, id);
      if (styleUnderlineButton == null) {
        break missingId;
      }

      id = R.id.tv_letter_spacing;
      TextView letterSpacingText = ViewBindings.findChildViewById(rootView, id);
      if (letterSpacingText == null) {
        break missingId;
      }

      id = R.id.tv_line_spacing;
      TextView lineSpacingText = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingText == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned non-null, so every argument after the
      // root is a found view.
      return new ColorChildAlignBinding((ConstraintLayout) rootView, alignCenterIcon, alignLeftIcon,
          alignRightIcon, styleBoldIcon, styleItalicIcon, styleNormalIcon, styleUnderlineIcon,
          letterSpacingIcon, lineSpacingIcon, alignmentLayout, letterSpacingLayout, lineSpacingLayout,
          styleLayout, fontRecyclerView, letterSpacingSeekBar, lineSpacingSeekBar, alignCenterButton,
          alignLeftButton, alignRightButton, styleBoldButton, styleItalicButton, styleNormalButton,
          styleUnderlineButton, letterSpacingText, lineSpacingText);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a missing required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
