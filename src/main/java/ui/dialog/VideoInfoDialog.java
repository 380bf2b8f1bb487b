/*
 * Shows read-only details of one gallery video: its name, file size, duration rounded to whole
 * seconds, creation date and path. The media arrives through newInstance and is kept in the
 * arguments as a Parcelable. onCreate reads the media back together with the context.
 * onViewCreated then sizes the window, makes any touch on the outer area cancel the dialog, and
 * calls fillInfo, which needs media and context to be set by then.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dallavan.musicvideomaker.bean.BaseGalleryMedia;
import com.dallavan.musicvideomaker.common.util.DisplayUtils;
import com.dallavan.musicvideomaker.common.util.DurationFormatter;
import com.music.slideshow.videoeditor.videomaker.R;

import java.io.File;

public class VideoInfoDialog extends DialogFragment implements View.OnClickListener {
    public Context context;
    public BaseGalleryMedia media;
    /**
     * Argument key under which the media Parcelable is stored and read back.
     */
    public static final String KEY_MEDIA = "media";

    /**
     * Context and media are stored in plain fields, and the media in the arguments too. Both are
     * set again in onCreate, because fillInfo reads them.
     */
    public static VideoInfoDialog newInstance(Context context, BaseGalleryMedia media) {
        VideoInfoDialog dialog = new VideoInfoDialog();
        dialog.context = context;
        dialog.media = media;
        Bundle args = new Bundle();
        args.putParcelable(KEY_MEDIA, media);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system made again has only its arguments.
        media = requireArguments().getParcelable(KEY_MEDIA);
        // The fragment is attached by onCreate, so requireContext does not throw here. The context
        // later formats the creation date.
        context = requireContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_video_information, container, false);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        view.findViewById(R.id.layout_outside).setOnTouchListener((v, e) -> onOutsideTouch(v, e));
        fillInfo(view);
    }

    /**
     * The dialog cancels on the first event of any kind, including ACTION_DOWN, so a touch on the
     * outer area closes it at once. Returning false leaves the event unconsumed.
     */
    private boolean onOutsideTouch(View view, MotionEvent motionEvent) {
        if (getDialog() != null) {
            getDialog().cancel();
        }
        return false;
    }

    public final void fillInfo(View view) {
        ((TextView) view.findViewById(R.id.tv_video_title)).setText(media.getName());
        // File.length returns 0 for a path that does not exist, so a missing file shows a size of
        // zero rather than failing.
        long size = new File(media.getPath()).length();
        ((TextView) view.findViewById(R.id.tv_video_size)).setText(DisplayUtils.formatFileSize(size));

        // The duration is rounded to the nearest whole second before formatting. For example,
        // 61499 ms gives 61.499, rounds to 61 and becomes 61000, while 61500 ms becomes 62000. The
        // 1000L makes the product a long.
        long duration = Math.round(media.getDuration() / 1000f) * 1000L;
        ((TextView) view.findViewById(R.id.tv_video_duration)).setText(DurationFormatter.formatShortTime(duration));

        ((TextView) view.findViewById(R.id.tv_video_date)).setText(DurationFormatter.formatDateTime(context, media.getCreatedTime()));

        ((TextView) view.findViewById(R.id.tv_video_path)).setText(media.getPath());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
    }
}
