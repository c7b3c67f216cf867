/*
 * A row with an icon and label for one edit operation. setContent fills both from resource ids.
 * setEnabled recolors them: the first-level color for both when enabled, and separate dimmed
 * colors for the icon tint and the text when disabled.
 */
package ai.cyvevia.video.editor.cutout.view

import ai.cyvevia.video.databinding.EditCutoutOperationViewLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.uiwidget.R
import com.renbenix.cyvevia.util.extensions.ContextUtils

/**
 * 描述编辑操作的View，包含了图标和文字
 */
class EditCutoutOperationView : LinearLayout {

    private val binding: EditCutoutOperationViewLayoutBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?)
        : super(context, attributeSet) {
        binding = EditCutoutOperationViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setContent(iconRes: Int, textRes: Int) {
        with(binding) {
            icon.setImageResource(iconRes)
            text.setText(textRes)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // The early return skips recoloring when the state is unchanged. Because views start
        // enabled, a view keeps the layout's own colors until it is first disabled.
        if (enabled == isEnabled) {
            return
        }
        super.setEnabled(enabled)
        // When enabled, the icon and text share one color. When disabled, the icon gets the
        // invalid color and the text gets the tertiary label color.
        val tintColor = if (enabled) {
            ColorResolver.resolveColor(R.color.color_first_level)
        } else {
            ColorResolver.resolveColor(R.color.color_invalid_second)
        }
        val textColor = if (enabled) {
            ColorResolver.resolveColor(R.color.color_first_level)
        } else {
            ColorResolver.resolveColor(R.color.label_tertiary)
        }
        with(binding) {
            ContextUtils.tintImage(icon, tintColor)
            text.setTextColor(textColor)
        }
    }
}
