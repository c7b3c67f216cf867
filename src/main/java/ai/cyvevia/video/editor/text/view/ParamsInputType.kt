/*
 * Maps each of three input kinds to a hint string and a set of InputType flags for an edit field.
 */
package ai.cyvevia.video.editor.text.view

import ai.cyvevia.video.R
import android.text.InputType
import com.renbenix.cyvevia.util.extensions.ContextUtils.getStringRes

enum class ParamsInputType {
    Text, Color, Number,
    ;

    fun getHintText(): String {
        return when (this) {
            Text -> R.string.str_input_text.getStringRes()
            Number -> R.string.sptr_input_param.getStringRes()
            Color -> R.string.str_input_color.getStringRes()
        }
    }

    fun getInputType(): Int {
        return when (this) {
            // Text and Color share multi-line text input.
            Text, Color -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            // Number accepts digits with a decimal point and a leading sign.
            Number -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        }
    }
}
