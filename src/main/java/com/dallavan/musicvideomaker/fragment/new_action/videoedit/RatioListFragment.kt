/*
 * Lists every VideoRatio in a horizontal RecyclerView through an EditRatioAdapter that receives
 * the listener set by create(). Both the ratio list and the adapter are built on first use, and
 * onViewCreated is where the adapter is first needed. The listener value is passed when the
 * adapter is constructed, so it has to be set before the view is created.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import app.background.EditRatioAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MediaFragment
import com.daasuu.gpuv.player.VideoRatio
import app.ui.binding.ControlTransitionFragmentBinding

class RatioListFragment : MediaFragment<ControlTransitionFragmentBinding>() {

    var effectListener: VideoEditListener? = null

    /**
     * RatioListSupplier is a no-argument function, so it serves directly as the lazy initializer,
     * and ratioList below just reads the result.
     */
    private val ratioListLazy: List<VideoRatio> by lazy(RatioListSupplier)

    private val ratioList: List<VideoRatio>
        get() = ratioListLazy

     /**
      * Being a fragment field, the same adapter instance is attached again if the view is
      * destroyed and re-created.
      */
     private val adapterLazy: EditRatioAdapter by lazy {
        EditRatioAdapter(requireContext(), ratioList, effectListener)
    }

    private val adapter: EditRatioAdapter
        get() = adapterLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            transitionList.adapter = adapter
            val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            transitionList.layoutManager = linearLayoutManager
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ControlTransitionFragmentBinding.inflate(inflater)

    companion object RatioListFactory {

        // The listener goes into a plain field rather than the Bundle, so a framework-recreated
        // instance has no listener.
        fun create(controlEffectListener: VideoEditListener) =
            RatioListFragment().apply {
                arguments = Bundle()
                effectListener = controlEffectListener
            }
    }
}
