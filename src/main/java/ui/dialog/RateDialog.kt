/*
 * Shows a prompt asking the user to rate the app, with a message joined from two string resources.
 * OK dismisses the dialog and then runs onRateClick. Cancel, or releasing back, goes through
 * dismissAndNotify and runs onDismissed. Both callbacks are set only in create and are not kept in
 * the arguments, so a dialog the system makes again has null callbacks and only dismisses.
 */
package ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import app.ui.binding.AskRateDialogBinding
import com.music.slideshow.videoeditor.videomaker.R
import java.util.Locale

/**
 * Dialog asking the user to rate the app.
 *
 */
class RateDialog :
    BindingDialogFragment<AskRateDialogBinding>() {
    /**
     * Null unless create received a callback.
     */
    private var onRateClick: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): AskRateDialogBinding {
        return AskRateDialogBinding.inflate(inflater);
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)
        dialog?.setOnKeyListener { di: DialogInterface, keyCode: Int, event: KeyEvent ->
            this.onKey(di, keyCode, event)
        }

        // Joins the two strings as "first. second." with Locale.US, so the separators stay fixed
        // whatever the device locale.
        binding.contentText.text = String.format(
            Locale.US, "%s. %s.",
            getString(R.string.hey_you_seem_to_like_this_app),
            getString(R.string.you_would_help_us_a_great_deal_5_star_rating))

        binding.cancelButton.setOnClickListener { dismissAndNotify() };
        binding.okButton.setOnClickListener { this.onRateClicked(it) };


    }

    /**
     * Runs after cancel or back, never after OK.
     */
    private var onDismissed: (() -> Unit)? = null

    private fun onRateClicked(view: View) {
        // dismiss
        dismiss();
        onRateClick?.invoke();
    }

    private fun dismissAndNotify(){
        // Dismisses first, so the dialog is already closing when the callback runs.
        dismiss();
        onDismissed?.invoke();
    }

    private fun onKey(
        di: DialogInterface,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Releasing back is treated like cancel and fires onDismissed; returning false keeps the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismissAndNotify()
        }
        return false
    }

    companion object {
        const val STEP_RATE_KEY = "com.shared_pref.step_rate";
        const val RATE_THRESHOLD = 3;
        const val NO_VALUE = -1;

        @JvmStatic
        fun create(
            onDismissed: (() -> Unit)? = null,
            onRateClick: (() -> Unit)? = null,
        ): RateDialog {
            // The arguments stay empty; the callbacks live only in fields.
            val args = Bundle()
            val fragment = RateDialog()
            fragment.arguments = args;
            fragment.onDismissed = onDismissed;
            fragment.onRateClick = onRateClick;
            return fragment;
        }
    }
}
