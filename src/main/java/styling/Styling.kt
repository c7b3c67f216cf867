package styling

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.cyvevia.convert.ColorResolver
import com.renbenix.cyvevia.util.extensions.FontType

/** Sets this text's typeface to the Montserrat font resource of [type]. */
fun TextView.font(type: FontType) {
    typeface = ResourcesCompat.getFont(context, type.id)
}

/** This colour resource id resolved to a colour under the application's theme. */
val Int.sColor: Int
    get() = ColorResolver.resolveColor(this)
