/*
 * Binds the ConstraintLayout root of R.layout.layout_unable_compress_anymore to two text views and
 * an image view found by id. inflate builds the tree and calls bind, which resolves the three ids
 * in order and throws a NullPointerException with the resource name of the first one that is
 * missing.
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

public final class UnableCompressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnBackToEdit;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView tvContent;

    /**
     * Assigns each reference as given, with no checks; bind verifies the views before calling
     * this.
     */
    public UnableCompressBinding(@NonNull ConstraintLayout root, @NonNull TextView btnBackToEdit,
                                 @NonNull AppCompatImageView image, @NonNull TextView tvContent) {
        this.root = root;
        this.btnBackToEdit = btnBackToEdit;
        this.image = image;
        this.tvContent = tvContent;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return root;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static UnableCompressBinding bind(@NonNull View view) {
        // Holds the id currently being looked up, so a failure can report which view was missing.
        int _v;
        _v = R.id.btn_back_to_edit;
        TextView btnBackToEdit = ViewBindings.findChildViewById(view, _v);
        if (btnBackToEdit != null) {
            // Refers to the same R class as the import, written out in full.
            _v = com.music.slideshow.videoeditor.videomaker.R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(view, _v);
            if (image != null) {
                _v = R.id.tv_content;
                TextView tvContent = ViewBindings.findChildViewById(view, _v);
                if (tvContent != null) {
                    // Runs only when all three lookups succeed; a root that is not a
                    // ConstraintLayout fails the cast.
                    return new UnableCompressBinding((ConstraintLayout) view, btnBackToEdit, image, tvContent);
                }
            }
        }

        // Example: if tv_content is missing, the first two lookups succeed, _v equals
        // R.id.tv_content, and its name appears in the message.
        String _resName = view.getResources().getResourceName(_v);
        String _error = "Missing required view with ID: ".concat(_resName);
        throw new NullPointerException(_error);
    }

    @NonNull
    public static UnableCompressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // The container supplies layout params only; attaching happens in the explicit addView
        // step.
        View root = inflater.inflate(R.layout.layout_unable_compress_anymore, container, false);
        if (attachToParent) {
            // A true attachToParent with a null container fails here.
            container.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnableCompressBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives back an unattached root without parent-derived layout params.
        return inflate(inflater, null, false);
    }
}
