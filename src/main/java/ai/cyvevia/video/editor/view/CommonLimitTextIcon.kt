/*
 * Builds a fixed small badge label entirely in code, with its text, colour and background taken
 * from resources, and a font chosen by language.
 */
package ai.cyvevia.video.editor.view

import ai.cyvevia.video.R
import com.renbenix.cyvevia.uiwidget.R.color
import com.renbenix.cyvevia.util.extensions.ContextUtils
import com.renbenix.cyvevia.util.extensions.FontType
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.cyvevia.convert.ColorResolver

class CommonLimitTextIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // This setter takes scaled pixels, so the badge follows the user's font scale.
        textSize = 8f
        setTextColor(ColorResolver.resolve(color.color_first_level))
        setBackgroundResource(R.drawable.bg_limited_free)
        text = ContextUtils.getStringRes(R.string.str_limit_free, context)
        // The padding is 5 dp left and right and 2 dp top and bottom, converted to pixels.
        setPadding(
            ContextUtils.dpToPx(5), ContextUtils.dpToPx(2), ContextUtils.dpToPx(5), ContextUtils.dpToPx(2)
        )
        // Passing a null typeface keeps the default family and only asks for bold; other languages
        // get the bold-italic font through ColorResolver.
        if (ContextUtils.isChineseLanguage(context)) {
            setTypeface(null, Typeface.BOLD)
        } else {
            ColorResolver.applyFont(this, FontType.Montserrat_BoldItalic)
        }
    }
}
