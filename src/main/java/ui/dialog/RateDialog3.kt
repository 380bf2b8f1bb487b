/*
 * Shows a rate prompt with later and rate buttons, each tied to an optional callback. newInstance
 * sets these callbacks on the fragment instance next to an empty arguments Bundle. The back key,
 * the later button and dismissAndCancel all take the same path: dismiss, then the cancel callback.
 * The rate button dismisses, then runs the confirm callback.
 */
package ui.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import app.ui.binding.DialogRateV2Binding
import com.music.slideshow.videoeditor.videomaker.R

class RateDialog3 : BindingDialogFragment<DialogRateV2Binding>() {

    private var onCancelAction: (() -> Unit)? = null
    private var onConfirmAction: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Acts only on ACTION_UP, so a single back press, which sends both a down and an up event,
        // triggers the cancel path once. Returning false leaves the event unconsumed, so the
        // dialog's own key handling still receives it.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAndCancel()
            }

            return@setOnKeyListener false
        }

        binding.tvContent.text = getString(R.string.lib_rate_dialog_message)
        binding.btnCancel.setOnClickListener(::onLaterClick)
        binding.btnOk.setOnClickListener(::onRateClick)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogRateV2Binding {
        return DialogRateV2Binding.inflate(inflater)
    }

    private fun onLaterClick(view: View) {
        dismissAndCancel()
    }

    private fun onRateClick(view: View) {
        dismiss()
        onConfirmAction?.invoke()
    }

    fun dismissAndCancel() {
        dismiss()
        onCancelAction?.invoke()
    }

    companion object {

        @JvmStatic
        fun newInstance(
            onCancelAction: (() -> Unit)? = null,
            onConfirmAction: (() -> Unit)? = null
        ): RateDialog3 {

            val args = Bundle()
            val fragment = RateDialog3()
            fragment.arguments = args
            fragment.onCancelAction = onCancelAction
            fragment.onConfirmAction = onConfirmAction
            return fragment
        }
    }

}
