package vector

import app.timeline2.StaticProperty
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue

/**
 * The path of a shape layer's shape file under the ShapePath key.
 */
class FilePathSource(path: String) : StaticProperty(NAME, StringPropertyValue(path), PropertyValueType.STRING) {

    /** A null value keeps the current path. */
    override fun withValue(value: PropertyValue?): StaticProperty =
        FilePathSource(((value ?: this.value) as StringPropertyValue).text)

    companion object {
        const val NAME = "ShapePath"
    }
}
