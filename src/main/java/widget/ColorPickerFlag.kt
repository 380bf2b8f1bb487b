package widget

import android.content.Context
import app.ui.binding.ColorPickerFlagBinding
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.flag.FlagView

/**
 * The flag over the colour picker's selector: the picked colour's swatch and its hex code.
 */
class ColorPickerFlag(context: Context, layout: Int) : FlagView(context, layout) {
    private val binding = ColorPickerFlagBinding.bind(getChildAt(0))

    override fun onRefresh(colorEnvelope: ColorEnvelope) {
        binding.flagColorCode.text = "#" + colorEnvelope.hexCode
        binding.flagColorLayout.setPaintColor(colorEnvelope.color)
    }

    override fun onFlipped(isFlipped: Boolean?) {
    }
}
