/*
 * Shows the edit-cut-time layout through the base binding fragment and adds no behaviour of its
 * own beyond the base onViewCreated.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingFragment
import app.ui.binding.DialogFragmentEditCutTimeBinding

class SimpleBindingFragment : BindingFragment<DialogFragmentEditCutTimeBinding>() {
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): DialogFragmentEditCutTimeBinding {
        // inflate(inflater) passes no parent, so parent layout params are not applied.
        return DialogFragmentEditCutTimeBinding.inflate(inflater);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
