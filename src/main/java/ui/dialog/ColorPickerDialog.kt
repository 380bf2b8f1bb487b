package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BindingDialogFragment
import app.ui.binding.ColorPickerDialogBinding
import com.music.slideshow.videoeditor.videomaker.R
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager
import widget.ColorPickerFlag

/**
 * onColorSelected receives the picked colour only from the recolor button; cancel never calls it.
 * The defaults give the no-argument constructor that the system uses to make the dialog again.
 */
class ColorPickerDialog(val dialogName:String = "", val refName:String = "", val onColorSelected:(Int)->Unit = {}) : BindingDialogFragment<ColorPickerDialogBinding>() {
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): ColorPickerDialogBinding {
        val binding = ColorPickerDialogBinding.inflate(inflater,null, false)
        // refName is applied to the picker before it is shown.
        binding.colorPickerView.setPreferenceName(refName)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.name.text = dialogName;
        binding.colorPickerView.attachAlphaSlider(binding.alphaSlideBar);
        binding.colorPickerView.attachBrightnessSlider(binding.brightnessSlideBar);
        // Without a context no flag view is set.
        context?.let { binding.colorPickerView.setFlagView(ColorPickerFlag(it, R.layout.layout_color_picker_flag)) };
        binding.buttonCancel.setOnClickListener{this.onCancelClick(it)}
        binding.buttonRecolor.setOnClickListener { this.onSaveClick(it) };
    }



    private fun onCancelClick(view:View){
        dismiss();
    }

    private fun onSaveClick(view: View){
        // The callback runs first, then the picker is passed on, and only then is the dialog
        // dismissed.
        onColorSelected(binding.colorPickerView.colorEnvelope.color)
        ColorPickerPreferenceManager.getInstance(context).saveColorPickerData(binding.colorPickerView);
        dismiss();
    }
}
