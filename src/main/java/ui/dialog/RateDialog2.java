/*
 * Bottom sheet with five stars where the user picks a rating, sees a matching face image, and then
 * either rates or postpones. selectedRating holds the choice. Each star tap goes through
 * setRating, which marks the stars, swaps the face and dims or restores the rate label. The rate
 * button acts only once a rating above zero is chosen: 4 and 5 go to onRatePositive, and 1 to 3 go
 * to onRateNegative. The later button always closes the sheet and calls onLaterClick.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RateDialog2 extends BottomSheetDialogFragment {

    /**
     * Set only by newInstance and not kept in arguments, so a sheet rebuilt by the system has no
     * listener and closes without callbacks.
     */
    public RateDialogListener listener = null;
    /**
     * 0 means no star chosen; valid choices run from 1 to 5. initViews reapplies this value, so a
     * rebuilt view in the same instance shows the same rating.
     */
    public final AtomicInteger selectedRating = new AtomicInteger(0);
    /**
     * Filled by initViews in star order, with index 0 for the first star. setRating reads indices
     * 0 to 4, so the list must be filled first.
     */
    public List<View> starViews = new ArrayList<>();

    public TextView descriptionView;
    public TextView rateTextView;
    public View rateButton;
    public View laterButton;

    public ImageView emotionView;

    public ImageView star1View;
    public ImageView star2View;
    public ImageView star3View;
    public ImageView star4View;
    public ImageView star5View;

    public static RateDialog2 newInstance(RateDialogListener listener) {
        RateDialog2 dialog = new RateDialog2();
        dialog.listener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.dialog_rate, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            // The window fills the screen with a transparent background, leaving all drawing to
            // the inflated layout.
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
                window.getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        initViews(view);
    }

    public final void initViews(View view) {
        descriptionView = view.findViewById(R.id.tv_description);
        rateTextView = view.findViewById(R.id.tv_rate);
        rateButton = view.findViewById(R.id.btn_rate);
        laterButton = view.findViewById(R.id.btn_later);
        emotionView = view.findViewById(R.id.iv_emotion);

        star1View = view.findViewById(R.id.star_1);
        star2View = view.findViewById(R.id.star_2);
        star3View = view.findViewById(R.id.star_3);
        star4View = view.findViewById(R.id.star_4);
        star5View = view.findViewById(R.id.star_5);

        // Clearing first keeps exactly five entries when initViews runs again for a new view.
        starViews.clear();
        starViews.addAll(Arrays.asList(star1View, star2View, star3View, star4View, star5View));
        String description = getString(R.string.lib_rate_dialog_message);
        descriptionView.setText(description);
        // Inter-word justification exists only from Android Q, so older versions keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            descriptionView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        star1View.setOnClickListener(v -> onStar1Click(v));
        star2View.setOnClickListener(v -> onStar2Click(v));
        star3View.setOnClickListener(v -> onStar3Click(v));
        star4View.setOnClickListener(v -> onStar4Click(v));
        star5View.setOnClickListener(v -> onStar5Click(v));

        rateButton.setOnClickListener(this::onClick);
        laterButton.setOnClickListener(this::onClick);

        // Redraws the stars, face and label from the stored rating. On a fresh dialog the rating
        // is 0, which leaves every star off and the label dimmed.
        setRating(selectedRating.get());
    }

    @SuppressLint("NonConstantResourceId")
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_rate) {
            // With no star chosen, the tap is ignored and the sheet stays open. For example,
            // rating 4 dismisses and calls onRatePositive, while rating 3 calls onRateNegative.
            if (selectedRating.get() != 0) {
                dismiss();
                if (listener != null) {
                    if (selectedRating.get() > 3) {
                        listener.onRatePositive();
                    } else {
                        listener.onRateNegative();
                    }
                }
            }
        } else if (id == R.id.btn_later) {
            dismiss();
            if (listener != null) {
                listener.onLaterClick();
            }
        }
    }

    private void onStar1Click(View view) {
        setRating(1);
    }

    private void onStar2Click(View view) {
        setRating(2);
    }

    private void onStar3Click(View view) {
        setRating(3);
    }

    private void onStar4Click(View view) {
        setRating(4);
    }

    private void onStar5Click(View view) {
        setRating(5);
    }

    public final void setRating(int rating) {
        selectedRating.set(rating);
        // Star i is selected when i < rating. For rating 3, indices 0 to 2 turn on and 3 and 4
        // turn off; the loop expects five entries in starViews.
        for (int i = 0; i < 5; i++) {
            View view = starViews.get(i);
            view.setSelected(i < rating);
        }
        updateEmotion(rating);
        updateRateText(rating);
    }

    public final void updateEmotion(int rating) {
        switch (rating) {
            case 5:
                emotionView.setImageResource(R.drawable.ic_emotion_5);
                break;
            case 4:
                emotionView.setImageResource(R.drawable.ic_emotion_4);
                break;
            case 3:
                emotionView.setImageResource(R.drawable.ic_emotion_3);
                break;
            case 2:
                emotionView.setImageResource(R.drawable.ic_emotion_2);
                break;
            case 1:
                emotionView.setImageResource(R.drawable.ic_emotion_1);
                break;
            // Rating 0, and any value outside 1 to 5, shows the ic_emotion_0 image.
            default:
                emotionView.setImageResource(R.drawable.ic_emotion_0);
                break;
        }
    }

    public final void updateRateText(int rating) {
        rateTextView.setText(R.string.rate);
        // Only the alpha changes, to half at rating 0. The button stays clickable, and onClick is
        // what ignores a tap without a rating.
        boolean enabled = rating != 0;
        rateTextView.setAlpha(enabled ? 1f : 0.5f);
    }

    public interface RateDialogListener {
        void onLaterClick();

        void onRateNegative();

        void onRatePositive();
    }
}
