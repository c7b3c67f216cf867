package app.textproperty

import app.timeline2.StaticProperty
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TextProperties

/**
 * The path of a text layer's font file, under the TextFontPath key.
 */
class TextFontValue(path: String) :
    StaticProperty(TextProperties.TEXT_FONT_PATH.key, StringPropertyValue(path), PropertyValueType.STRING) {

    fun pathString(): String = (value as StringPropertyValue).text

    /** A null value keeps the current path. */
    override fun withValue(value: PropertyValue?): StaticProperty =
        TextFontValue(((value ?: this.value) as StringPropertyValue).text)
}
