package ui.font

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.renbenix.cyvevia.util.extensions.FontType

/** Draws the text in the bundled font of [type]. */
fun TextView.setFontType(type: FontType) {
    typeface = ResourcesCompat.getFont(context, type.id)
}
