package app.input

import ai.cyvevia.video.editor.text.view.ParamsInputType
import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import app.text.ParamsInputConfig
import app.text.ParamsInputLayer

/**
 * The number input that the audio dialogs open over the screen: a [ParamsInputLayer] prefilled
 * with the current value, at most [maxLength] characters. [onConfirm] gets the prefilled and the
 * typed text; an answer of false (a rejected number) keeps the input open. [flag] is false at
 * every caller and changes nothing.
 */
open class NumberInputDialog(val maxLength: Int, val flag: Boolean) {
    open var onConfirm: ((String, String) -> Any?)? = null

    fun show(text: String, inputType: Int, context: Context) {
        val layer = ParamsInputLayer(context, ParamsInputConfig(text, ParamsInputType.Number))
        layer.show { onConfirm?.invoke(text, it) != false }
        (layer.views[layer.inputId] as? EditText)?.let {
            it.inputType = inputType
            it.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
    }
}
