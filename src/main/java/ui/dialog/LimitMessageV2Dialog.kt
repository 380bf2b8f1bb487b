/*
 * Follows the same flow as the first limit dialog and adds a title built from three string
 * resources, with the pro part coloured through an HTML font tag. The message travels through the
 * arguments Bundle under the same key, while the confirm callback is held only on the instance.
 * onViewCreated renders the title, message and button label, then wires the premium and cancel
 * buttons. Both buttons dismiss the dialog, and only premium then runs the callback.
 */
package ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import app.ui.binding.LimitMessageV2DialogBinding
import com.dallavan.musicvideomaker.iap.BillingManager
import com.music.slideshow.videoeditor.videomaker.R

class LimitMessageV2Dialog : BindingDialogFragment<LimitMessageV2DialogBinding>() {

    companion object {
        const val ARG_MESSAGE = "com.limit.KEY_MESSAGE"
        fun newInstance(message: String, onConfirmAction: (() -> Unit)? = null): LimitMessageV2Dialog {
            return LimitMessageV2Dialog().apply {
                arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
                confirmAction = onConfirmAction
            }
        }
    }

    private var confirmAction: (() -> Unit)? = null
    val message by lazy { arguments?.getString(ARG_MESSAGE) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Concatenates please_unlock, the pro text wrapped in a font tag, and features_to_use,
        // then parses the result so that only the pro word takes the given colour. The spaces
        // placed around the tag keep the three parts from running together.
        binding.tvTitle.text = Html.fromHtml(
            getString(R.string.please_unlock) + " <font color=#FA9413>" + getString(R.string.pro) + "</font> " + getString(R.string.features_to_use)
        )
        binding.tvDescription.text = Html.fromHtml(message)
        binding.tvBuyPremium.text = context?.buildTrialText(3)
        BillingManager.getInstance().isPurchased()
        binding.tvBuyPremium.setOnClickListener(::onConfirmClick)
        binding.tvCancel.setOnClickListener(::onDismissClick)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): LimitMessageV2DialogBinding {
        return LimitMessageV2DialogBinding.inflate(inflater)
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        confirmAction?.invoke()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * With isPurchased true and days 3, this returns "3 " plus days_free_trial; days of 1 or less
     * selects day_free_trial instead. When isPurchased is false, it returns join_vip and days
     * plays no part.
     */
    private fun Context.buildTrialText(days: Int): String {
        return if (BillingManager.getInstance().isPurchased()) {
            buildString {
                append(days.toString()).append(' ').append(
                    getString(
                        if (days > 1) {
                            R.string.days_free_trial
                        } else {
                            R.string.day_free_trial
                        }
                    )
                )
            }
        } else {
            getString(R.string.join_vip)
        }
    }

}
