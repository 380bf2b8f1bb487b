/*
 * Shows a developer settings screen whose switches read and write boolean flags stored through
 * PrefsManager, using the shared DevTestSettings instance. When the view is created, each switch
 * gets its stored value and label first, and only then its change listener. After that, every
 * toggle saves the new value and refreshes the label. The back button and closeFragment both
 * remove the fragment from R.id.frame_layout.
 */
package app.toolbox

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.base.MediaFragment
import app.editor.PrefsManager
import app.ui.binding.HiddenSettingBinding
import com.music.slideshow.videoeditor.videomaker.R

class DevSettingsFragment() : MediaFragment<HiddenSettingBinding>() {
    /**
     * Each getter reads its key through PrefsManager with a per-key default when a context is
     * given, and yields true when the context is null. Each setter does nothing for a null
     * context.
     */
    class DevTestSettings {
        fun isLimitBp(ctxt: Context?) = ctxt?.let {
            PrefsManager.getInstance(it).getBoolean("dev.test.limit_bp", true)
        } ?: true
        fun setLimitBp(ctxt: Context?, limitBp: Boolean) {
            ctxt?.let { PrefsManager.getInstance(it).putBoolean("dev.test.limit_bp", limitBp) }
        }

        fun isLimitBpIgnorePlayback(ctxt: Context?) = ctxt?.let {
            PrefsManager.getInstance(it).getBoolean("dev.test.limit_bp_ignore_p", false)
        } ?: true
        fun setLimitBpIgnorePlayback(ctxt: Context?, limitBp: Boolean) {
            ctxt?.let { PrefsManager.getInstance(it).putBoolean("dev.test.limit_bp_ignore_p", limitBp) }
        }

        /**
         * The default of true means that with no stored value the screen shows the FFmpeg label.
         */
        fun isCompressMode(ctxt: Context?) = ctxt?.let {
            PrefsManager.getInstance(it).getBoolean("dev.test.compress_mode", true)
        } ?: true
        fun setCompressMode(ctxt: Context?, limitBp: Boolean) {
            ctxt?.let { PrefsManager.getInstance(it).putBoolean("dev.test.compress_mode", limitBp) }
        }
    }

    companion object {
        /**
         * Held in the companion so the flags can be read without an instance of this fragment.
         */
        val settings = DevTestSettings()
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        initCompressModeSwitch()
        initLimitBpSwitch()
        binding.btnBack.setOnClickListener(this::onBackClick)
    }

    /// // // // // // // // // // // // // // // // // // // // // // /////
    /// Events handler
    ///

    private fun onBackClick(view: View) {
        closeFragment()
    }

    /**
     * The value is saved first and the label is then refreshed from the same value, so the label
     * always matches what was stored.
     */
    private fun onCompressModeChecked(v: CompoundButton, isChecked: Boolean) {
        settings.setCompressMode(context, isChecked);
        updateCompressModeText(isChecked);
    }

    private fun onLimitBpChecked(v: CompoundButton, isChecked: Boolean) {
        settings.setLimitBp(context, isChecked);
        updateLimitBpText(isChecked);
    }

    private fun onLimitBpIgnoreChecked(v: CompoundButton, isChecked: Boolean) {
        settings.setLimitBpIgnorePlayback(context, isChecked);
        updateLimitBpIgnoreText(isChecked)
    }

    /// // // // // // // // // // // // // // // // // // // // // // /////
    /// Helpers
    ///

    private fun initCompressModeSwitch() {
        with (binding.swCompressMode) {
            // The checked state is set before the listener is attached, so loading the stored
            // value does not run onCompressModeChecked or write the value back.
            isChecked = settings.isCompressMode(context)
            updateCompressModeText(settings.isCompressMode(context))
            setOnCheckedChangeListener { v, isChecked -> onCompressModeChecked(v, isChecked) }
        }
    }

    /**
     * True maps to the FFmpeg label and false to MediaCodec. For example, a fresh install reads
     * true and shows FFmpeg.
     */
    private fun updateCompressModeText(mode: Boolean) {
        with (binding.currentCompressMode) {
            setText(if (mode) "FFmpeg" else "MediaCodec")
        }
    }

    private fun initLimitBpSwitch() {
        with (binding.swLimitBp) {
            isChecked = settings.isLimitBp(context)
            updateLimitBpText(settings.isLimitBp(context))
            setOnCheckedChangeListener { v, isChecked -> onLimitBpChecked(v, isChecked) }
        }
        // The ignore-playback row is hidden whatever its stored value is.
        binding.layoutLimitIgnoreP.visibility = View.GONE
    }

    private fun updateLimitBpText(enable: Boolean) {
        with (binding.currentLimitBp) {
            setText(if (enable) "Enable" else "Disable")
        }
    }

    private fun updateLimitBpIgnoreText(enable: Boolean) {
        with (binding.currentLimitBpIgnoreP) {
            setText(if (enable) "Enable" else "Disable")
        }
    }

    /**
     * Removes this fragment from the same container that ToolboxFragment adds it to.
     */
    override fun closeFragment() {
        removeFragment(R.id.frame_layout)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HiddenSettingBinding {
        return HiddenSettingBinding.inflate(inflater)
    }
}
