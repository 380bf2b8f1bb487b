/*
 * Gives an activity a typed view binding: onCreate calls createBinding after super.onCreate and
 * sets its root as the content view.
 */
package com.dallavan.musicvideomaker.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseActivityKt<VB : ViewBinding>  : BaseActivity() {

    lateinit var binding: VB

    abstract fun createBinding(): VB

     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         binding = createBinding()
         setContentView(binding.root)
    }
}
