/*
 * Base for bottom dialogs whose view is built from a subclass-supplied view binding. onCreateView
 * stores the binding and returns its root, so binding is usable only after onCreateView.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BindingFragment<VB: androidx.viewbinding.ViewBinding> : BaseBottomDialog() {
    lateinit var binding: VB

    abstract fun createBinding(inflater: LayoutInflater,container: ViewGroup?): VB

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initViews(view: View, bundle: Bundle?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater,container)
        return binding.root
    }
}
