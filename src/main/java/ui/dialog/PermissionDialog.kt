/*
 * Shows a permission prompt whose text is built from two string resources, and runs an optional
 * callback only when the user taps allow; deny just closes it.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import app.ui.binding.RingtoneDialogBinding
import com.music.slideshow.videoeditor.videomaker.R
import java.util.Locale

typealias Callback = () -> Unit

class PermissionDialog: BindingDialogFragment<RingtoneDialogBinding>() {
    /**
     * Set by newInstance and held only in memory; when it is null, allow just closes the dialog.
     */
    private var onConfirm: Callback? = null

    // Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.run {
            // Full width, with height fitted to the content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        binding.denyButton.setOnClickListener(this::onCancelClick)
        binding.allowButton.setOnClickListener(this::onConfirmClick)
        val locale = Locale.US
        // The app name is substituted into the first message, and a blank line then separates it
        // from the second.
        val string = String.format(
            locale,
            getString(R.string.allow_permission_1),
            getString(R.string.app_name)
        )
        val string1 = String.format(
            locale,
            "%s\n\n%s",
            string,
            getString(R.string.allow_permission_2)
        )
        binding.contentText.text = string1
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The dialog is dismissed before the callback runs.
        dismiss()
        onConfirm?.invoke()
    }

    // Abstraction
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RingtoneDialogBinding {
        return RingtoneDialogBinding.inflate(inflater)
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: Callback? = null): PermissionDialog {
            val args = Bundle()
            val result = PermissionDialog()
            result.arguments = args
            result.onConfirm = callback
            return result
        }
    }
}
