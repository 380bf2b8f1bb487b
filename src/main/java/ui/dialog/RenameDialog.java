/*
 * Edits the name of a video or audio file, and through show2 renames it on disk and updates the
 * app's records. initViews prefills the current name from the media in the arguments, filters
 * typed characters and keeps an error on the TextInputLayout in step with each edit. That error is
 * the shared state: onClick adds blank and duplicate checks, and only when no error remains does
 * it pass the old media and a renamed copy to the listener before dismissing. renameMedia then
 * moves the file, stores and rescans the new entry, notifies MediaLoader, shows a toast and
 * refreshes MainActivity.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dallavan.musicvideomaker.activity.MainActivity;
import com.dallavan.musicvideomaker.bean.Audio;
import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.bean.Video;
import com.dallavan.musicvideomaker.common.util.FileStorage;
import com.google.android.material.textfield.TextInputLayout;
import com.music.slideshow.videoeditor.videomaker.R;

import app.media.DebugLog;

import app.base.BaseCenterDialog;

import app.editor.MediaLoader;

import app.util.ToastUtils;

import java.util.Optional;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import app.db2.StudioDao;

public class RenameDialog extends BaseCenterDialog implements View.OnClickListener {
    public static final String ARG_VIDEO = "args.video.ARG_VIDEO";
    public BaseGalleryMedia media;
    public String originalName;
    /**
     * Used as the counter limit; a longer name only raises an error and is not cut off.
     */
    public final int maxNameLength = 40;

    public TextView cancelView;
    public TextView renameView;
    public EditText nameEditText;
    public TextInputLayout nameInputLayout;
    /**
     * Kept only in this field and not in the arguments, so a dialog rebuilt by the system calls no
     * listener.
     */
    public RenameListener listener = null;

    public static RenameDialog newInstance(BaseGalleryMedia media, RenameListener listener) {

        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO, media);
        RenameDialog dialog = new RenameDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * The rename listener captures baseGalleryMedia and activity, so the file work in renameMedia
     * runs with this activity once the user confirms a new name.
     */
    public static void show2(FragmentManager fragmentManager, BaseGalleryMedia baseGalleryMedia, Activity activity) {
        RenameDialog renameDialog = newInstance(baseGalleryMedia, (oldMedia, newMedia) -> {
            renameMedia(activity, baseGalleryMedia, oldMedia, newMedia);
        });
        renameDialog.show(fragmentManager, RenameDialog.class.getSimpleName());
    }

    public static void renameMedia(Activity activity, BaseGalleryMedia baseGalleryMedia, BaseGalleryMedia oldMedia, BaseGalleryMedia newMedia) {
        // An unchanged name, as when the user taps rename without editing, ends here with a toast
        // and no file work.
        if (Objects.equals(oldMedia.name, newMedia.name)) {
            ToastUtils.showMessage(activity, R.string.name_not_change);
            return;
        }
        try {
            // File.renameTo reports failure by returning false rather than throwing, so the else
            // branch shows the failure toast.
            boolean canRename = new File(oldMedia.getPath()).renameTo(new File(newMedia.getPath()));
            if (canRename) {
                String toastText = "";
                // The type is taken from the media passed to show2, and the casts require newMedia
                // to be of that same type. Each branch stores the new entry, rescans the file and
                // tells MediaLoader about the change.
                if (baseGalleryMedia.isVideo()) {
                    toastText = activity.getString(R.string.renamed_video_to);
                    StudioDao.updateVideoOnce(activity, (Video) newMedia);
                    FileStorage.scanVideoFile(activity, (Video) newMedia, null);
                    MediaLoader.getInstance().onMediaChanged(oldMedia, newMedia);
                } else if (baseGalleryMedia.isAudio()) {
                    toastText = activity.getString(R.string.renamed_music_to);
                    StudioDao.updateAudioOnce(activity, (Audio) newMedia);
                    FileStorage.scanAudioFile(activity, (Audio) newMedia, null);
                    MediaLoader.getInstance().onMediaChanged(oldMedia, newMedia);
                }
                // The toast reads as the localized label, a space, then the new name. For media
                // that is neither type, the label part stays empty.
                toastText = String.format(Locale.US, "%s %s", toastText, newMedia.getName());
                DebugLog.log("zzzz toastText= " + toastText);
                ToastUtils.showText(activity, toastText);
                // The cast requires the activity to be a MainActivity; any exception in this try
                // is only printed.
                Optional.of((MainActivity) activity).ifPresent(MainActivity::refreshFragments);
            } else {
                ToastUtils.showMessage(activity, R.string.rename_video_unsuccessfully);
                DebugLog.log("zzzz ko thanh cong");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_rename;
    }

    @Override
    public void readArguments(@NonNull Bundle arguments) {
        // The argument must hold a media, which newInstance always supplies; originalName keeps
        // its name to prefill the field.
        media = arguments.getParcelable(ARG_VIDEO);
        originalName = media.name;
    }

    @Override
    public void initViews(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        cancelView = view.findViewById(R.id.tv_cancel);
        renameView = view.findViewById(R.id.tv_rename);
        nameEditText = view.findViewById(R.id.edt_name);
        nameInputLayout = view.findViewById(R.id.til_edt_name);

        if (!TextUtils.isEmpty(originalName)) {
            nameEditText.setText(originalName);
            nameEditText.setSelection(originalName.length());
        }

        cancelView.setOnClickListener(this);
        renameView.setOnClickListener(this);

        // Only letters, digits, '_', '-' and spaces are accepted
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend
            ) {
                // Returning an empty string drops the whole inserted chunk if any one character is
                // not allowed, and returning null keeps the input as typed. Pasting "my/clip"
                // therefore inserts nothing.
                for (int index = start; index < end; index++) {
                    if (!Character.isLetterOrDigit(source.charAt(index)) && !Character.toString(source.charAt(index)).equals("_")
                            && !Character.toString(source.charAt(index)).equals("-") && !Character.toString(source.charAt(index)).equals(" ")) {
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces every filter already on the field, so this one is the only one left.
        nameEditText.setFilters(new InputFilter[]{inputFilter});
        nameInputLayout.setCounterMaxLength(maxNameLength);
        // Each edit clears the old error before the change and sets a blank or too-long error
        // after it. A duplicate error from an earlier tap therefore goes away once the user types.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence charSequence,
                    int start,
                    int count,
                    int after
            ) {
                clearError();
            }

            @Override
            public void onTextChanged(
                    CharSequence charSequence,
                    int start,
                    int before,
                    int count
            ) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    showBlankError();
                } else {
                    // Example: 41 characters exceed the limit of 40 and raise the too-long error;
                    // exactly 40 do not.
                    checkLength(editable.length());
                }
            }
        });
    }

    public void checkLength(int length) {
        if (length > nameInputLayout.getCounterMaxLength()) {
            showTooLongError();
        }
    }

    public void clearError() {
        nameInputLayout.setError(null);
    }

    public boolean hasError() {
        return nameInputLayout.getError() != null;
    }

    public void showBlankError() {
        nameInputLayout.setError(getString(R.string.name_cannot_be_blank));
    }

    public void showTooLongError() {
        nameInputLayout.setError(getString(R.string.name_too_long));
    }

    public void showDuplicateError() {
        nameInputLayout.setError(getString(R.string.name_has_already_been_used));
    }

    public void trimName() {
        if (nameEditText.getText() != null) {
            String nameTrimAndNewLine = String.valueOf(nameEditText.getText()).trim();
            nameEditText.setText(nameTrimAndNewLine);
            nameEditText.setSelection(nameTrimAndNewLine.length());
        }
    }

    /**
     * Sets the same message again after clearing it, so the shown error is unchanged while the
     * dialog stays open.
     */
    public void refreshError() {
        CharSequence nameError = nameInputLayout.getError();
        clearError();
        nameInputLayout.setError(nameError);
    }

    public void checkNameBlank() {
        String name = String.valueOf(nameEditText.getText()).trim();
        if (TextUtils.isEmpty(name)) {
            showBlankError();
        }
    }

    public void checkFileExists(@NonNull File newFile) {
        if (newFile.exists()) {
            showDuplicateError();
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_rename) {
            // Setting the trimmed text fires the watcher, which clears the error and re-checks the
            // trimmed name for blankness and length.
            trimName();
            Editable name = nameEditText.getText();
            checkNameBlank();
            // Example: the name clip for a video becomes clip.mp4 in the old file's folder; media
            // that is neither type gets no extension.
            String extension = media.isVideo() ? ".mp4" : (media.isAudio() ? ".mp3" : "");
            String newName = String.format(Locale.US, "%s%s", name.toString(), extension);
            File oldFile = new File(media.getPath());
            File newFile = new File(oldFile.getParentFile(), newName);
            // When the new path equals the old one, the file would only match itself, so the
            // duplicate check is skipped.
            if (!Objects.equals(oldFile.getAbsolutePath(), newFile.getAbsolutePath())) {
                // nếu rename file mà không trùng với tên cũ là check
                checkFileExists(newFile);
            }
            if (!hasError()) {
                // kkhong bi loi thi rename
                BaseGalleryMedia newMedia = null;
                // If the media is neither video nor audio, newMedia stays null and the dialog
                // closes with no callback.
                if (media.isVideo()) {
                    newMedia = new Video((Video) media);
                } else if (media.isAudio()) {
                    newMedia = new Audio((Audio) media);
                }
                if (newMedia != null) { // đảm bảo là cần rename tới đúng loại
                    newMedia.setName(name.toString());
                    newMedia.setPath(newFile.getPath());
                    DebugLog.log("zzzz oldMedia=" + oldFile.getAbsolutePath() + " //// newMedia=" + newFile.getAbsolutePath());
                    if (listener != null) {
                        listener.onRenamed(media, newMedia);
                    }
                }
            } else {
                // Returning here skips dismiss, so the dialog stays up with its error for the user
                // to correct.
                refreshError();
                return;
            }
        }
        // Reached after a cancel tap, and after a rename whose listener has already run.
        dismiss();
    }

    public interface RenameListener {
        void onRenamed(
                BaseGalleryMedia oldMedia,
                BaseGalleryMedia newMedia
        );
    }
}
