package vector

import app.timeline2.StaticProperty
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType

/**
 * The fill colour of a shape layer under the ShapeColor key; components run from 0 to 1 and the
 * default is opaque white.
 */
class ColorValue(r: Float = 1f, g: Float = 1f, b: Float = 1f, a: Float = 1f) :
    StaticProperty(NAME, Color(r, g, b, a), PropertyValueType.COLOR) {

    /** A null value keeps the current colour. */
    override fun withValue(value: PropertyValue?): StaticProperty {
        val color = (value ?: this.value) as Color
        return ColorValue(color.r, color.g, color.b, color.a)
    }

    /** The colour as an Android colour; the components run from 0 to 1. */
    fun toAndroidColor(): android.graphics.Color {
        val color = value as Color
        return android.graphics.Color.valueOf(color.r, color.g, color.b, color.a)
    }

    fun toColor(): android.graphics.Color = toAndroidColor()

    companion object {
        const val NAME = "ShapeColor"
    }
}
