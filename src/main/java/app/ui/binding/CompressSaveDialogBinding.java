/*
 * Binds the compress-and-save dialog layout: a ConstraintLayout root with a title, an info text, a
 * scroll view, three option rows, a radio container, three radio buttons, two sets of three text
 * views paired with them, and cancel and compress texts. inflate and inflateWithParent inflate the
 * layout and hand it to bind, which resolves all eighteen children by id before the constructor
 * stores them. A missing child stops the build with an exception naming its resource, so a caller
 * gets either a binding with every field set or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.music.slideshow.videoeditor.videomaker.R;

/**
 * Holds direct references to the views of one inflated dialog; the fields are final and set once,
 * so each new inflation needs its own binding.
 */
public final class CompressSaveDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final ConstraintLayout option1;

    @NonNull
    public final ConstraintLayout option2;

    @NonNull
    public final ConstraintLayout option3;

    @NonNull
    public final LinearLayout radioGroup;

    /**
     * The three radio buttons, option rows and text views share the suffixes 1 to 3 from their
     * layout ids, e.g. rb2, option2, tvRb2 and tvApproxRb2 come from ids ending in 2.
     */
    @NonNull
    public final RadioButton rb1;

    @NonNull
    public final RadioButton rb2;

    @NonNull
    public final RadioButton rb3;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView tvApproxRb1;

    @NonNull
    public final TextView tvApproxRb2;

    @NonNull
    public final TextView tvApproxRb3;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCompress;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvRb1;

    @NonNull
    public final TextView tvRb2;

    @NonNull
    public final TextView tvRb3;

    /**
     * Stores the views exactly as passed, with no checks of its own; bind is the path that ensures
     * none of them is null.
     */
    public CompressSaveDialogBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView dialogTitle, @NonNull ConstraintLayout option1,
            @NonNull ConstraintLayout option2, @NonNull ConstraintLayout option3,
            @NonNull LinearLayout radioGroup, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
            @NonNull RadioButton rb3, @NonNull ScrollView scrollView,
            @NonNull TextView tvApproxRb1, @NonNull TextView tvApproxRb2,
            @NonNull TextView tvApproxRb3, @NonNull TextView tvCancel,
            @NonNull TextView tvCompress, @NonNull TextView tvInfo,
            @NonNull TextView tvRb1, @NonNull TextView tvRb2, @NonNull TextView tvRb3) {
        this.rootLayout = rootLayout;
        this.dialogTitle = dialogTitle;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.radioGroup = radioGroup;
        this.rb1 = rb1;
        this.rb2 = rb2;
        this.rb3 = rb3;
        this.scrollView = scrollView;
        this.tvApproxRb1 = tvApproxRb1;
        this.tvApproxRb2 = tvApproxRb2;
        this.tvApproxRb3 = tvApproxRb3;
        this.tvCancel = tvCancel;
        this.tvCompress = tvCompress;
        this.tvInfo = tvInfo;
        this.tvRb1 = tvRb1;
        this.tvRb2 = tvRb2;
        this.tvRb3 = tvRb3;
    }

    /**
     * Returns the same view as getRoot, typed as ConstraintLayout for callers that need that
     * class.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CompressSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's layout_ attributes produce no layout
        // params and whoever adds the view must supply them.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static CompressSaveDialogBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the dialog's own root rather
        // than parent; the view is added to parent separately only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_fragment_compress_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CompressSaveDialogBinding bind(@NonNull View rootView) {
        // viewId always holds the id of the lookup in progress, so when any lookup returns null
        // the code falls through to the end with that id still set.
        int viewId;
        viewId = R.id.dialog_title;
        TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
        if (dialogTitle != null) {
            viewId = R.id.option_1;
            ConstraintLayout option1 = ViewBindings.findChildViewById(rootView, R.id.option_1);
            if (option1 != null) {
                viewId = R.id.option_2;
                ConstraintLayout option2 = ViewBindings.findChildViewById(rootView, R.id.option_2);
                if (option2 != null) {
                    viewId = R.id.option_3;
                    ConstraintLayout option3 = ViewBindings.findChildViewById(rootView, R.id.option_3);
                    if (option3 != null) {
                        viewId = R.id.radio_group;
                        LinearLayout radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
                        if (radioGroup != null) {
                            // Lookups run in a fixed order that decides which id is reported when
                            // several are absent, e.g. if both rb2 and tv_info are missing, the
                            // search stops at rb2 and rb2 is named.
                            viewId = R.id.rb1;
                            RadioButton rb1 = ViewBindings.findChildViewById(rootView, R.id.rb1);
                            if (rb1 != null) {
                                viewId = R.id.rb2;
                                RadioButton rb2 = ViewBindings.findChildViewById(rootView, R.id.rb2);
                                if (rb2 != null) {
                                    viewId = R.id.rb3;
                                    RadioButton rb3 = ViewBindings.findChildViewById(rootView, R.id.rb3);
                                    if (rb3 != null) {
                                        viewId = R.id.scroll_view;
                                        ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
                                        if (scrollView != null) {
                                            // The three tv_approx texts are resolved after the
                                            // scroll view; none of the earlier fields is kept if
                                            // any of them is missing.
                                            viewId = R.id.tv_approx_rb1;
                                            TextView tvApproxRb1 = ViewBindings.findChildViewById(rootView, R.id.tv_approx_rb1);
                                            if (tvApproxRb1 != null) {
                                                viewId = R.id.tv_approx_rb2;
                                                TextView tvApproxRb2 = ViewBindings.findChildViewById(rootView, R.id.tv_approx_rb2);
                                                if (tvApproxRb2 != null) {
                                                    viewId = R.id.tv_approx_rb3;
                                                    TextView tvApproxRb3 = ViewBindings.findChildViewById(rootView, R.id.tv_approx_rb3);
                                                    if (tvApproxRb3 != null) {
                                                        viewId = R.id.tv_cancel;
                                                        TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
                                                        if (tvCancel != null) {
                                                            viewId = R.id.tv_compress;
                                                            TextView tvCompress = ViewBindings.findChildViewById(rootView, R.id.tv_compress);
                                                            if (tvCompress != null) {
                                                                viewId = R.id.tv_info;
                                                                TextView tvInfo = ViewBindings.findChildViewById(rootView, R.id.tv_info);
                                                                if (tvInfo != null) {
                                                                    viewId = R.id.tv_rb1;
                                                                    TextView tvRb1 = ViewBindings.findChildViewById(rootView, R.id.tv_rb1);
                                                                    if (tvRb1 != null) {
                                                                        viewId = R.id.tv_rb2;
                                                                        TextView tvRb2 = ViewBindings.findChildViewById(rootView, R.id.tv_rb2);
                                                                        if (tvRb2 != null) {
                                                                            viewId = R.id.tv_rb3;
                                                                            TextView tvRb3 = ViewBindings.findChildViewById(rootView, R.id.tv_rb3);
                                                                            if (tvRb3 != null) {
                                                                                // Reached only when all eighteen lookups succeed;
                                                                                // rootView itself is cast, so a layout whose top
                                                                                // view is not a ConstraintLayout fails here with
                                                                                // ClassCastException.
                                                                                return new CompressSaveDialogBinding((ConstraintLayout) rootView,
                                                                                        dialogTitle, option1, option2, option3, radioGroup,
                                                                                        rb1, rb2, rb3, scrollView, tvApproxRb1, tvApproxRb2,
                                                                                        tvApproxRb3, tvCancel, tvCompress, tvInfo, tvRb1, tvRb2,
                                                                                        tvRb3);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last attempted id into its full resource name for the message,
        // and throws Resources.NotFoundException if that id has no name.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Throws instead of returning null, so bind, inflate and inflateWithParent never give back
        // a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
