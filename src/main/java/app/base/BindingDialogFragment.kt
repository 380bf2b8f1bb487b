/*
 * Base for centered dialogs whose content comes from a view binding supplied by the subclass.
 * Before inflating, onCreateView removes the dialog's title and makes its window background
 * transparent; getLayoutId returns 0 because the binding provides the layout.
 */
package app.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

abstract class BindingDialogFragment<VB: androidx.viewbinding.ViewBinding>: BaseCenterDialog() {
    /**
     * Assigned only in onCreateView, so reading it before then throws.
     */
    lateinit var binding: VB
    override fun getLayoutId(): Int {
        return 0
    }

    override fun readArguments(bundle: Bundle) {
    }
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A window feature has to be requested before the dialog's content is set, so this runs
        // ahead of creating the binding.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        requireDialog().window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = createBinding(inflater,container)
        return binding.root
    }

    override fun initViews(view: View, bundle: Bundle?) {

    }
}
