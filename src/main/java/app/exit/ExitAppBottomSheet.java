/*
 * Bottom sheet that asks whether to leave the app. newInstance stores the yes handler in a field,
 * and initViews runs on the layout named by getLayoutId: it builds the thank-you text, hides the
 * gradient when the theme mode is 1, and wires both buttons.
 */
package app.exit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseBottomDialog;
import com.soltara.core.bmedia.ui.custom.ThemeManager;
import com.music.slideshow.videoeditor.videomaker.R;

import java.util.Locale;

public class ExitAppBottomSheet extends BaseBottomDialog {
    /**
     * Set only by newInstance; when it is null, initViews leaves the yes button without a
     * listener.
     */
    public View.OnClickListener yesClickListener = null;

    public static ExitAppBottomSheet newInstance(View.OnClickListener yesClick) {
        ExitAppBottomSheet appBottomSheet = new ExitAppBottomSheet();
        appBottomSheet.yesClickListener = yesClick;
        return appBottomSheet;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_exit_app;
    }

    @Override
    public void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Locale.US fixes the formatting, and the result is the first message, a space, the app
        // name, a period, a line break, then the second message.
        String content = String.format(Locale.US,
                "%s %s. \n%s",
                getString(R.string.msg_thank_exit_app_1),
                getString(R.string.app_name),
                getString(R.string.msg_thank_exit_app_2)
        );
        tvContent.setText(content);
        if (ThemeManager.getInstance().getThemeMode() == 1) {
            view.findViewById(R.id.view_gradient)
                    .setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_no).setOnClickListener(this::dismissDialog);
        if (yesClickListener != null) {
            view.findViewById(R.id.tv_yes).setOnClickListener(yesClickListener);
        }
    }

    private void dismissDialog(View v) {
        dismiss();
    }
}
