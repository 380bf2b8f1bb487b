package ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.music.slideshow.videoeditor.videomaker.R

/**
 * dialog confirm with 1 button OK
 *
 */
class ConfirmDialog :
    DialogFragment() {
    private var title: String? = null
    private var buttonText: String? = null
    private var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View? = inflater.inflate(R.layout.dialog_fragment_confirm_one, group, false)


    override fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)
        // The dialog fills the window over a transparent background, so the layout draws all of
        // its own backdrop.
        if (dialog != null) {
            dialog?.setCanceledOnTouchOutside(true)
            val window = dialog?.window
            if (window != null) {
                window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        dialog?.setOnKeyListener { di: DialogInterface, keyCode: Int, event: KeyEvent ->
            this.onKey(di, keyCode, event)
        }

        bindViews(view)
    }

    private fun bindViews(view: View) {
        // The texts come back from the arguments when the system made the dialog again.
        view.findViewById<TextView>(R.id.title).text = title ?: arguments?.getString(KEY_TITLE)
        view.findViewById<TextView>(R.id.btn_ok).text = buttonText ?: arguments?.getString(KEY_BUTTON)
        view.findViewById<View>(R.id.btn_ok)
            .setOnClickListener { clickedView: View ->
                this.onOkClick(
                    clickedView
                )
            }
    }

    private fun onOkClick(view: View) {
        // The dialog is dismissed before the callback runs; allowing state loss keeps the dismiss
        // from throwing when state is already saved.
        dismissAllowingStateLoss()
        this.onConfirm?.invoke()
    }

    private fun onKey(
        di: DialogInterface,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean {
        // Releasing back dismisses and still runs onConfirm, exactly like OK. Returning false lets
        // the default back handling run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismissAllowingStateLoss()
            this.onConfirm?.invoke()
        }
        return false
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_BUTTON = "button_text"

        /**
         * Title, button text and callback are set only here, so instances should come from this
         * method; the texts are kept in the arguments too.
         */
        @JvmStatic
        fun create(
            title: String,
            buttonOK: String,
            onConfirm: (() -> Unit)? = null,
        ): ConfirmDialog {
            var _dialog = ConfirmDialog()
            _dialog.title = title
            _dialog.buttonText = buttonOK
            _dialog.onConfirm = onConfirm
            _dialog.arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_BUTTON, buttonOK)
            }

            return _dialog
        }

    }

}
