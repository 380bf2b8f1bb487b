/*
 * Fragment showing a VIP prompt. It inflates RequiredVipBinding, fills tvJoinVip with text chosen
 * from BillingManager's purchase state using a 3-day trial, and forwards taps on layoutContainer
 * to the listener given to newInstance. shakeButton needs the binding, so call it only after
 * onViewCreated.
 */
package app.vip.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView
import app.base.MediaFragment
import app.ui.binding.RequiredVipBinding
import com.dallavan.musicvideomaker.iap.BillingManager
import com.music.slideshow.videoeditor.videomaker.R

class VipFragment : MediaFragment<RequiredVipBinding>() {

    companion object VipFragmentFactory {

        /**
         * Instantiates a new [VipFragment], optionally wiring a click listener.
         */
        @JvmStatic
        fun newInstance(listener: (() -> Unit)? = null): VipFragment {
            val fragment = VipFragment()
            // The listener is kept only in this field and is not saved to the fragment's
            // arguments.
            fragment.clickListener = listener
            return fragment
        }
    }

    private var clickListener: (() -> Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RequiredVipBinding = RequiredVipBinding.inflate(inflater)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        context?.let { context ->
            showVipText(context, binding.tvJoinVip, 3)
        }
        // A null listener makes taps do nothing.
        binding.layoutContainer.setOnClickListener { clickListener?.invoke() }
    }

    fun showVipText(context: Context, textView: TextView, freeTrial: Int) {
        textView.text = buildVipText(context, freeTrial)
    }

    /**
     * Trial text is the count plus a singular or plural string, so 1 gives "1 " plus
     * day_free_trial and 3 gives "3 " plus days_free_trial. The isPurchased() check decides
     * between this text and join_vip.
     */
    fun buildVipText(context: Context, freeTrial: Int): String {
        return if (BillingManager.getInstance().isPurchased()) {
            "$freeTrial " +
                    if (freeTrial > 1) context.getString(R.string.days_free_trial)
                    else context.getString(R.string.day_free_trial)
        } else {
            context.getString(R.string.join_vip)
        }
    }

    /**
     * Rocks the container 2 degrees each way around its centre. With REVERSE mode and repeatCount
     * 2 it runs three 50 ms passes, about 150 ms in all.
     */
    fun shakeButton() {
        val shake: Animation = RotateAnimation(
            -2f,
            2f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            repeatMode = Animation.REVERSE
            repeatCount = 2
            duration = 50
        }
        // Clearing any running animation first lets repeated calls start the shake over.
        binding.layoutContainer.clearAnimation()
        binding.layoutContainer.startAnimation(shake)
    }
}
