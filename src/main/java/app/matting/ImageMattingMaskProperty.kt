/*
 * A static string property that holds an image matting mask path under a fixed name, and updates
 * build a new instance instead of changing this one.
 */
package app.matting

import app.timeline2.StaticProperty
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue

class ImageMattingMaskProperty(
    path: String
) : StaticProperty(
    name = NAME,
    value = StringPropertyValue(path),
    type = PropertyValueType.STRING,
) {
    companion object {
        const val NAME = "imageMattingMaskPath"
    }

    override fun withValue(
        newValue: PropertyValue?,
    ): StaticProperty {
        // A non-null value that is not a StringPropertyValue throws ClassCastException here.
        val stringValue = newValue as StringPropertyValue?
        // Without a new value the current mask path is kept.
        return ImageMattingMaskProperty(
            path = (stringValue ?: value as StringPropertyValue).text
        )
    }
}
