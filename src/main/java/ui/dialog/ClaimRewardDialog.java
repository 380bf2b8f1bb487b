/*
 * Shows a centered reward prompt with a title, description, optional image and three buttons, and
 * passes each tap on to the host. newInstance puts title and content into the fragment arguments,
 * and readArguments reads them back. The image source and the two visibility flags are plain
 * fields set by the factories. bindViews finds the views, loads the image through Glide, fills in
 * the texts and makes this object the click handler for every button. onClick dismisses the dialog
 * before it calls the action listener from BaseCenterDialog.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.base.BaseCenterDialog;

import com.dallavan.musicvideomaker.base.BaseActivity;
import com.dallavan.musicvideomaker.common.util.AnalyticsTracker;
import com.bumptech.glide.Glide;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Optional;

public class ClaimRewardDialog extends BaseCenterDialog implements View.OnClickListener {
    public final static String ARG_TITLE = "arg_title";
    public final static String ARG_CONTENT = "arg_content";
    public View removeAdsButton;
    public View watchAdsButton;
    public View cancelButton;
    public CharSequence title;
    public CharSequence content;
    public ImageView imageView;
    public TextView titleView;
    public TextView contentView;
    public Object imageSource;
    /**
     * Both flags are read only in bindViews, so they must be set before the view is built; the
     * factories set them right after construction.
     */
    public boolean showImage = false;
    public boolean showRemoveAds = true;

    public static ClaimRewardDialog newInstance(CharSequence title, CharSequence content) {
        Bundle args = new Bundle();
        ClaimRewardDialog fragment = new ClaimRewardDialog();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delegates to newInstance, so title and content still travel through the arguments; only the
     * image and its flag live in fields.
     */
    public static ClaimRewardDialog newInstanceWithImage(Object imageSource, CharSequence title, CharSequence content) {
        ClaimRewardDialog instance = newInstance(title, content);
        instance.imageSource = imageSource;
        instance.showImage = true;
        return instance;
    }

    public static ClaimRewardDialog newInstanceWithAdsImage(Object imageSource, CharSequence title, CharSequence content) {
        ClaimRewardDialog instance = newInstanceWithImage(imageSource, title, content);
        instance.showRemoveAds = true;
        return instance;
    }

    /**
     * The host activity must be a BaseActivity; any other FragmentActivity makes this cast throw.
     */
    public static void showRemoveAdsPurchase(FragmentActivity activity) {
        ((BaseActivity) activity).openRemoveAds();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_claim_reward;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Read once up front and used after dismiss(), so each button closes the dialog first and
        // then notifies the host.
        DialogActionListener listener = getActionListener();
        switch (v.getId()) {
            case R.id.btn_remove_ads:
                dismiss();
                // getActivity() is null once the fragment is detached, and then the purchase
                // screen is simply not opened.
                Optional.ofNullable(getActivity()).ifPresent(ClaimRewardDialog::showRemoveAdsPurchase);
                break;

            case R.id.btn_watch_ads:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                // Logged after onConfirm, and also when no listener is set.
                AnalyticsTracker.logWatchAdsBegin();
                break;

            case R.id.btn_cancel:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;

            case R.id.dialog_content:
                // Tapping the dialog body closes it without calling either listener, and the
                // state-loss variant lets this run after the host has saved its state.
                dismissAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    @Override
    public void readArguments(@NonNull Bundle args) {
        title = args.getCharSequence(ARG_TITLE);
        content = args.getCharSequence(ARG_CONTENT);
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
    }

    public final void bindViews(View view) {
        removeAdsButton = view.findViewById(R.id.btn_remove_ads);
        watchAdsButton = view.findViewById(R.id.btn_watch_ads);
        cancelButton = view.findViewById(R.id.btn_cancel);
        imageView = view.findViewById(R.id.iv_image);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_description);
        // GONE rather than INVISIBLE, so the layout drops the image's space when no image was
        // requested.
        imageView.setVisibility(showImage ? View.VISIBLE : View.GONE);
        if (showImage && getContext() != null && imageSource != null) {
            try {
                // Loads the image scaled to 100 by 100 pixels; any exception thrown by the call is
                // only printed, so the dialog still shows its texts.
                Glide.with(getContext()).load(imageSource).override(100, 100).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        titleView.setText(title);
        contentView.setText(content);
        removeAdsButton.setOnClickListener(this);
        watchAdsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        view.findViewById(R.id.dialog_content).setOnClickListener(this);
        if (showRemoveAds) {
            removeAdsButton.setVisibility(View.VISIBLE);
        } else {
            removeAdsButton.setVisibility(View.GONE);
        }
    }
}
