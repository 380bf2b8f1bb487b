/*
 * Shows a timeline on which the user picks the start and end of a sticker's display window within
 * a video, and reports the choice through TimeStickerListener. newInstance stores the host,
 * sticker, duration and time list in fields; onViewCreated then wires the buttons and the
 * timeline. If the sticker or its inner sticker is missing, it instead exits sticker editing on
 * the host and reports a cancel. setListener must be called before the user taps a button, since a
 * null listener silently drops both results.
 */
package com.dallavan.musicvideomaker.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseFragment;

import com.dallavan.musicvideomaker.bean.XSticker;
import com.dallavan.musicvideomaker.view.TemplateVideoTimelineView;
import com.music.slideshow.videoeditor.videomaker.R;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditTimeStickerFragment extends BaseFragment implements View.OnClickListener {
    public static final int MODE_START = 0;
    public static final int MODE_END = 1;

    public static final String ARG_TYPE = "arg_type";
    public static final String ARG_DURATION = "arg_duration";
    public static final String ARG_XSTICKER = "arg_xsticker";
    public static final String ARG_SOURCE = "arg_source";

    public ProjectMainFragment host;
    public int mode;
    public List<String> times = new ArrayList<>();
    @TimeUnit2
    public long duration = 0;
    public TemplateVideoTimelineView timelineView;
    public TimeStickerListener listener = null;
    public XSticker sticker;

    public @interface TimeUnit2 {
    }

    /**
     * Seconds are turned into milliseconds with a long multiply, so 15 becomes 15000. The
     * arguments live in fields rather than a Bundle.
     */
    public static EditTimeStickerFragment newInstance(ProjectMainFragment fragment, @TimeUnit2 int mode, XSticker sticker, int durationSecs, List<String> times) {
        EditTimeStickerFragment at = new EditTimeStickerFragment();
        at.host = fragment;
        at.mode = mode;
        at.duration = durationSecs * 1000L;
        at.times = times;
        at.sticker = sticker;

        return at;
    }

    public final void setupTimeline(View rootView) {
        timelineView = rootView.findViewById(R.id.cs_timeline_view);

        timelineView.setTemplateTime(1000L);
        timelineView.resetProgress();
        timelineView.setFileList(times, duration);
        // The sticker's start and end times become fractions of the duration; for example, a start
        // of 3000 with a duration of 15000 gives 0.2.
        timelineView.setLeftProgress((float) sticker.longStartTime / duration);
        timelineView.setRightProgress((float) sticker.longEndTime / duration);
    }

    public final void bindButtons(View rootView) {
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.btn_apply).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                // Apply is refused when the selected play time rounds to under 1000; any toast
                // still showing is cancelled first so the warning appears at once. Otherwise the
                // left and right fractions go to the listener.
                long playTime = Math.round(timelineView.getPlayTime());
                if (playTime < 1000) {
                    ToastUtils.cancel();
                    ToastUtils.show(mContext,
                            R.string.duration_must_be_greater_than_zero);
                    break;
                }

                float leftGg = timelineView.getLeftProgress();
                float rightGg = timelineView.getRightProgress();

                if (listener != null)
                    listener.onApply(leftGg, rightGg);
                break;
            case R.id.btn_cancel:
                if (listener != null)
                    listener.onCancel();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        if (sticker == null || sticker.sticker == null) {
            if (host != null)
                host.exitStickerEdit();

            if (listener != null)
                listener.onCancel();

            return;
        }

        bindButtons(rootView);
        setupTimeline(rootView);
    }

    public EditTimeStickerFragment setListener(TimeStickerListener l) {
        listener = l;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_time_sticker, container, false);
    }

    public interface TimeStickerListener {
        void onCancel();

        void onApply(float startGg, float endGg);
    }
}
