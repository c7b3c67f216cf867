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

    /**
     * The default of a new text layer's property, picked by kind (the marker byte only tells this
     * constructor apart): 4 load font size 230, 5 render font size 325, 0 white characters,
     * 6 size padding 10 by 10, the defaults of TextContentEntity.
     */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") defaults: Byte) : this(
        when (kind) {
            0 -> TextProperties.TEXT_CHARACTER_COLOR.key
            6 -> TextProperties.TEXT_SIZE_PADDING.key
            else -> keyOf(kind)
        },
        when (kind) {
            4 -> IntPropertyValue(230)
            5 -> IntPropertyValue(325)
            0 -> Color(1f, 1f, 1f, 1f)
            6 -> Vector2(10f, 10f)
            else -> throw IllegalArgumentException("no default for text property kind $kind")
        },
        when (kind) {
            0 -> PropertyValueType.COLOR
            6 -> PropertyValueType.VECTOR2
            else -> PropertyValueType.INT
        },
    )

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
