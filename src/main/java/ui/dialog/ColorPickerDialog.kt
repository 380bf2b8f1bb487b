package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import app.ui.binding.ColorPickerDialogBinding
import com.music.slideshow.videoeditor.videomaker.R
import mk.a_2
import widget.ColorPickerFlag

/**
 * onColorSelected receives the picked colour only from the recolor button; cancel never calls it.
 */
class ColorPickerDialog(val dialogName:String, val refName:String, val onColorSelected:(Int)->Unit) : BindingDialogFragment<ColorPickerDialogBinding>() {
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ColorPickerDialogBinding {
        val binding = ColorPickerDialogBinding.inflate(inflater,null, false)
        // refName is applied to the picker before it is shown.
        binding.colorPickerView.setPreferenceName(refName)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.name.text = dialogName;
        binding.colorPickerView.i(binding.alphaSlideBar);
        binding.colorPickerView.j(binding.brightnessSlideBar);
        // If the fragment has no context, null is passed as the flag view.
        binding.colorPickerView.setFlagView(context?.let { ColorPickerFlag(it, R.layout.layout_color_picker_flag) });
        binding.buttonCancel.setOnClickListener{this.onCancelClick(it)}
        binding.buttonRecolor.setOnClickListener { this.onSaveClick(it) };
    }



    private fun onCancelClick(view:View){
        dismiss();
    }

    private fun onSaveClick(view: View){
        // The callback runs first, then the picker is passed on, and only then is the dialog
        // dismissed.
        onColorSelected(binding.colorPickerView.colorEnvelope.b())
        a_2.l(context).q(binding.colorPickerView);
        dismiss();
    }
}
