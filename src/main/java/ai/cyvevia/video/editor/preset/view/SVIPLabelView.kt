/*
 * Shows a fixed "SVIP" badge as a text view: white 10sp text in a set font on a rounded purple
 * background. The only choice is the styleable mode attribute, which is read once in init. The two
 * DisplayMode values differ only in padding and corner radius; the text, text color and background
 * color are the same for both. Nothing is changed after construction, so a different look needs a
 * new view or different XML attributes.
 */
package ai.cyvevia.video.editor.preset.view

import ai.cyvevia.video.R
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.FontType
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import app.cyvevia.convert.ColorResolver.getColor as colorOf
import ui.font.setFontType
import app.util.CommonHelpers.setCornerRadius as applyCornerRadius

@SuppressLint("SetTextI18n")
class SVIPLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    enum class DisplayMode {
        STANDARD, EXPAND
    }

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SVIPLabelView, 0, 0)
        // Any mode value other than 0 gives EXPAND. A missing attribute, or a null attrs, reads as
        // the default 0 and so gives STANDARD.
        val mode = if (typedArray.getInteger(R.styleable.SVIPLabelView_mode, 0) == 0)
            DisplayMode.STANDARD
        else
            DisplayMode.EXPAND

        setTextColor(Color.WHITE)
        text = "SVIP"
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setFontType(FontType.Montserrat_BlackItalic)
        when (mode) {
            DisplayMode.STANDARD -> {
                setPaddingRelative(
                    4.dp,
                    1.dp,
                    4.dp,
                    1.dp
                )

                background = GradientDrawable().apply {
                    applyCornerRadius(5, this)
                    setColor(colorOf(R.color.subscribe_purple))
                }
            }

            // EXPAND is the wider pill: 15dp horizontal and 3dp vertical padding against 4dp and
            // 1dp, with corner value 6 instead of 5.
            DisplayMode.EXPAND -> {
                setPaddingRelative(
                    15.dp,
                    3.dp,
                    15.dp,
                    3.dp
                )
                background = GradientDrawable().apply {
                    applyCornerRadius(6, this)
                    setColor(colorOf(R.color.subscribe_purple))
                }
            }
        }

        // The mode was already copied into a local, so nothing below the recycle call reads
        // typedArray.
        typedArray.recycle()
    }
}
