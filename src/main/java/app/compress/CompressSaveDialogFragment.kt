/*
 * Shows a dialog that lets the user pick one of three compression levels for a video and reports
 * the chosen scale factor through onQualitySelected. newInstance packs the path, bitrate, duration
 * and dimensions into the arguments, and the lazy properties read them back on first use.
 * fileSize, videoSize and audioSize are derived from those values and feed each option's size
 * estimate. onViewCreated fills the three rows, checks the first option and wires the clicks.
 * selectOption keeps one option layout selected and its radio button the only one checked. On
 * confirm the dialog closes and passes on the factor of whichever radio button is checked.
 */
package app.compress

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import app.base.BindingDialogFragment
import app.export.FFmpegCompressHandle
import app.media.DebugLog
import app.ui.binding.CompressSaveDialogBinding
import com.dallavan.musicvideomaker.common.util.DisplayUtils
import com.music.slideshow.videoeditor.videomaker.R
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

class CompressSaveDialogFragment : BindingDialogFragment<CompressSaveDialogBinding>() {

    // path to the video that needs to be compressed
    private val pathKey = "compress.save.path"

    /**
     * Bitrate of the original video; -1 when newInstance was given none.
     */
    private val bitrateKey = "compress.save.bitrate"

    /**
     * Holds the duration value, which is read back into ratio.
     */
    private val durationKey = "compress.save.duration"

    // original video dimension
    private val widthKey = "compress.save.width"

    // original video dimension
    private val heightKey = "compress.save.height"

    // lazy initialized properties from arguments passed to the dialog
    private val videoPath by lazy {
        // Empty when there are no arguments or no path; onViewCreated dismisses in that case.
        arguments?.getString(pathKey, "") ?: ""
    }

    private val ratio by lazy {
        // Duration from the arguments, or -1 when it was not given.
        arguments?.getFloat(durationKey, -1f) ?: -1f
    }

    private val bitrate by lazy {
        arguments?.getLong(bitrateKey, -1L) ?: -1L
    }

    private val width by lazy {
        arguments?.getInt(widthKey, -1) ?: -1
    }

    private val height by lazy {
        arguments?.getInt(heightKey, -1) ?: -1
    }

    // file size of the original video
    private val fileSize by lazy { File(videoPath).length() }

    // file size of a video part of the original video file
    private val videoSize by lazy { ratio * (bitrate / 8f) }

    /**
     * Whatever the video part does not account for. For example, fileSize 12,000,000 with duration
     * 10 and bitrate 8,000,000 gives videoSize 10,000,000 and audioSize 2,000,000. With both
     * defaults at -1, videoSize is (-1)·(-1/8) = 0.125, so audioSize is nearly the whole file.
     */
    private val audioSize by lazy { fileSize - videoSize }

    // selected radio button in the dialog
    private val selectedButton = AtomicReference<RadioButton>()

    // views from the binding, lazily cached for subsequent access
    private val radioButtons by lazy {
        // Kept in the same order as optionLayouts; selectOption uses both lists to clear the two
        // entries that were not chosen.
        listOf(binding.rb1, binding.rb2, binding.rb3)
    }
    private val optionLayouts by lazy {
        listOf(
            binding.option1,
            binding.option2,
            binding.option3
        )
    }

    /**
     * Receives the factor of the confirmed option: 0.8, 0.6 or 0.4, which is DEFAULT_FACTOR 0.3
     * plus the offsets in onViewCreated.
     */
    var onQualitySelected: ((Float) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before any size property is touched, since they all depend on the file at this
        // path.
        if (TextUtils.isEmpty(videoPath)) {
            dismissAllowingStateLoss()
            return
        }
        // Header shows the original dimensions and the on-disk size; trimIndent strips the shared
        // indentation and the blank first and last lines.
        binding.tvInfo.text = """
            ${getString(R.string.current_video_quality)}: ${width} x ${height}
            ${getString(R.string.approx)}. ${DisplayUtils.formatFileSize(fileSize)}
        """.trimIndent()
        // Maps each radio button to its factor: rb1 0.8, rb2 0.6, rb3 0.4 (within float rounding).
        // onConfirmClick later uses the same map to look up the chosen factor.
        val listChoices = hashMapOf(
            Pair(
                binding.rb1,
                CompressConstants.DEFAULT_FACTOR + 0.5f
            ),
            Pair(
                binding.rb2,
                CompressConstants.DEFAULT_FACTOR + 0.3f
            ),
            Pair(
                binding.rb3,
                CompressConstants.DEFAULT_FACTOR + 0.1f
            )
        )
        // HashMap iteration order is not fixed, so each entry finds its own row by comparing the
        // button rather than relying on position.
        listChoices.forEach {
            val radioButton = it.key
            val factor = it.value
            // The dimensions shown for an option use the same factor as its size estimate.
            val scaleSize = FFmpegCompressHandle.Util.scaleVideoSize(width, height, factor)
            radioButton.isChecked = false // ensure no checked state
            if (radioButton == binding.rb1) {
                binding.apply {
                    tvRb1.text = "${scaleSize.width} x ${scaleSize.height}"
                    tvApproxRb1.text = "${getString(R.string.approx)}. ${
                        formatEstimatedSize(factor)
                    }"
                }
            } else if (radioButton == binding.rb2) {
                binding.apply {
                    tvRb2.text = "${scaleSize.width} x ${scaleSize.height}"
                    tvApproxRb2.text = "${getString(R.string.approx)}. ${
                        formatEstimatedSize(factor)
                    }"
                }
            } else if (radioButton == binding.rb3) {
                binding.apply {
                    tvRb3.text = "${scaleSize.width} x ${scaleSize.height}"
                    tvApproxRb3.text = "${getString(R.string.approx)}. ${
                        formatEstimatedSize(factor)
                    }"
                }
            }
        }
        // Preselects the first option before any listener is attached, so this initial check fires
        // no callback.
        selectOption(binding.option1)
        DebugLog.log("zzzzzz video bitrate = ${bitrate}")
        binding.apply {
            option1.setOnClickListener {
                selectOption(it)
            }
            // The isChecked guard matters. selectOption unchecks the other buttons, which calls
            // their listeners with false, and those calls must not start another selection.
            rb1.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectOption(option1)
                }
            }
            option2.setOnClickListener {
                selectOption(it)
            }
            rb2.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectOption(option2)
                }
            }
            option3.setOnClickListener {
                selectOption(it)
            }
            rb3.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectOption(option3)
                }
            }
            tvCancel.setOnClickListener {
                dismiss()
            }
            // Passes listChoices so that confirming resolves the factor from the same map that
            // produced the labels.
            tvCompress.setOnClickListener {
                onConfirmClick(listChoices, it)
            }
        }
    }

    private fun onConfirmClick(
        listChoices: HashMap<RadioButton, Float>,
        view: View
    ) {
        // Closes the dialog whether or not a factor is then delivered.
        dismiss()
        val checkedButton = getCheckedButton()
        // If no button is checked, or the checked one is not in the map, nothing is reported.
        if (checkedButton == null || !listChoices.containsKey(checkedButton)) {
            return
        }
        val factor = listChoices[checkedButton] ?: return
        onQualitySelected?.invoke(factor)
    }

    /**
     * Approximate file size for the given compression factor, formatted for display.
     */
    private fun formatEstimatedSize(factor: Float): String {
        // only the video part is scaled by the factor, the audio part stays as it is
        val estimatedVideoSize = videoSize * factor
        // For example, audioSize 2,000,000 and videoSize 10,000,000 at factor 0.8 gives 2,000,000
        // + 8,000,000 = 10,000,000 bytes.
        val realSize = audioSize + estimatedVideoSize
        DebugLog.log("zzzz video audioSize = $audioSize")
        DebugLog.log("zzzz video realSize = $realSize")
        DebugLog.log("zzzz video /////////////////////")
        return DisplayUtils.formatFileSize(realSize.toLong())
    }

    private fun getCheckedButton(): RadioButton? {
        // Returns the first checked button of rb1, rb2, rb3 in that order, or null; selectOption
        // keeps at most one checked.
        return listOf(binding.rb1, binding.rb2, binding.rb3).find {
            it.isChecked
        }
    }

    /**
     * Marks v selected and the other option layouts unselected, then checks the matching radio
     * button and unchecks the rest. A view that is none of the three layouts only changes
     * selection states.
     */
    private fun selectOption(v: View) {
        v.isSelected = true
        optionLayouts.filter {
            it != v
        }.forEach {
            it.isSelected = false
        }
        val radioButton: RadioButton? = when (v) {
            binding.option1 -> binding.rb1
            binding.option2 -> binding.rb2
            binding.option3 -> binding.rb3
            else -> null
        }
        if (radioButton != null) {
            selectedButton.set(radioButton)
            radioButton.isChecked = true
            radioButtons.filter {
                it != radioButton
            }.forEach {
                it.isChecked = false
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): CompressSaveDialogBinding {
        return CompressSaveDialogBinding.inflate(inflater)
    }

    companion object {
        /**
         * The keys are instance properties, so the fragment is created first and its keys are used
         * to fill the bundle. Only the Bundle values become arguments; the callback is stored on
         * the field directly.
         */
        fun newInstance(
            path: String,
            bitrate: Long = -1L,
            duration: Float = -1f,
            width: Int = -1,
            height: Int = -1,
            onQualitySelected: ((Float) -> Unit)? = null
        ): CompressSaveDialogFragment {
            val f = CompressSaveDialogFragment()
            val bundle = Bundle()
            bundle.putString(f.pathKey, path)
            bundle.putLong(f.bitrateKey, bitrate)
            bundle.putFloat(f.durationKey, duration)
            bundle.putInt(f.widthKey, width)
            bundle.putInt(f.heightKey, height)
            f.onQualitySelected = onQualitySelected
            f.arguments = bundle
            return f
        }
    }
}
