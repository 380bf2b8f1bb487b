/*
 * Supplies EffectListFragment's lazy list by returning GSEffectUtils' non-mirror-split filter
 * types.
 */
package com.dallavan.musicvideomaker.fragment.new_action.videoedit

import gpuv.utils.GSEffectUtils

internal object EffectListSupplier : () -> List<GSEffectUtils.FilterType> {

    override fun invoke(): List<GSEffectUtils.FilterType> {
        return GSEffectUtils.getNonMirrorSplitTypes()
    }
}
