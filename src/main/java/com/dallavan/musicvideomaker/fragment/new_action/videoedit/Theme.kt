package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.background.BackgroundAdapter
import app.background2.BackgroundComposer
import app.base.MediaFragment
import app.media.GradientPresets
import app.ui.binding.EvEditVideoBackgroundFragmentBinding

/**
 * The editor's background tab: no background, or one of the preset gradients, drawn around the
 * video where the ratio leaves room. A pick goes to the listener's onEffect with its position.
 */
class Theme : MediaFragment<EvEditVideoBackgroundFragmentBinding>() {
    var effectListener: VideoEditListener? = null

    private val backgrounds: List<BackgroundComposer> by lazy {
        GradientPresets.parseGradients(GradientPresets.getPresetGradients()).map { BackgroundComposer(it) }
    }

    private lateinit var backgroundAdapter: BackgroundAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backgroundAdapter = BackgroundAdapter(requireContext(), backgrounds) { position ->
            backgroundAdapter.setSelectedPosition(position)
            binding.noneSelected.visibility = View.INVISIBLE
            effectListener?.onEffect(position + 1, backgrounds[position])
        }
        binding.backgroundList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.backgroundList.adapter = backgroundAdapter
        binding.colorNone.setOnClickListener {
            backgroundAdapter.setSelectedPosition(-1)
            binding.noneSelected.visibility = View.VISIBLE
            effectListener?.onEffect(0, BackgroundComposer(BackgroundComposer.BackgroundMode.NONE))
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EvEditVideoBackgroundFragmentBinding.inflate(inflater)

    companion object {
        // The listener is kept only on this instance, like the other tabs.
        fun create(listener: VideoEditListener) = Theme().apply {
            arguments = Bundle()
            effectListener = listener
        }
    }
}
