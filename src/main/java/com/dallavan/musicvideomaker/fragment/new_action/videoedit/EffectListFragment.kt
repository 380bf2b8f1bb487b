/*
 * Shows the filter types from EffectListSupplier in a horizontal RecyclerView, with a
 * TransitionAdapter that receives the listener set by create(). The list is computed on first
 * access, and the adapter is built the first time onViewCreated or onResume needs it. The adapter
 * gets the value effectListener holds at that moment, so the listener must be set before the view
 * is created. onResume redraws the list whenever the app's foreground state differs from the state
 * recorded at the last redraw.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import app.background.TransitionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.MediaFragment
import com.dallavan.musicvideomaker.MyApplication
import app.ui.binding.EvControlEffectEditVideoBinding
import gpuv.utils.GSEffectUtils
import java.util.concurrent.atomic.AtomicBoolean

class EffectListFragment : MediaFragment<EvControlEffectEditVideoBinding>() {

    var effectListener: VideoEditListener? = null

    /**
     * EffectListSupplier is itself a no-argument function, so it can serve as the lazy
     * initializer, and the list is fetched once per fragment instance.
     */
    private val effectList: List<GSEffectUtils.FilterType> by lazy(EffectListSupplier)

    /**
     * Kept lazy because requireContext() throws until the fragment is attached.
     */
    private val adapterLazy = lazy {
        TransitionAdapter(requireContext(), effectList, effectListener)
    }

    /**
     * Starts false, so the first onResume while the app is in the foreground finds true != false,
     * stores true and redraws once.
     */
    private val lastSyncedFlag: AtomicBoolean = AtomicBoolean(false)

    override fun onResume() {
        super.onResume()
        if (lastSyncedFlag.get() != MyApplication.isAppInForeground()) {
            lastSyncedFlag.set(MyApplication.isAppInForeground())
            adapterLazy.value.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterLazy.value
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EvControlEffectEditVideoBinding.inflate(inflater)

    companion object EffectListFactory {

        // The listener is kept only in this field, not in the empty arguments Bundle, so an
        // instance re-created by the framework starts with it null.
        fun create(controlEffectListener: VideoEditListener) =
            EffectListFragment().apply {
                arguments = Bundle()
                effectListener = controlEffectListener
            }
    }
}
