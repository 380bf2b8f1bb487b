/*
 * Shows a dialog for typing sticker text, prefilled from newInstance, with a live length counter
 * and the soft keyboard opened shortly after setup. Apply, cancel and the back key each hide the
 * keyboard and dismiss the dialog, then report to the TextInputListener. Apply first rejects text
 * that is empty after trimming. The TextSticker given at creation is not read here; it is only
 * handed back unchanged in onConfirm or onCancel.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import com.dallavan.musicvideomaker.common.util.KeyboardUtils
import com.dallavan.musicvideomaker.common.util.TooltipUtil
import com.music.slideshow.videoeditor.videomaker.R
import app.ui.binding.EvInputTextStickerBinding
import app.sticker2.TextSticker
import toast.ToastUtils
import java.util.Locale

class TextInputDialogFragment : BindingDialogFragment<EvInputTextStickerBinding>() {
    /**
     * Holds the initial text from newInstance; applyText replaces it with the trimmed input before
     * passing it on.
     */
    protected var text: String? = null
    private var textStyle: TextSticker? = null
    private var listener: TextInputListener? = null

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Cancels only on ACTION_UP, so one back press runs cancelEdit once rather than on both
        // key-down and key-up; returning false leaves the event unconsumed.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) cancelEdit();
            false
        }
        val btnCancel = binding.btnCancel
        TooltipUtil.setCancelTooltip(btnCancel)
        val btnApply = binding.btnApply
        TooltipUtil.setDoneTooltip(btnApply)
        // The field is copied in only when it is non-null and non-empty, and the cursor is then
        // placed after its last character.
        if (!TextUtils.isEmpty(this.text)) {
            binding.editText!!.setText(this.text)
            binding.editText!!.setSelection(text?.length ?: 0)
        }
        // Runs once before the watcher is attached so the counter already reflects the prefilled
        // text, e.g. "Hi" shows 2/300.
        updateCounter()
        binding.editText!!.addTextChangedListener(object : TextWatcher {
            public override fun afterTextChanged(editable: Editable) {}
            public override fun beforeTextChanged(
                charSequence: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            public override fun onTextChanged(
                charSequence: CharSequence, start: Int, before: Int, count: Int
            ) {
                updateCounter()
            }
        })
        // The keyboard request is posted to run 200 ms later instead of inline, so it happens
        // after initViews has returned.
        binding.editText!!.postDelayed({
            KeyboardUtils.showKeyboard(
                context, binding.editText
            )
        }, 200)
        binding.btnCancel!!.setOnClickListener { v: View? -> cancelEdit() }
        binding.btnApply!!.setOnClickListener { v: View? -> applyText() }
    }

    /**
     * Empty input leaves the dialog open and shows a toast. Otherwise the dialog is dismissed
     * first, and onConfirm then receives the trimmed text.
     */
    private fun applyText() {
        text = inputText
        if (TextUtils.isEmpty(this.text)) {
            ToastUtils.cancel()
            ToastUtils.show(context, R.string.text_must_not_be_empty)
            return
        }
        KeyboardUtils.hideKeyboard(context, binding.editText)
        dismiss()
        if (listener != null) listener!!.onConfirm(text, textStyle)
    }

    /**
     * Trims leading and trailing whitespace, then rebuilds the string one character at a time
     * through identityText; because identityText returns its argument, "  ab " yields "ab".
     */
    protected val inputText: String
        get() {
            val charSequence = binding.editText!!.text.toString().trim()
            val builder = StringBuilder()
            for (i in 0 until charSequence.length) {
                builder.append(identityText(charSequence.get(i).toString()))
            }
            return builder.toString()
        }

    protected fun identityText(str: String): String {
        return str
    }

    private fun cancelEdit() {
        KeyboardUtils.hideKeyboard(context, binding.editText)
        dismiss()
        if (listener != null) listener!!.onCancel(textStyle)
    }

    private fun updateCounter() {
        // Shows the current length against 300, e.g. 12 characters gives "12/300"; Locale.US keeps
        // the digits ASCII whatever the device locale is.
        binding.textCounter!!.text = String.format(Locale.US, "%d/%d", binding.editText!!.text?.length ?: 0, 300)
    }

    /**
     * Returns this so it can be chained after construction; it replaces any listener set by
     * newInstance.
     */
    fun withListener(listener: TextInputListener?): TextInputDialogFragment {
        this.listener = listener
        return this
    }

    interface TextInputListener {
        fun onConfirm(text: String?, textStyle: TextSticker?)
        fun onCancel(textStyle: TextSticker?)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?
    ): EvInputTextStickerBinding {
        return EvInputTextStickerBinding.inflate(inflater)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            text: String, textStyle: TextSticker?, listener: TextInputListener?
        ): TextInputDialogFragment {
            // The arguments are assigned straight to fields rather than put into an arguments
            // Bundle.
            val fm = TextInputDialogFragment()
            fm.text = text
            fm.textStyle = textStyle
            fm.listener = listener
            return fm
        }
    }
}
