package app.textproperty

import app.timeline2.StaticProperty
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TextProperties
import com.renbenix.cyvevia.model.domain.Vector2

/**
 * One static style property of a text layer, named by its TextProperties key. A text or a size
 * comes with its kind: 1 content, 2 emoji font path, 3 fallback font path, 4 load font size,
 * 5 render font size. Four floats make the character colour, two the size padding.
 */
class TextStyleValue private constructor(
    name: String,
    value: PropertyValue,
    type: PropertyValueType,
) : StaticProperty(name, value, type) {

    constructor(text: String, kind: Int) : this(keyOf(kind), StringPropertyValue(text), PropertyValueType.STRING)

    constructor(size: Int, kind: Int) : this(keyOf(kind), IntPropertyValue(size), PropertyValueType.INT)

    constructor(r: Float, g: Float, b: Float, a: Float) :
        this(TextProperties.TEXT_CHARACTER_COLOR.key, Color(r, g, b, a), PropertyValueType.COLOR)

    constructor(x: Float, y: Float) :
        this(TextProperties.TEXT_SIZE_PADDING.key, Vector2(x, y), PropertyValueType.VECTOR2)

    /** A null value keeps the current one. */
    override fun withValue(value: PropertyValue?): StaticProperty = TextStyleValue(name, value ?: this.value, valueType)

    /** The character colour as an Android ARGB int; the components run from 0 to 1. */
    fun toAndroidColor(): Int {
        val color = value as Color
        return android.graphics.Color.argb(
            (color.a * 255).toInt(), (color.r * 255).toInt(), (color.g * 255).toInt(), (color.b * 255).toInt()
        )
    }

    /** The character colour as an Android colour. */
    fun toColor(): android.graphics.Color = android.graphics.Color.valueOf(toAndroidColor())

    companion object {
        private fun keyOf(kind: Int): String = when (kind) {
            1 -> TextProperties.TEXT_CONTENT.key
            2 -> TextProperties.TEXT_EMOJI_FONT_PATH.key
            3 -> TextProperties.TEXT_FALLBACK_PATH.key
            4 -> TextProperties.TEXT_LOAD_FONT_SIZE.key
            5 -> TextProperties.TEXT_RENDER_FONT_SIZE.key
            else -> throw IllegalArgumentException("unknown text property kind $kind")
        }
    }
}
