/*
 * Shows a full-screen transparent overlay with a menu of actions for one gallery item, placed next
 * to the item's view, and forwards the chosen action to a Listener. onViewCreated stretches the
 * dialog window and calls setupViews. setupViews wires the buttons, hides the ones that don't
 * apply to audio or video items, and posts positionDialog so it runs once layout has measured the
 * views. A tap on an action calls the matching Listener method and then cancels the dialog; a
 * touch on the outside area cancels it as well.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.common.util.AppRemoteConfig;
import com.music.slideshow.videoeditor.videomaker.R;

public class MediaOptionDialog extends DialogFragment implements View.OnClickListener {
    /**
     * These fields are set only by newInstance and are not stored in the arguments, so a fragment
     * recreated by the system starts with them null; then setupViews hides nothing and
     * positionDialog leaves the menu where the layout puts it.
     */
    public BaseGalleryMedia media;
    public Listener listener = null;
    public View anchorView;
    public int position;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_media_option, container, false);
    }

    public static MediaOptionDialog newInstance(View anchorView, BaseGalleryMedia media, int position) {
        MediaOptionDialog instance = new MediaOptionDialog();
        instance.media = media;
        instance.anchorView = anchorView;
        instance.position = position;
        return instance;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Without a listener the tap is ignored and the menu stays open.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_set_as_ringtone:
                listener.onSetAsRingtone(media);
                break;
            case R.id.btn_change_music:
                listener.onChangeMusic(media);
                break;
            case R.id.btn_cut:
                listener.onCut(media);
                break;
            case R.id.btn_change_speed:
                listener.onChangeSpeed(media);
                break;
            case R.id.btn_extract_mp3:
                listener.onExtractMp3(media);
                break;
            case R.id.btn_edit_video:
                listener.onEditVideo(media);
                break;
            case R.id.btn_share:
                listener.onShare(media);
                break;
            case R.id.btn_info:
                listener.onInfo(media);
                break;
            case R.id.btn_rename:
                listener.onRename(media);
                break;
            case R.id.btn_open_with:
                listener.onOpenWith(media);
                break;
            case R.id.btn_delete:
                // Delete is the only action that also receives the list position, so the caller
                // can find the item's row.
                listener.onDelete(media, position);
                break;
        }
        // Runs after every id, matched or not, so any wired tap closes the menu once a listener is
        // set.
        dismissDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window fills the screen with a clear background, so the layout's outside area can
        // catch touches and the menu can be placed by margins measured over the whole screen
        // height.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);

            Window window = getDialog().getWindow();
            if (window != null) {
                window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        setupViews(view);
    }

    public void dismissDialog() {
        if (getDialog() != null)
            getDialog().cancel();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupViews(View view) {
        view.findViewById(R.id.layout_outside).setOnTouchListener((box, motionEvent) -> {
            dismissDialog();
            // Returning false leaves the touch unconsumed for the views beneath it.
            return false;
        });
        // Only the icon and label change; the button keeps the id btn_change_music, so a tap still
        // reaches onChangeMusic.
        if (AppRemoteConfig.isSwapChangeMusicAndCompress()) {
            ((ImageView) view.findViewById(R.id.ic_main_music)).setImageResource(R.drawable.ic_main_compress_video);
            ((TextView) view.findViewById(R.id.text_main_music)).setText(R.string.compress);
        } else {
            ((ImageView) view.findViewById(R.id.ic_main_music)).setImageResource(R.drawable.ic_main_music);
            ((TextView) view.findViewById(R.id.text_main_music)).setText(R.string.change_music);
        }
        // Posted so it runs after layout, when the anchor's position and the menu's height are
        // known; before the first layout the heights read zero.
        view.post(() -> {
            positionDialog(view);
        });
        int sdkVersion = Build.VERSION.SDK_INT;

        // Below Android M the Open with button gets no click listener, so tapping it does nothing.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            view.findViewById(R.id.btn_open_with).setOnClickListener(this);
        }
        view.findViewById(R.id.btn_set_as_ringtone).setOnClickListener(this);
        view.findViewById(R.id.btn_change_music).setOnClickListener(this);
        view.findViewById(R.id.btn_cut).setOnClickListener(this);
        view.findViewById(R.id.btn_change_speed).setOnClickListener(this);
        view.findViewById(R.id.btn_extract_mp3).setOnClickListener(this);
        view.findViewById(R.id.btn_edit_video).setOnClickListener(this);
        view.findViewById(R.id.btn_share).setOnClickListener(this);
        view.findViewById(R.id.btn_info).setOnClickListener(this);
        view.findViewById(R.id.btn_rename).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        if (media != null)
            if (media.isAudio()) {
                // Audio items keep Set as ringtone only from Android M on and lose every editing
                // action; video items keep everything except Set as ringtone.
                if (sdkVersion < Build.VERSION_CODES.M) {
                    hideView(view.findViewById(R.id.btn_set_as_ringtone));
                }
                hideView(view.findViewById(R.id.btn_change_music));
                hideView(view.findViewById(R.id.btn_cut));
                hideView(view.findViewById(R.id.btn_change_speed));
                hideView(view.findViewById(R.id.btn_extract_mp3));
                hideView(view.findViewById(R.id.btn_edit_video));
            } else if (media.isVideo()) {
                hideView(view.findViewById(R.id.btn_set_as_ringtone));
            }
    }

    // Places the menu below the anchor, or above it when it does not fit.
    public final void positionDialog(View view) {
        // With no anchor the menu keeps the position its layout gives it.
        if (anchorView == null) {
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int anchorTopY = location[1];
        View layoutDialog = view.findViewById(R.id.layout_dialog);
        ConstraintLayout.LayoutParams dialogLayout = ((ConstraintLayout.LayoutParams) layoutDialog.getLayoutParams());
        int anchorHeight = anchorView.getHeight();
        int viewHeight = view.getHeight();
        int dialogHeight = layoutDialog.getHeight();
        // Example: anchor top 800, anchor height 100 and menu height 600 in a 2000-pixel view sum
        // to 1500, which fits, so the top margin is 900. With the anchor top at 1600 the sum is
        // 2300, so the margin becomes 1600 − 600 = 1000 and the menu ends at the anchor's top.
        if (anchorTopY + anchorHeight + dialogHeight <= viewHeight) {
            dialogLayout.topMargin = anchorTopY + anchorHeight;
        } else {
            // Clamped at zero, so a menu taller than the space above the anchor starts at the top
            // of the view instead of above the screen.
            dialogLayout.topMargin = Math.max(0, anchorTopY - dialogHeight);
        }
        layoutDialog.setLayoutParams(dialogLayout);
    }

    public final void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public MediaOptionDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public interface Listener {
        void onSetAsRingtone(BaseGalleryMedia media);

        void onChangeMusic(BaseGalleryMedia media);

        void onCut(BaseGalleryMedia media);

        void onChangeSpeed(BaseGalleryMedia media);

        void onExtractMp3(BaseGalleryMedia media);

        void onEditVideo(BaseGalleryMedia media);

        void onShare(BaseGalleryMedia media);

        void onInfo(BaseGalleryMedia media);

        void onRename(BaseGalleryMedia media);

        void onOpenWith(BaseGalleryMedia media);

        void onDelete(BaseGalleryMedia media, int position);
    }
}
