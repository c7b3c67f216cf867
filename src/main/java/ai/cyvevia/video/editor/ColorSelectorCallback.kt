/*
 * Handles one color selector callback, chosen by mode: 0 applies a picked Color, 1 tracks the drag
 * state, 2 passes hue text on, and any other mode parses hex text. Modes 0 and 1 return Unit, mode
 * 2 returns what applyHueInput gives, and the hex mode returns whether parsing succeeded.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.effect.view.colorview.ColorSelectorView
import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import com.renbenix.cyvevia.util.extensions.ToastUtils

class ColorSelectorCallback(
    val colorSelectorView: ColorSelectorView,
    val mode: Int,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (mode) {
            0 -> {
                val color = p1 as Color
                val value = color.toArgb()
                colorSelectorView.binding.colorIndicator.background = AppCompatResources.getDrawable(
                    colorSelectorView.context,
                    R.drawable.bg_round_rect_12,
                )
                colorSelectorView.setColor(value)
                colorSelectorView.onColorAbsorbed?.invoke(value)
                Unit
            }
            1 -> {
                val shouldUpdateStatus = p1 as Boolean
                // The touch listener fires only when dragging actually flips, so a repeated true
                // or false report does nothing.
                if (shouldUpdateStatus != colorSelectorView.dragging) {
                    colorSelectorView.dragging = shouldUpdateStatus
                    colorSelectorView.onTouchStatusListener?.invoke(p1)
                }
                Unit
            }
            2 -> {
                val input = p1 as String
                ColorSelectorView.applyHueInput(colorSelectorView, input)
            }
            else -> {
                var colorInfo = p1 as String
                var parse = false
                // Text without a leading # gets one, so "ff8800" becomes "#ff8800" and passes the
                // length check.
                if (!colorInfo.startsWith("#")) {
                    colorInfo = "#$colorInfo"
                }
                try {
                    // Only seven characters are accepted, meaning six hex digits; "#80ff8800" with
                    // alpha has nine and ends in the same toast as any unparseable value.
                    if (colorInfo.length != 7) {
                        throw IllegalArgumentException("输入长度不合法")
                    }
                    val color: Int = Color.parseColor(colorInfo)
                    colorSelectorView.setColor(color)
                    colorSelectorView.onColorChangedListener?.invoke(color, true)
                    parse = true

                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    ToastUtils.showToast(colorSelectorView.context, colorSelectorView.context.getString(R.string.str_invalid_color_input))
                }
                // True only when the color was parsed, set on the view and reported to
                // onColorChangedListener.
                parse
            }

        }
    }

}
