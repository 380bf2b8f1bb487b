/*
 * Shows a dialog with the video length and three quality choices, then passes the chosen mode to a
 * save callback. newInstance stores the duration in the fragment arguments and sets the callback
 * directly on the instance. onViewCreated fills in the duration text, selects mode 1 and wires the
 * clicks. Each option click goes through updateMode. Save sends the current selectedMode and
 * dismisses the dialog.
 */
package app.background

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import app.ui.binding.ExportQualityDialogBinding
import com.dallavan.musicvideomaker.MyApplication
import com.music.slideshow.videoeditor.videomaker.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class VideoDurationDialog : BindingDialogFragment<ExportQualityDialogBinding>() {

    companion object {

        const val ARG_DURATION = "dw-video-duration"

        @JvmStatic
        fun newInstance(duration: Long, saveVideoCb: (Int) -> Unit): VideoDurationDialog {
            val args = Bundle()
            args.putLong(ARG_DURATION, duration)
            val fragment = VideoDurationDialog()
            fragment.arguments = args
            fragment.onSaveListener = saveVideoCb
            return fragment
        }
    }

    /**
     * If there are no arguments, this is 0, and the text then reads zero minutes and zero seconds.
     */
    val duration: Long by lazy { arguments?.getLong(ARG_DURATION) ?: 0L }

    var onSaveListener: ((mode: Int) -> Unit)? = null

    /**
     * Holds the quality mode: 0 is the 480p view, 1 is 720p, 2 is 1080p. It starts at 1.
     */
    private val selectedMode = AtomicInteger(1)

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): ExportQualityDialogBinding = ExportQualityDialogBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The 1080p VIP badge is hidden when the app reports it is in the foreground and shown
        // otherwise.
        if (MyApplication.isAppInForeground()) {
            binding.ivFhdVip.visibility = View.GONE
        } else {
            binding.ivFhdVip.visibility = View.VISIBLE
        }

        binding.rootLayout.setOnClickListener(::onCloseClick)
        // For example, 125000 ms gives 2 minutes and 125 % 60 = 5 seconds.
        try {
            binding.tvVideoDurationDes.text =
                String.format(
                    Locale.ENGLISH,
                    getString(R.string.export_min_sec),
                    TimeUnit.MINUTES.convert(duration, TimeUnit.MILLISECONDS),
                    TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS) % 60
                )
        } catch (ex: Exception) {
            ex.printStackTrace()
            // If formatting with the export_min_sec string throws, the same two numbers are
            // formatted with a pattern built from the separate minute and second strings.
            binding.tvVideoDurationDes.text = (String.format(
                Locale.ENGLISH,
                "%d " + getString(R.string.export_min) + " %d" + getString(R.string.export_sec),
                TimeUnit.MINUTES.convert(duration, TimeUnit.MILLISECONDS),
                TimeUnit.SECONDS.convert(
                    duration,
                    TimeUnit.MILLISECONDS
                ) % 60
            ))
        }

        // Runs after binding is ready and before the listeners are set, so the 720p option starts
        // highlighted.
        updateMode(1)

        binding.viewQuality720p.setOnClickListener(::onModeOneClick)
        binding.viewQuality480p.setOnClickListener(::onModeZeroClick)
        binding.viewQuality1080p.setOnClickListener(::onModeTwoClick)
        binding.btnSave.setOnClickListener(::onSaveClick)
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onModeOneClick(v: View) {
        updateMode(1)
    }

    private fun onModeZeroClick(v: View) {
        updateMode(0)
    }

    private fun onModeTwoClick(v: View) {
        updateMode(2)
    }

    private fun onSaveClick(v: View) {
        onSaveListener?.invoke(selectedMode.get())
        dismiss()
    }

    /**
     * First undoes the mode-2 save styling if mode 2 was the previous choice. Then it records the
     * new mode and highlights exactly one option.
     */
    private fun updateMode(mode: Int) {
        // Checks the old value, so leaving 1080p restores the all-caps save label and hides the
        // VIP icon.
        if (selectedMode.get() == 2) {
            binding.tvSave.setText(R.string.save)
            binding.tvSave.isAllCaps = true
            binding.ivVip.visibility = View.GONE
        }
        selectedMode.set(mode)
        when (mode) {
            0 -> {
                binding.viewQuality720p.isSelected = false
                binding.viewQuality480p.isSelected = true
                binding.viewQuality1080p.isSelected = false
            }

            2 -> {
                binding.viewQuality720p.isSelected = false
                binding.viewQuality480p.isSelected = false
                binding.viewQuality1080p.isSelected = true
                // When the app is in the foreground, 1080p is highlighted without the VIP icon or
                // the label change.
                if (MyApplication.isAppInForeground()) {
                    return
                }
                binding.tvSave.isAllCaps = false
                binding.ivVip.visibility = View.VISIBLE
            }

            else -> {
                binding.viewQuality720p.isSelected = true
                binding.viewQuality480p.isSelected = false
                binding.viewQuality1080p.isSelected = false
            }
        }
    }

}
