/*
 * Shows the loading layout as a dialog that back press and outside touches cannot dismiss, so
 * whoever shows it must dismiss it in code.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import app.ui.binding.LoadingAdsBinding

class NonCancelableDialog() : BindingDialogFragment<LoadingAdsBinding>() {
    // Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
    }

    // Abstraction
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingAdsBinding {
        return LoadingAdsBinding.inflate(inflater, container, false)
    }
}
